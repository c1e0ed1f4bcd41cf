/*
 * Shows the logo, name and scrollable description of one charity article, picked by an index
 * passed as a string argument. GetIntentData must run before SetData so pos is set, and FindViews
 * before SetData so the views exist.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class Charity_MoreInfoFragment extends Fragment {
    ImageView img_charityLogo;
    TextView txt_charity_title, txt_charity_info;
    String Listposition;
    /**
     * Stays 0 when no arguments bundle is given, which selects the first list entry.
     */
    int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_charity_moreinfo, container, false);
        FlurryAgent.logEvent("CharityMoreInfo");
        GetIntentData();
        FindViews(view);
        SetData();
        return view;

    }

    private void GetIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Listposition = bundle.getString("position");
            // A non-numeric string makes parseInt throw NumberFormatException, which nothing here
            // catches.
            pos = Integer.parseInt(Listposition);
        }
    }

    private void SetData() {

        try {
            // Picasso loads the image asynchronously, showing the placeholder until it arrives; an
            // index outside the shared list throws IndexOutOfBoundsException, caught below, which
            // leaves the remaining views as inflated.
            Picasso.with(getActivity()).load(Constants.Charity_ArticlesModel_MODEL_LIST.get(pos).getArticleImage())
                    .placeholder(R.drawable.pocketappicon).into(img_charityLogo);
            txt_charity_title.setText(Constants.Charity_ArticlesModel_MODEL_LIST.get(pos).getArticleName());
            // Lets a long description scroll inside the TextView itself.
            txt_charity_info.setMovementMethod(new ScrollingMovementMethod());
            txt_charity_info.setText(Constants.Charity_ArticlesModel_MODEL_LIST.get(pos).getArticleInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void FindViews(View view) {

        img_charityLogo = (ImageView) view.findViewById(R.id.img_charityLogo);
        txt_charity_title = (TextView) view.findViewById(R.id.txt_charity_title);
        txt_charity_info = (TextView) view.findViewById(R.id.txt_charity_info);
    }
}
