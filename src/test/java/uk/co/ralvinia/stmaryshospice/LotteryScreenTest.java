/*
 * Tests of the Lottery tab and the screens it leads to. The seeded next draw drives the title, the
 * prize list and the countdown, and the charity's register link decides whether the footer button
 * opens a browser or shows a dialog. A draw with fewer than two prizes shows the no-data layout.
 * Seeded previous draws feed the previous-draw screen, which shows the latest draw and lists the
 * older ones newest first. The reveal and older-draw screens list each prize with its winners,
 * which winners() flattens into one string for comparison.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;

public class LotteryScreenTest extends AppCase {

    @Test
    public void afterTheDrawTheLotteryScreenListsPrizesAndCountsToTheNextDraw() {
        // The register link is what the footer button later opens.
        charity("https://hospice.example/register", "", "", "");
        // Ten days ago with a weekly interval: the next draw is in four days.
        nextDraw(day(-10), "First|Second|Third", "£1000|£250|£50");
        startOffline();
        assertEquals("Weekly Draw", text(R.id.txt_Title));
        assertTrue(shown(R.id.relCharity));
        ListView prizes = activity.findViewById(R.id.list_next_Draw_winner);
        // Three "|"-separated prizes give three rows.
        assertEquals(3, prizes.getAdapter().getCount());
        View first = row(prizes, 0);
        View second = row(prizes, 1);
        assertEquals("First", ((TextView) first.findViewById(R.id.prizeName)).getText().toString());
        assertEquals("£1000", ((TextView) first.findViewById(R.id.txt_PrizeValue)).getText().toString());
        assertEquals("£250", ((TextView) second.findViewById(R.id.txt_PrizeValue)).getText().toString());
        // The first prize row gets the big star and larger text; the following rows get the small
        // star.
        assertEquals(R.drawable.big_star, shadowOf(((ImageView) first.findViewById(R.id.ImgStar)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.small_star, shadowOf(((ImageView) second.findViewById(R.id.ImgStar)).getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) first.findViewById(R.id.prizeName)).getTextSize() > ((TextView) second.findViewById(R.id.prizeName)).getTextSize());

        // Lets the countdown's timed update run before its value is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Four calendar days ahead is less than four full days from any time after midnight today,
        // so the days value reads 03.
        assertEquals("03", text(R.id.txt_days_value));

        click(R.id.btnFooterButton);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://hospice.example/register", browser.getDataString());
    }

    @Test
    public void oneOrNoPrizeShowsTheNoDataLayout() {
        charity("", "", "", "");
        // A single prize is not enough for the list, so the no-data layout shows instead.
        nextDraw(day(-1), "First", "£1000");
        startOffline();
        assertEquals("Weekly Draw", text(R.id.txt_Title));
        assertTrue(shown(R.id.Relative_NoData));
        assertFalse(shown(R.id.Relative_list));

        click(R.id.btnFooterButton);
        // With an empty register link, the footer button shows this dialog and starts no activity.
        assertEquals("Registration not available.", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoDrawOrCharityStoredTheLotteryTabShowsNoDataAndTheCharityTab() {
        // A draw three days ahead; with no charity row stored, the Charity tab starts hidden.
        nextDraw(day(3), "First|Second", "£1000|£250");
        startOffline();
        assertFalse(shown(R.id.relCharity));
        // The tables empty under the welcome screen, which reloads them as after a sync.
        TableCharityDetails tables = new TableCharityDetails(context);
        tables.open_db_connection();
        tables.deleteALLTable();
        tables.close_db_connection();
        // A null result is accepted, and the screens reload from the now empty tables.
        activity.onTaskComplete(null);
        click(R.id.relLottery);
        assertTrue(shown(R.id.Relative_NoData));
        assertTrue(shown(R.id.relCharity));

        click(R.id.btnFooterButton);
        assertEquals("Registration not available.", dialogMessage());
    }

    @Test
    public void previousDrawShowsTheLatestDrawAndListsTheOlderOnes() throws Exception {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        // The rows are inserted out of date order, so the ordering checked below comes from the
        // screen, not from insertion.
        previousDraw("12/12/2025", "First", "£5000", "F. Wood");
        previousDraw("26/12/2025", "First|Second", "£1000|£250", "J. Smith|A. Jones<sl/>B. Patel");
        previousDraw("19/12/2025", "First", "£900", "C. Evans");
        startOffline();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView minutes = activity.findViewById(R.id.txt_min);
        // The minutes text is captured here so that it can be compared after the screen is left.
        String minutesShown = minutes.getText().toString();
        click(R.id.btn_previous_draw);
        // The latest draw's prizes appear as "Name : Value" lines joined with newlines.
        assertEquals("First : £1000\nSecond : £250", text(R.id.txt_first_Prize));
        assertEquals("26", text(R.id.txt_Date_latest));
        assertEquals("DECEMBER 2025", text(R.id.txt_Month_Year_latest));
        ListView older = activity.findViewById(R.id.list_Reveal_winner);
        assertEquals(2, older.getAdapter().getCount());
        // Older draws exclude the latest one, run newest first, and use the "dd MMMM yyyy" format
        // that ChangeDateFormat produces.
        assertEquals("19 December 2025", ((TextView) row(older, 0).findViewById(R.id.txt_RevealWinner)).getText().toString());
        assertEquals("12 December 2025", ((TextView) row(older, 1).findViewById(R.id.txt_RevealWinner)).getText().toString());
        // The lottery screen's countdown stopped with its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(minutesShown, minutes.getText().toString());

        click(R.id.btn_See_Current_Draw);
        assertTrue(shown(R.id.txt_Title));
        assertFalse(shown(R.id.txt_first_Prize));
    }

    @Test
    public void withNoPreviousDrawsItSaysSo() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        click(R.id.btn_previous_draw);
        assertEquals("Previous draw not available.", dialogMessage());
        assertTrue(shown(R.id.txt_Title));
    }

    @Test
    public void revealWinnerAndAnOlderDrawListTheirWinnersUnderEachPrize() throws Exception {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        previousDraw("19/12/2025", "First|Second", "£900|£90", "C. Evans|D. Lee<sl/>E. Khan");
        previousDraw("26/12/2025", "First|Second", "£1000|£250", "J. Smith|A. Jones<sl/>B. Patel");
        startOffline();
        click(R.id.btn_previous_draw);
        click(R.id.btn_RevealWinner);
        assertEquals("26", text(R.id.txt_Date));
        assertEquals("DECEMBER 2025", text(R.id.txt_Month_Year));
        // Each prize gives a header row "Name Value" followed by one row per winner, with the
        // "<sl/>" entries split into separate rows.
        assertEquals("First £1000|J. Smith|Second £250|A. Jones|B. Patel", winners());

        // Back returns to the previous-draw screen, where tapping an older draw's row opens that
        // draw's winners.
        activity.onBackPressed();
        idle();
        ListView older = activity.findViewById(R.id.list_Reveal_winner);
        row(older, 0).findViewById(R.id.relative_first_winner).performClick();
        idle();
        assertEquals("19", text(R.id.txt_Date));
        assertEquals("First £900|C. Evans|Second £90|D. Lee|E. Khan", winners());
    }

    /** The winners list as headers ("Name Value") and winner names, in order. */
    private String winners() {
        // Rows are built with a null convertView and parent; the value text is added only when
        // visible, so header rows read "Name Value" and winner rows read the name alone, joined
        // with "|".
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list_Prev_Draw_winner)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            TextView value = row.findViewById(R.id.txt_prize_value);
            rows.append(i == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.txt_prize)).getText());
            if (value.getVisibility() == View.VISIBLE) {
                rows.append(" ").append(value.getText());
            }
        }
        return rows.toString();
    }
}
