/*
 * Robolectric tests of the countdown screen shown before a draw. With a draw ahead, the charity
 * title and scrollable info show and a countdown ticks on the main looper. Once the looper's clock
 * passes the draw, the lottery screen replaces the countdown, but not after the activity is
 * destroyed. After a draw, the welcome screen shows only when
 * LotteryApplication.flag_welcomescreen is set. The register button starts a browser intent for
 * the charity's link, or shows a dialog when the link is empty or no charity details are loaded.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import uk.co.ralvinia.stmaryshospice.activities.LotteryApplication;
import uk.co.ralvinia.stmaryshospice.fragment.WelcomeParentFragment;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class WelcomeScreenTest extends AppCase {

    @Test
    public void beforeTheDrawTheWelcomeScreenCountsDown() {
        charity("", "", "", "");
        nextDraw(day(3), "First|Second", "£100|£50");
        startOffline();
        assertEquals("St Mary's Hospice", text(R.id.txt_Charity_Title));
        assertEquals("Care for patients and families.", text(R.id.txt_Charity_Info));
        assertTrue(((TextView) activity.findViewById(R.id.txt_Charity_Info)).getMovementMethod() instanceof ScrollingMovementMethod);
        assertFalse(shown(R.id.relCharity));
        assertFalse(shown(R.id.txt_Title));
        assertTrue(WelcomeParentFragment.fragment instanceof WelcomeParentFragment);

        // Advancing the looper two seconds lets the countdown's posted ticks fill in its values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Midnight three days on is more than two and at most three days away.
        assertEquals("02", text(R.id.txt_days_value));
        // The hour and minute depend on the current time, so only their two-digit ranges, 00 to 23
        // and 00 to 59, are checked.
        assertTrue(text(R.id.txt_hr_value).matches("[01][0-9]|2[0-3]"));
        assertTrue(text(R.id.txt_min).matches("[0-5][0-9]"));
    }

    @Test
    public void afterTheDrawTheWelcomeScreenShowsOnlyWhenTheServerAsksForIt() {
        charity("", "", "", "");
        nextDraw(day(-1), "First|Second", "£100|£50");
        // The flag is set before the start, because the screen choice is made while the activity
        // starts.
        LotteryApplication.flag_welcomescreen = true;
        startOffline();
        assertTrue(shown(R.id.txt_Charity_Title));
        assertFalse(shown(R.id.txt_Title));
    }

    @Test
    public void whenTheCountdownEndsTheLotteryScreenReplacesIt() {
        charity("", "", "", "");
        nextDraw(day(1), "First|Second", "£100|£50");
        startOffline();
        assertFalse(shown(R.id.relCharity));

        // Twenty-four hours and a minute carry the clock past midnight one day on, so the draw
        // time is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24).plusMinutes(1));
        assertTrue(shown(R.id.relCharity));
        assertFalse(shown(R.id.txt_Charity_Title));
        assertEquals("Weekly Draw", text(R.id.txt_Title));
    }

    @Test
    public void aClosedAppStopsItsCountdown() {
        charity("", "", "", "");
        nextDraw(day(1), "First|Second", "£100|£50");
        startOffline();
        // The activity is torn down before the clock moves, so relCharity staying GONE shows that
        // no tick switched screens afterwards.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24).plusMinutes(1));
        assertEquals(View.GONE, activity.findViewById(R.id.relCharity).getVisibility());
    }

    @Test
    public void registerOpensTheLinkOrSaysItIsNotAvailable() {
        charity("https://hospice.example/register", "", "", "");
        nextDraw(day(3), "First|Second", "£100|£50");
        startOffline();
        click(R.id.btnRegistaration);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://hospice.example/register", browser.getDataString());

        // The click reads the static model list, so emptying the link here takes effect without a
        // restart.
        Constants.Charity_Details_MODEL_LIST.get(0).setRegisterLink("");
        click(R.id.btnRegistaration);
        assertEquals("Registration not available.", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The earlier dialog is dismissed so the next check reads a newly shown one.
        ShadowAlertDialog.getLatestDialog().dismiss();
        // With no charity details at all, the click shows the same message.
        Constants.Charity_Details_MODEL_LIST.clear();
        click(R.id.btnRegistaration);
        assertEquals("Registration not available.", dialogMessage());
    }
}
