/*
 * Tests of the Charity tab. Each test seeds a next draw and a number of articles, starts offline
 * and opens the tab. With two or more articles a list appears and each row's More info button
 * opens that article. With exactly one article its details open at once, and with none a no-data
 * text is shown instead of the list.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.ScrollingMovementMethod;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class CharityTabTest extends AppCase {

    @Test
    public void listsArticlesAndOpensTheTappedOnesMoreInfo() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        article("Day hospice", "Therapies and company.");
        article("Hospice at home", "Nurses visit at home.");
        startOffline();
        click(R.id.relCharity);
        ListView articles = activity.findViewById(R.id.listview_charity);
        assertEquals(2, articles.getAdapter().getCount());
        // Row 1, not row 0, holds the article that was inserted first.
        TextView second = row(articles, 1).findViewById(R.id.txt_charityTitle);
        assertEquals("Day hospice", second.getText().toString());

        // Tapping More info on a row replaces the list with that article's title and info.
        row(articles, 1).findViewById(R.id.btn_moreinfo).performClick();
        idle();
        assertEquals("Day hospice", text(R.id.txt_charity_title));
        assertEquals("Therapies and company.", text(R.id.txt_charity_info));
        // The info text scrolls inside its own view when it is longer than the space for it.
        assertTrue(((TextView) activity.findViewById(R.id.txt_charity_info)).getMovementMethod() instanceof ScrollingMovementMethod);
        assertFalse(shown(R.id.listview_charity));
    }

    @Test
    public void oneArticleOpensItsMoreInfoAtOnce() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        article("Day hospice", "Therapies and company.");
        startOffline();
        click(R.id.relCharity);
        assertEquals("Day hospice", text(R.id.txt_charity_title));
        assertFalse(shown(R.id.listview_charity));
    }

    @Test
    public void noArticlesShowTheNoDataText() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        click(R.id.relCharity);
        assertTrue(shown(R.id.text_nodata));
        assertFalse(shown(R.id.listview_charity));
    }
}
