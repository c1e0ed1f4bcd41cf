/*
 * Saves and reads contact rows in the CharityContacts table over the connection DatabaseHelper
 * shares among table classes. Callers open with open_db_connection, which stores the handle that
 * later methods use. They then run inserts, counts, reads or deletes, and call close_db_connection
 * once. Unlike TableArticles and TableCharityDetails, which fill a list in Constants,
 * getCharityList here builds and returns its own list.
 */
package uk.co.ralvinia.stmaryshospice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import uk.co.ralvinia.stmaryshospice.model.CharityContactModel;

public class TableCharityContact {

    private Context mContext;
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mSqLiteDatabase;
    private final String mLOGTAG = "TableCharityContact";

    public TableCharityContact(Context context) {
        mContext = context;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    /**
     * Raises the helper's open count by one and keeps its writable database; any exception is only
     * logged and leaves mSqLiteDatabase as it was.
     */
    public void open_db_connection() {
        try {
            mSqLiteDatabase = mDatabaseHelper.openDatabase();
        } catch (Exception e) {
            Log.e(mLOGTAG, "open_db_connection exception " + e.toString());
        }
    }

    /**
     * Must pair with one earlier open_db_connection; the connection itself closes only once every
     * open table class has closed.
     */
    public void close_db_connection() {
        try {
            mDatabaseHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(mLOGTAG, "close_db_connection exception " + e.toString());
        }
    }

    /**
     * Maps the five contact fields to columns and appends a row; a null model does nothing, and
     * duplicates are kept because the table has no key.
     */
    public void insert_Record(CharityContactModel charityContactModel) {
        if (charityContactModel != null) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(DatabaseHelper.KEY_CHARITYID, charityContactModel.getCharityId());
                contentValues.put(DatabaseHelper.KEY_CONTACTNAME, charityContactModel.getContactName());
                contentValues.put(DatabaseHelper.KEY_CONTACTIMAGE, charityContactModel.getContactImage());
                contentValues.put(DatabaseHelper.KEY_CONTACTPHONENUMBER, charityContactModel.getContactPhoneNumber());
                contentValues.put(DatabaseHelper.KEY_CONTACTEMAIL, charityContactModel.getContactEmail());
                mSqLiteDatabase.insert(DatabaseHelper.TABLE_CHARITYCONTACTS, null, contentValues);
                Log.e(mLOGTAG, "inserted " + contentValues.toString());
            } catch (Exception e) {
                Log.e(mLOGTAG, "insert_Record exception " + e.toString());
            }
        }
    }


    public ArrayList<CharityContactModel> getCharityList() {
        // A fresh list per call, so callers own it; it comes back empty, never null, on an empty
        // table or any exception.
        ArrayList<CharityContactModel> Contact_Charity_MODEL_List = new ArrayList<CharityContactModel>();
        Cursor mCursor = null;
        try {
            mCursor = mSqLiteDatabase.query(DatabaseHelper.TABLE_CHARITYCONTACTS, null, null, null, null, null, null);
            if (mCursor != null && mCursor.getCount() > 0) {
                // Starts at the last row and steps back, so a cursor yielding rows 1, 2, 3
                // produces a list of 3, 2, 1.
                if (mCursor.moveToLast()) {
                    do {
                        CharityContactModel contactModel = new CharityContactModel();
                        contactModel.setCharityId(mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.KEY_CHARITYID)));
                        contactModel.setContactName(mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.KEY_CONTACTNAME)));
                        contactModel.setContactImage(mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.KEY_CONTACTIMAGE)));
                        contactModel.setContactPhoneNumber(mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.KEY_CONTACTPHONENUMBER)));
                        contactModel.setContactEmail(mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.KEY_CONTACTEMAIL)));
                        Contact_Charity_MODEL_List.add(contactModel);
                    } while (mCursor.moveToPrevious());
                }
            }
        } catch (Exception e) {
            Log.e(mLOGTAG, "getRecordCount exception " + e.toString());
        } finally {
            if (mCursor != null) {
                // Closed in finally so the cursor is released even when reading a column throws.
                mCursor.close();
            }
        }
        return Contact_Charity_MODEL_List;
    }


    /**
     * Reads every row just to count them, then closes the cursor; 0 also means the query
     * failed.
     */
    public int getRecordCount() {
        int count = 0;
        try {
            Cursor cursor = mSqLiteDatabase.query(DatabaseHelper.TABLE_CHARITYCONTACTS, null, null, null, null, null, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            Log.e(mLOGTAG, "getRecordCount exception " + e.toString());
        }
        return count;
    }


    public void deleteAllRecords() {
        try {
            // A null where clause removes every contact row; the table stays.
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_CHARITYCONTACTS, null, null);
        } catch (Exception e) {
            Log.e(mLOGTAG, "deleteAllRecords exception " + e.toString());
        }
    }
}
