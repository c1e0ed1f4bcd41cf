/*
 * Writes and reads the charity detail rows held in the CharityDetails table, using the connection
 * DatabaseHelper shares and counts. Callers open with open_db_connection, which stores the
 * writable handle that every other method uses. They then insert, count, load or delete, and close
 * with close_db_connection. getCharityList publishes its result into the static
 * Constants.Charity_Details_MODEL_LIST rather than returning it. deleteALLTable reaches past this
 * table to empty every table the helper creates.
 */
package uk.co.ralvinia.stmaryshospice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import uk.co.ralvinia.stmaryshospice.model.CharityDetailsModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class TableCharityDetails {

    private Context mContext;
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mSqLiteDatabase;

    private final String mLOGTAG = "TableCharityDetails";

    /**
     * Takes the process-wide helper instance; the helper keeps the application context, not the
     * one passed here.
     */
    public TableCharityDetails(Context context) {
        mContext = context;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    /**
     * Increments the helper's open count and keeps the returned writable database; failures are
     * only logged.
     */
    public void open_db_connection() {
        try {
            mSqLiteDatabase = mDatabaseHelper.openDatabase();
        } catch (Exception e) {
            Log.e(mLOGTAG, "open_db_connection exception " + e.toString());
        }
    }

    /**
     * Each call undoes one open_db_connection; the helper closes the connection only when its
     * count returns to zero, so other table classes can keep using it.
     */
    public void close_db_connection() {
        try {
            mDatabaseHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(mLOGTAG, "close_db_connection exception " + e.toString());
        }
    }

    /**
     * Copies the thirteen model fields into matching columns, with getFAQS feeding the FAQ column,
     * and appends one row; a null model is ignored. With no key on the table, inserting twice
     * leaves two rows, and getCharityList then returns both.
     */
    public void insert_Record(CharityDetailsModel infoModel) {
        if (infoModel != null) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(DatabaseHelper.KEY_CHARITYID, infoModel.getCharityId());
                contentValues.put(DatabaseHelper.KEY_CHARITYNAME, infoModel.getCharityName());
                contentValues.put(DatabaseHelper.KEY_DATABASEVERSION, infoModel.getDatabaseVersion());
                contentValues.put(DatabaseHelper.KEY_CHARITYIMAGE, infoModel.getCharityImage());
                contentValues.put(DatabaseHelper.KEY_DRAWFORMAT, infoModel.getDrawFormat());
                contentValues.put(DatabaseHelper.KEY_TERMSANDCONDITIONS, infoModel.getTermsAndConditions());
                contentValues.put(DatabaseHelper.KEY_ABOUTUS, infoModel.getAboutUs());
                contentValues.put(DatabaseHelper.KEY_COMPLIANCE, infoModel.getCompliance());
                contentValues.put(DatabaseHelper.KEY_CHARITYCONTACTEMAIL, infoModel.getCharityContactEmail());
                contentValues.put(DatabaseHelper.KEY_CHARITYINFO, infoModel.getCharityInfo());
                contentValues.put(DatabaseHelper.KEY_CHARITY_HEADERLOGO, infoModel.getHeaderLogo());
                contentValues.put(DatabaseHelper.KEY_CHARITY_REGISTERLINK, infoModel.getRegisterLink());
                contentValues.put(DatabaseHelper.KEY_CHARITY_FAQ, infoModel.getFAQS());
                mSqLiteDatabase.insert(DatabaseHelper.TABLE_CHARAITYDETAILS, null, contentValues);
                Log.e(mLOGTAG, "inserted " + contentValues.toString());
            } catch (Exception e) {
                Log.e(mLOGTAG, "insert_Record exception " + e.toString());
            }
        }
    }

    /**
     * Counts by fetching all rows, then closes the cursor. Returns 0 on an empty table and also
     * on error.
     */
    public int getRecordCount() {
        int count = 0;
        try {
            Cursor cursor = mSqLiteDatabase.query(DatabaseHelper.TABLE_CHARAITYDETAILS, null, null, null, null, null, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Log.e(mLOGTAG, "getRecordCount exception " + e.toString());
        }
        return count;
    }


    public void getCharityList() {
        Cursor cursor = null;
        try {
            // Cleared before querying, so each call replaces the shared list and a failing query
            // leaves it empty.
            Constants.Charity_Details_MODEL_LIST.clear();
            cursor = mSqLiteDatabase.query(DatabaseHelper.TABLE_CHARAITYDETAILS, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Reads from the last row backwards: rows 1, 2 give a list of 2, 1, so index 0
                // holds the last row the cursor returned.
                if (cursor.moveToLast()) {
                    do {
                        CharityDetailsModel charityDetailsModel = new CharityDetailsModel();
                        charityDetailsModel.setCharityId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITYID)));
                        charityDetailsModel.setCharityName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITYNAME)));
                        charityDetailsModel.setDatabaseVersion(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATABASEVERSION)));
                        charityDetailsModel.setCharityImage(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITYIMAGE)));
                        charityDetailsModel.setDrawFormat(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DRAWFORMAT)));
                        charityDetailsModel.setTermsAndConditions(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TERMSANDCONDITIONS)));
                        charityDetailsModel.setAboutUs(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_ABOUTUS)));
                        charityDetailsModel.setCompliance(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_COMPLIANCE)));
                        charityDetailsModel.setCharityContactEmail(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITYCONTACTEMAIL)));
                        charityDetailsModel.setCharityInfo(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITYINFO)));
                        charityDetailsModel.setHeaderLogo(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITY_HEADERLOGO)));
                        charityDetailsModel.setRegisterLink(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITY_REGISTERLINK)));
                        charityDetailsModel.setFAQS(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITY_FAQ)));
                        Constants.Charity_Details_MODEL_LIST.add(charityDetailsModel);
                    } while (cursor.moveToPrevious());
                }
            }
        } catch (Exception e) {
            Log.e(mLOGTAG, "getRecordCount exception " + e.toString());
        } finally {
            // Closing in finally releases the cursor on both normal and failed reads.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Clears only the CharityDetails table; deleteALLTable clears all six.
     */
    public void deleteAllRecords() {
        try {
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_CHARAITYDETAILS, null, null);
        } catch (Exception e) {
            Log.e(mLOGTAG, "deleteAllRecords exception " + e.toString());
        }
    }

    /**
     * The six deletes run in sequence inside one try without a transaction: if one throws, the
     * tables before it are already empty and those after it keep their rows.
     */
    public void deleteALLTable() {
        try {
            // Each delete passes a null where clause, removing all rows but keeping the tables, so
            // inserts can follow without recreating them.
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_ARTICLES, null, null);
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_CHARAITYDETAILS, null, null);
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_CHARITYCONTACTS, null, null);
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_CUSTOMIZATIONS, null, null);
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_NEXTDRAWDETAILS, null, null);
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_PREVIOUSDRAWDETAILS, null, null);
        } catch (Exception e) {
            Log.e(mLOGTAG, "deleteALLTable exception " + e.toString());
        }
    }
}
