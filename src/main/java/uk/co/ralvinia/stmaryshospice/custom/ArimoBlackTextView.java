/*
 * A TextView that, whichever of its three constructors runs, loads the bold Roboto font file from
 * the app's assets and removes the extra font padding.
 */
package uk.co.ralvinia.stmaryshospice.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ArimoBlackTextView extends TextView {
    public ArimoBlackTextView(Context context, AttributeSet attributeSet, int num) {
        super(context, attributeSet, num);
        init();
    }

    public ArimoBlackTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public ArimoBlackTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        Typeface raleway_typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ROBOTO-BOLD.TTF");
        // With NORMAL no synthetic bold or italic is added, so the weight comes from the font file
        // alone.
        setTypeface(raleway_typeface, Typeface.NORMAL);
        setIncludeFontPadding(false);
    }

}
