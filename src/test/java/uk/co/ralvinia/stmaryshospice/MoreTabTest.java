/*
 * Tests of the More tab. Terms, about and compliance each show the stored charity text or "No data
 * found", and an open terms screen survives recreation of the activity. The notification toggle is
 * checked against the preference in Constants and against the system's notification setting. The
 * contact screen lists the stored contacts and starts call and mail intents, and mailedTo unwraps
 * the chooser around each mail intent.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.junit.Test;

import uk.co.ralvinia.stmaryshospice.util.Constants;

public class MoreTabTest extends AppCase {

    @Test
    public void termsAboutAndComplianceShowTheirTextOrNoData() {
        // About is left empty to trigger the no-data text; terms and compliance have text.
        charity("", "Over 16s only.", "", "Licensed lottery.");
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        click(R.id.relMore);

        click(R.id.btnTerms_condition);
        assertEquals("TERMS & CONDITIONS", text(R.id.txt_MoreDetailTitle));
        assertEquals("Over 16s only.", text(R.id.txt_MoreDetails));
        assertFalse(shown(R.id.txt_NoDataFound));
        // Back returns to the More menu before the next button is tapped.
        activity.onBackPressed();
        idle();

        click(R.id.btnAbout);
        assertEquals("ABOUT", text(R.id.txt_MoreDetailTitle));
        assertTrue(shown(R.id.txt_NoDataFound));
        assertEquals("No data found", text(R.id.txt_NoDataFound));
        activity.onBackPressed();
        idle();

        click(R.id.btnCompliance);
        assertEquals("Licensed lottery.", text(R.id.txt_MoreDetails));
    }

    @Test
    public void openTermsStayOpenWhenTheActivityIsRecreated() {
        charity("", "Over 16s only.", "", "");
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        click(R.id.relMore);
        click(R.id.btnTerms_condition);
        // Recreation must restore the terms screen, with two entries on the More tab's child back
        // stack.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("Over 16s only.", text(R.id.txt_MoreDetails));
        assertEquals(2, activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getChildFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void notificationToggleStoresOneOrZeroAndShowsItOnReturn() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        click(R.id.relMore);
        ToggleButton toggle = activity.findViewById(R.id.button_toggle);
        // With no stored preference and notifications allowed by the system, the toggle starts
        // enabled and on.
        assertTrue(toggle.isEnabled());
        assertTrue(toggle.isChecked());

        // A click stores "0" at once; switching tabs and back rebuilds the toggle from the stored
        // value, which then reads "NO".
        toggle.performClick();
        assertEquals("0", Constants.getNotification_new(context));
        click(R.id.relLottery);
        click(R.id.relMore);
        toggle = activity.findViewById(R.id.button_toggle);
        assertFalse(toggle.isChecked());
        assertEquals("NO", toggle.getText().toString());

        toggle.performClick();
        assertEquals("1", Constants.getNotification_new(context));
    }

    @Test
    public void notificationsOffInTheSystemDisableTheToggle() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        // The stored "1" is overridden when the system disallows notifications: the toggle is
        // disabled and unchecked, and "0" is written back.
        Constants.setNotification_new(context, "1");
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        startOffline();
        click(R.id.relMore);
        ToggleButton toggle = activity.findViewById(R.id.button_toggle);
        assertFalse(toggle.isEnabled());
        assertFalse(toggle.isChecked());
        assertEquals("NO", toggle.getText().toString());
        assertEquals("0", Constants.getNotification_new(context));
    }

    @Test
    public void contactCallsAndMailsAContactAndTheCharity() {
        charity("", "", "", "");
        nextDraw(day(-1), "First|Second", "£1000|£250");
        contact("Fundraising team", "", "fundraising@hospice.example");
        contact("Lottery office", "01234 567890", "lottery-office@hospice.example");
        startOffline();
        click(R.id.relMore);
        click(R.id.btnFooterButton);
        assertEquals(activity.getString(R.string.Contact_question), text(R.id.txtQuestion_footer));
        ListView contacts = activity.findViewById(R.id.list_contact);
        assertEquals(2, contacts.getAdapter().getCount());
        // The contact inserted second is row 0.
        View office = row(contacts, 0);
        View team = row(contacts, 1);
        assertEquals(View.VISIBLE, office.findViewById(R.id.img_call).getVisibility());
        // With an empty phone, the call icon is INVISIBLE rather than GONE, so it still takes up
        // its place in the row.
        assertEquals(View.INVISIBLE, team.findViewById(R.id.img_call).getVisibility());

        office.findViewById(R.id.liner_contact_number).performClick();
        idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone number goes into the tel: URI as it is stored, space included.
        assertEquals("tel:01234 567890", call.getDataString());

        team.findViewById(R.id.btnEmail).performClick();
        idle();
        assertEquals("mailto:fundraising@hospice.example", mailedTo());

        // The footer button mails the charity's contact email seeded by charity(), not a contact's
        // email.
        click(R.id.btnFooterButton);
        assertEquals("mailto:lottery@hospice.example", mailedTo());
    }

    private String mailedTo() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        return mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart();
    }
}
