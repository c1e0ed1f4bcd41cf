/*
 * Checks local storage and the string helpers. exportDB must write a byte-for-byte copy of the
 * app's database file to external storage as MYDB. One table object closing its connection must
 * not stop another's open connection from inserting. Bar-joined server arrays must split back, and
 * draw dates must be read day first.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Environment;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Arrays;

import uk.co.ralvinia.stmaryshospice.database.DatabaseHelper;
import uk.co.ralvinia.stmaryshospice.database.TableArticles;
import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;
import uk.co.ralvinia.stmaryshospice.model.ArticlesModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class StorageAndFormatsTest extends AppCase {

    @Test
    public void exportDbCopiesTheAppsDatabaseToExternalStorageAsMydb() throws Exception {
        // Adds a row so that the compared files hold real data.
        article("Day hospice", "Therapies and company.");
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // getReadableDatabase opens the database, and its path is the file read back for the
        // comparison.
        File database = new File(helper.getReadableDatabase().getPath());
        helper.exportDB();
        byte[] exported = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "MYDB").toPath());
        assertArrayEquals(Files.readAllBytes(database.toPath()), exported);
    }

    @Test
    public void aScreenClosingItsTableLeavesTheSyncsConnectionOpen() {
        TableArticles sync = new TableArticles(context);
        sync.open_db_connection();
        TableCharityDetails screen = new TableCharityDetails(context);
        screen.open_db_connection();
        screen.getCharityList();
        // This close happens before the insert below; a count of 1 shows the sync object could
        // still write and read after the other object closed.
        screen.close_db_connection();
        ArticlesModel model = new ArticlesModel();
        model.setArticleName("Day hospice");
        sync.insert_Record(model);
        assertEquals(1, sync.getRecordCount());
        sync.close_db_connection();
    }

    @Test
    public void serverArraysAreJoinedWithBarsAndSplitBack() {
        assertEquals("First|Second", Constants.convertArrayToString(Arrays.asList("First", "Second")));
        // Only the bar splits; the <sl/> marker stays inside its element.
        assertEquals(Arrays.asList("x<sl/>y", "z"), Constants.convertStringToList("x<sl/>y|z"));
        // Text with no bar gives a one-element list.
        assertEquals(Arrays.asList("First"), Constants.convertStringToList("First"));
    }

    @Test
    public void drawDatesReadAsDayMonthYear() throws Exception {
        // The first field is read as the day and the second as the month, and the month is written
        // out in full; year-first text throws ParseException rather than being misread.
        assertEquals("05 March 2020", Constants.ChangeDateFormat("05/03/2020"));
        assertThrows(ParseException.class, () -> Constants.ChangeDateFormat("2020-03-05"));
    }
}
