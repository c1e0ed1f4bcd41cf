/*
 * Wraps the "Customizations" table: a caller opens the connection through DatabaseHelper, then
 * inserts rows built from CustomizationModel, counts them or clears the table, and finally closes
 * the connection. Every data method uses mSqLiteDatabase, and only open_db_connection assigns it,
 * so it must run first. Before that, each call hits a null reference, and the exception is caught
 * and logged, so nothing is written or read.
 */
package uk.co.ralvinia.stmaryshospice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import uk.co.ralvinia.stmaryshospice.model.CustomizationModel;

public class TableCustomization {
    private final String mLOGTAG = "TableCustomization";
    private Context mContext;
    private SQLiteDatabase mSqLiteDatabase;
    private DatabaseHelper mDatabaseHelper;

    public TableCustomization(Context context) {
        mContext = context;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    /**
     * If openDatabase throws, the failure is only logged and mSqLiteDatabase keeps its previous
     * value, so the caller gets no signal.
     */
    public void open_db_connection() {
        try {
            mSqLiteDatabase = mDatabaseHelper.openDatabase();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "open_db_connection exception " + ex.toString());
        }
    }

    public void close_db_connection() {
        try {
            mDatabaseHelper.closeDatabase();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "close_db_connection exception " + ex.toString());
        }
    }

    /**
     * A null model is skipped without notice. Each other model adds one row with columns
     * CharityId, Key and Value. This method does not look for an existing row with the same Key,
     * so whether a duplicate is kept depends on the table's schema.
     */
    public void insert_Record(CustomizationModel customizationModel) {
        if (customizationModel == null) {
            return;
        }
        try {

            ContentValues cv = new ContentValues();

            cv.put("CharityId", customizationModel.getCharityId());
            cv.put("Key", customizationModel.getKey());
            cv.put("Value", customizationModel.getValue());

            mSqLiteDatabase.insert("Customizations", null, cv);
            Log.e(mLOGTAG, "inserted " + cv.toString());
        } catch (Exception ex) {
            Log.e(mLOGTAG, "insert_Record exception " + ex.toString());
        }
    }

    public int getRecordCount() {
        int nRowCount = 0;
        try {
            // Only the cursor's row count is read.
            Cursor cursor = mSqLiteDatabase.query("Customizations", null, null, null,
                    null, null, null);
            nRowCount = cursor.getCount();
            cursor.close();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "getRecordCount exception " + ex.toString());
        }
        return nRowCount;
    }

    /**
     * A null where clause removes every row of the table.
     */
    public void deleteAllRecords() {
        try {
            mSqLiteDatabase.delete("Customizations", null, null);
        } catch (Exception ex) {
            Log.e(mLOGTAG, "deleteAllRecords exception " + ex.toString());
        }
    }

}
