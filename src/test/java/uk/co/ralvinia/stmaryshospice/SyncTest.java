/*
 * Checks the sync against a Parse server loaded with sample data. A stored database version below
 * the server's makes an online start replace all six local tables, store the new version and fill
 * the screen and the static model lists. A second start with the now equal version must leave the
 * row counts as they were. A failing table load, provoked by a throwaway charity whose article
 * lacks ArticleInfo, must leave the stored version unchanged so a later run loads again. counts
 * reports the six tables' row counts in a fixed order as list text.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import uk.co.ralvinia.stmaryshospice.activities.LotteryApplication;
import uk.co.ralvinia.stmaryshospice.asynctask.RemoteDataTask;
import uk.co.ralvinia.stmaryshospice.database.TableArticles;
import uk.co.ralvinia.stmaryshospice.database.TableCharityContact;
import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;
import uk.co.ralvinia.stmaryshospice.database.TableCustomization;
import uk.co.ralvinia.stmaryshospice.database.TableNextDrawDetails;
import uk.co.ralvinia.stmaryshospice.database.TablePreviousDrawDetails;
import uk.co.ralvinia.stmaryshospice.util.Constants;

/**
 * Against the running Parse server with server/sample-data.json loaded (server/start).
 */
public class SyncTest extends AppCase {

    @Test
    public void aNewDatabaseVersionReplacesAllSixTablesAndAnEqualOneChangesNothing() throws Exception {
        // Version "0" is below the server's "1", so the start below must sync.
        Constants.SetDatabaseVersion(context, "0");
        // These rows must be gone after the sync: articles ends at 2 and next draws at 1, not 3
        // and 2, which shows the tables were replaced rather than appended to.
        article("Old article", "Replaced by the sync.");
        nextDraw(day(-1), "Old|Prizes", "£1|£2");
        startOnline();

        assertEquals("1", Constants.getDatabaseVersion(context));
        // CharityDetails, Articles, CharityContacts, Customizations, NextDrawDetails, PreviousDrawDetails
        assertEquals("[1, 2, 2, 1, 1, 3]", counts());
        // With the flag off after the sync, the lottery screen and its title show in place of the
        // welcome screen.
        assertFalse(LotteryApplication.flag_welcomescreen);
        assertEquals("Weekly Draw", text(R.id.txt_Title));
        // Three list rows, one for each of the three prize names checked on the next line.
        assertEquals(3, ((ListView) activity.findViewById(R.id.list_next_Draw_winner)).getAdapter().getCount());
        assertEquals("First|Second|Third", Constants.NextDrawDetailsModel_MODEL_LIST.get(0).getPrizeNameArray());
        TablePreviousDrawDetails previous = new TablePreviousDrawDetails(context);
        previous.open_db_connection();
        // Fills Constants.PreviousDrawDetails_MODEL_LIST as a side effect; the assertions below
        // read that static list.
        previous.getPreviousDrawDetailsList();
        previous.close_db_connection();
        // The server's dd/MM/yyyy text is stored as epoch milliseconds, so it is compared with the
        // same pattern parsed in the default time zone.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("26/12/2025").getTime(),
                Constants.PreviousDrawDetails_MODEL_LIST.get(0).getDrawDate().longValue());
        // Bars separate prizes and <sl/> separates the winners of a single prize.
        assertEquals("J. Smith|A. Jones<sl/>B. Patel", Constants.PreviousDrawDetails_MODEL_LIST.get(0).getPrizeWinnersArray());

        // The version is now equal, so the counts must not change; a reload that appended rows
        // would double them.
        startOnline();
        assertEquals("[1, 2, 2, 1, 1, 3]", counts());
    }

    @Test
    public void aTableThatFailsToLoadLeavesTheVersionUnstoredSoTheNextRunLoadsAgain() throws Exception {
        // A charity of its own whose article lacks ArticleInfo, removed again at the end.
        String details = server("POST", "classes/CharityDetails", "{\"CharityId\":\"SYNC_FAIL\",\"CharityName\":\"Failing\","
                + "\"DatabaseVersion\":\"2\",\"DrawFormat\":\"\",\"TermsAndConditions\":\"\",\"AboutUs\":\"\",\"Compliance\":\"\","
                + "\"CharityContactEmail\":\"\",\"CharityInfo\":\"\",\"RegisterLink\":\"\",\"FAQ\":\"\"}").getString("objectId");
        String article = server("POST", "classes/Articles", "{\"CharityId\":\"SYNC_FAIL\",\"ArticleName\":\"No info\"}").getString("objectId");
        // The finally block deletes both server objects even when an assertion fails, leaving the
        // sample data as the other tests expect.
        try {
            Constants.SetDatabaseVersion(context, "0");
            startOffline();
            RemoteDataTask task = new RemoteDataTask(activity, activity);
            // The task's private CharityName is set by reflection before execute, so this task
            // syncs SYNC_FAIL instead of the app's own charity.
            Field charity = RemoteDataTask.class.getDeclaredField("CharityName");
            charity.setAccessible(true);
            charity.set(task, "SYNC_FAIL");
            // Waits up to 60 s for the background work; idle then runs the work it posted to the
            // main looper.
            task.execute().get(60, TimeUnit.SECONDS);
            idle();
            // The details row loads but the article does not, and the version stays "0" rather
            // than becoming "2".
            assertEquals("[1, 0, 0, 0, 0, 0]", counts());
            assertEquals("0", Constants.getDatabaseVersion(context));
        } finally {
            server("DELETE", "classes/CharityDetails/" + details, null);
            server("DELETE", "classes/Articles/" + article, null);
        }
    }

    /**
     * Each table object is opened before its count is read and closed afterwards; the list order
     * matches the table order noted in the first test.
     */
    private String counts() {
        TableCharityDetails details = new TableCharityDetails(context);
        TableArticles articles = new TableArticles(context);
        TableCharityContact contacts = new TableCharityContact(context);
        TableCustomization customizations = new TableCustomization(context);
        TableNextDrawDetails nextDraws = new TableNextDrawDetails(context);
        TablePreviousDrawDetails previousDraws = new TablePreviousDrawDetails(context);
        details.open_db_connection();
        articles.open_db_connection();
        contacts.open_db_connection();
        customizations.open_db_connection();
        nextDraws.open_db_connection();
        previousDraws.open_db_connection();
        String counts = Arrays.asList(details.getRecordCount(), articles.getRecordCount(), contacts.getRecordCount(),
                customizations.getRecordCount(), nextDraws.getRecordCount(), previousDraws.getRecordCount()).toString();
        details.close_db_connection();
        articles.close_db_connection();
        contacts.close_db_connection();
        customizations.close_db_connection();
        nextDraws.close_db_connection();
        previousDraws.close_db_connection();
        return counts;
    }
}
