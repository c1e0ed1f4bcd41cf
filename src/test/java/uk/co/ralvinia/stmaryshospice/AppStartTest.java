/*
 * Tests of what happens when the app starts and of the activity-level behaviour that follows. The
 * online start checks the tab bar, header, status-bar colour and Parse state after the sync with
 * the local server. The offline tests seed a next draw, start without a network and then check the
 * offline notice, back handling within a tab and at the root, the screen kept or rebuilt after a
 * return from mail, the toast for a delivered link, and the countdown font.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.ralvinia.stmaryshospice.activities.LotteryApplication;
import uk.co.ralvinia.stmaryshospice.custom.ArimoBlackTextView;

public class AppStartTest extends AppCase {

    @Test
    public void startShowsTheTabBarAndHeaderAndReadiesParse() throws Exception {
        // Needs the local Parse server to be running, because this waits for the real sync.
        startOnline();
        assertEquals("Lottery", text(R.id.tv_lottery));
        assertEquals("Charity", text(R.id.tv_charity));
        assertEquals("More", text(R.id.tv_more));
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_title_logo)).getDrawable());
        assertNotNull(ParseUser.getCurrentUser());
        // A newly created ParseObject already has public read access, which comes from a default
        // ACL set up during app start.
        assertTrue(new ParseObject("Entry").getACL().getPublicReadAccess());
    }

    @Test
    public void offlineItSaysSoAndShowsTheStoredData() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        // The offline notice opens over the lottery screen, which is already built from the stored
        // draw.
        assertEquals("No internet available, showing offline data.", dialogMessage());
        assertEquals("Weekly Draw", text(R.id.txt_Title));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(dialogMessage());
    }

    @Test
    public void backPopsWithinATabAndAsksBeforeQuitting() {
        charity("", "Over 16s only.", "", "");
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        // Dismissing the offline notice first means that later dialogMessage checks only see
        // dialogs opened by this test.
        ShadowAlertDialog.getLatestDialog().dismiss();
        click(R.id.relMore);
        click(R.id.btnTerms_condition);
        // The first back press pops the terms screen inside the More tab and opens no dialog.
        activity.onBackPressed();
        idle();
        assertTrue(shown(R.id.btnTerms_condition));
        assertNull(dialogMessage());

        // At the root of a tab, back asks "Confirm exit?", and the negative button leaves the
        // activity running.
        activity.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Confirm exit?", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // Confirming exit finishes the activity and also resets check_return_email and
        // check_return_terms.
        LotteryApplication.check_return_email = true;
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(LotteryApplication.check_return_email);
        assertEquals("", LotteryApplication.check_return_terms);
    }

    @Test
    public void returningFromMailKeepsTheScreenOnceThenRebuildsIt() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        Object screen = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // With check_return_email set, one pause and resume keeps the same fragment and clears the
        // flag.
        LotteryApplication.check_return_email = true;
        controller.pause().resume();
        idle();
        assertSame(screen, activity.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        assertFalse(LotteryApplication.check_return_email);

        // With the flag now cleared, the next resume replaces the fragment.
        controller.pause().resume();
        idle();
        assertNotSame(screen, activity.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }

    @Test
    public void aDeliveredLinkShowsAToast() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        // An intent with no data shows no toast, while a VIEW intent with a URI shows exactly one.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(0, ShadowToast.shownToastCount());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://hospice.example/draw/42")));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void countdownDigitsDrawWithTheBundledFont() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        TextView days = activity.findViewById(R.id.txt_days_value);
        assertTrue(days instanceof ArimoBlackTextView);
        // The shadow reports the asset path as the family name of the typeface.
        assertEquals("fonts/ROBOTO-BOLD.TTF", shadowOf(days.getTypeface()).getFontDescription().getFamilyName());
    }
}
