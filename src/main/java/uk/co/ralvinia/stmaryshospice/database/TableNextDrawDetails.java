/*
 * Mirrors the "NextDrawDetails" table. open_db_connection assigns the database handle the other
 * methods need, insert_Record writes one row per model, and getNextDrawDetailsList refills the
 * shared Constants.NextDrawDetailsModel_MODEL_LIST instead of returning a result. All seven
 * columns are written and read back as plain values from the model's getters and setters. Every
 * failure is caught and logged rather than thrown, so callers see only an unchanged table or a
 * partly filled list.
 */
package uk.co.ralvinia.stmaryshospice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import uk.co.ralvinia.stmaryshospice.model.NextDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class TableNextDrawDetails {
    private final String mLOGTAG = "TableNextDrawDetails";
    private Context mContext;
    private SQLiteDatabase mSqLiteDatabase;
    private DatabaseHelper mDatabaseHelper;

    public TableNextDrawDetails(Context context) {
        mContext = context;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    public void open_db_connection() {
        try {
            mSqLiteDatabase = mDatabaseHelper.openDatabase();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "open_db_connection exception " + ex.toString());
        }
    }

    /**
     * mSqLiteDatabase is not reset here, so this object still holds the handle after the helper
     * closes the database.
     */
    public void close_db_connection() {
        try {
            mDatabaseHelper.closeDatabase();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "close_db_connection exception " + ex.toString());
        }
    }

    /**
     * A null model is skipped. Otherwise the seven model fields map one-to-one onto same-named
     * columns. insert's result is not read, so a row SQLite rejects goes unnoticed by the caller.
     */
    public void insert_Record(NextDrawDetailsModel nextDrawDetailsModel) {
        if (nextDrawDetailsModel == null) {
            return;
        }
        try {

            ContentValues cv = new ContentValues();

            cv.put("CharityId", nextDrawDetailsModel.getCharityId());
            cv.put("DrawName", nextDrawDetailsModel.getDrawName());
            cv.put("DrawDate", nextDrawDetailsModel.getDrawDate());
            cv.put("Interval", nextDrawDetailsModel.getInterval());
            cv.put("PrizeNameArray", nextDrawDetailsModel.getPrizeNameArray());
            cv.put("PrizeValueArray", nextDrawDetailsModel.getPrizeValueArray());
            cv.put("ISWelcomeScreen", nextDrawDetailsModel.getISWelcomeScreen());

            mSqLiteDatabase.insert("NextDrawDetails", null, cv);
            Log.e(mLOGTAG, "inserted " + cv.toString());
        } catch (Exception ex) {
            Log.e(mLOGTAG, "insert_Record exception " + ex.toString());
        }
    }

    /**
     * Opens a cursor over every row and reads its count. If the query throws, no cursor exists and
     * 0 is returned.
     */
    public int getRecordCount() {
        int nRowCount = 0;
        try {
            Cursor cursor = mSqLiteDatabase.query("NextDrawDetails", null, null, null,
                    null, null, null);
            nRowCount = cursor.getCount();
            cursor.close();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "getRecordCount exception " + ex.toString());
        }
        return nRowCount;
    }

    /**
     * Reloads the shared Constants.NextDrawDetailsModel_MODEL_LIST from "NextDrawDetails" and
     * returns nothing.
     */
    public void getNextDrawDetailsList() {
        Cursor cursor = null;
        try {
            // Clearing comes before the query, so an empty table or a failed query leaves the
            // shared list empty rather than holding stale entries. A failure partway through
            // leaves only the rows read so far.
            Constants.NextDrawDetailsModel_MODEL_LIST.clear();
            cursor = mSqLiteDatabase.query("NextDrawDetails", null, null, null,
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        NextDrawDetailsModel nextDrawDetailsObjectModel = new NextDrawDetailsModel();

                        // A missing column name makes getColumnIndex return -1, and reading index
                        // -1 throws. That ends the loop through the catch block.
                        nextDrawDetailsObjectModel.setCharityId(cursor.getString(cursor.getColumnIndex("CharityId")));
                        nextDrawDetailsObjectModel.setDrawName(cursor.getString(cursor.getColumnIndex("DrawName")));
                        nextDrawDetailsObjectModel.setDrawDate(cursor.getString(cursor.getColumnIndex("DrawDate")));
                        nextDrawDetailsObjectModel.setInterval(cursor.getString(cursor.getColumnIndex("Interval")));
                        nextDrawDetailsObjectModel.setPrizeNameArray(cursor.getString(cursor.getColumnIndex("PrizeNameArray")));
                        nextDrawDetailsObjectModel.setPrizeValueArray(cursor.getString(cursor.getColumnIndex("PrizeValueArray")));
                        nextDrawDetailsObjectModel.setISWelcomeScreen(cursor.getString(cursor.getColumnIndex("ISWelcomeScreen")));

                        Constants.NextDrawDetailsModel_MODEL_LIST.add(nextDrawDetailsObjectModel);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            Log.e(mLOGTAG, "getRecordCount exception " + ex.toString());
        } finally {
            // The finally block closes the cursor on both the normal path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void deleteAllRecords() {
        try {
            mSqLiteDatabase.delete("NextDrawDetails", null, null);
        } catch (Exception ex) {
            Log.e(mLOGTAG, "deleteAllRecords exception " + ex.toString());
        }
    }

}
