/*
 * Stores and reads article rows in the Articles table through the connection that DatabaseHelper
 * shares. A caller builds the object and calls open_db_connection, which saves the database handle
 * in mSqLiteDatabase. It then uses insert_Record, getRecordCount, getCharityList or
 * deleteAllRecords, and finishes with close_db_connection. Each data method catches and only logs
 * its exceptions, so a call made before opening fails quietly on the null handle.
 */
package uk.co.ralvinia.stmaryshospice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import uk.co.ralvinia.stmaryshospice.model.ArticlesModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class TableArticles {

    private Context mContext;
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mSqLiteDatabase;
    private final String mLOGTAG = "TableArticles";

    public TableArticles(Context context) {
        mContext = context;
        mDatabaseHelper = DatabaseHelper.getInstance(mContext);
    }

    /**
     * Each call adds one to the helper's open count, so it must be matched by exactly one
     * close_db_connection; the handle it stores is the helper's writable database.
     */
    public void open_db_connection() {
        try {
            mSqLiteDatabase = mDatabaseHelper.openDatabase();
        } catch (Exception e) {
            Log.e(mLOGTAG, "open_db_connection exception " + e.toString());
        }
    }

    /**
     * Lowers the shared open count; the connection closes only when the count reaches zero, so
     * closing here can leave it open for other table classes.
     */
    public void close_db_connection() {
        try {
            mDatabaseHelper.closeDatabase();
        } catch (Exception e) {
            Log.e(mLOGTAG, "close_db_connection exception " + e.toString());
        }
    }

    /**
     * A null model is skipped; otherwise one row is appended with the four article columns, and
     * the table has no key, so inserting the same article twice stores it twice.
     */
    public void insert_Record(ArticlesModel infoModel) {
        if (infoModel != null) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(DatabaseHelper.KEY_CHARITYID, infoModel.getCharityId());
                contentValues.put(DatabaseHelper.KEY_ARTICLENAME, infoModel.getArticleName());
                contentValues.put(DatabaseHelper.KEY_ARTICLEIMAGE, infoModel.getArticleImage());
                contentValues.put(DatabaseHelper.KEY_ARTICLEINFO, infoModel.getArticleInfo());
                mSqLiteDatabase.insert(DatabaseHelper.TABLE_ARTICLES, null, contentValues);
                Log.e(mLOGTAG, "inserted " + contentValues.toString());
            } catch (Exception e) {
                Log.e(mLOGTAG, "insert_Record exception " + e.toString());
            }
        }
    }

    /**
     * Counts by loading every row, then closes the cursor. Returns 0 both for an empty table
     * and for an error.
     */
    public int getRecordCount() {
        int count = 0;
        try {
            Cursor cursor = mSqLiteDatabase.query(DatabaseHelper.TABLE_ARTICLES, null, null, null, null, null, null);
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
            // Clearing before the query means repeated calls replace the shared list, and a failed
            // query leaves it empty rather than stale.
            Constants.Charity_ArticlesModel_MODEL_LIST.clear();
            cursor = mSqLiteDatabase.query(DatabaseHelper.TABLE_ARTICLES, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Walking from the last row back with moveToPrevious puts rows into the list in
                // reverse cursor order; with rows A, B, C the list becomes C, B, A.
                if (cursor.moveToLast()) {
                    do {
                        ArticlesModel articlesModel = new ArticlesModel();
                        articlesModel.setCharityId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CHARITYID)));
                        articlesModel.setArticleName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_ARTICLENAME)));
                        articlesModel.setArticleInfo(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_ARTICLEINFO)));
                        articlesModel.setArticleImage(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_ARTICLEIMAGE)));
                        Constants.Charity_ArticlesModel_MODEL_LIST.add(articlesModel);
                    } while (cursor.moveToPrevious());
                }
            }
        } catch (Exception e) {
            Log.e(mLOGTAG, "getRecordCount exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A null where clause deletes every row; the table itself stays.
     */
    public void deleteAllRecords() {
        try {
            mSqLiteDatabase.delete(DatabaseHelper.TABLE_ARTICLES, null, null);
        } catch (Exception e) {
            Log.e(mLOGTAG, "deleteAllRecords exception " + e.toString());
        }
    }


}
