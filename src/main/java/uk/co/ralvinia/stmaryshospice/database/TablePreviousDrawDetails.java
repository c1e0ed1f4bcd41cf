/*
 * Stores and reads past draw results in the "PreviousDrawDetails" table, where each row holds one
 * draw's prize names, prize values and winners as delimited strings. After open_db_connection
 * assigns the handle, insert_Record writes rows and getPreviousDrawDetailsList refills the shared
 * Constants.PreviousDrawDetails_MODEL_LIST, newest DrawDate first. GetSpecificDrawDateList expands
 * the rows for one date into a flat list of header and winner entries. Every failure is caught and
 * logged, so readers get a partial or empty list instead of an exception.
 */
package uk.co.ralvinia.stmaryshospice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import uk.co.ralvinia.stmaryshospice.model.PreviousDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class TablePreviousDrawDetails {
    private final String mLOGTAG = "TablePrevDrawDetails";
    private Context mContext;
    private SQLiteDatabase mSqLiteDatabase;
    private DatabaseHelper mDatabaseHelper;

    public TablePreviousDrawDetails(Context context) {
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

    public void close_db_connection() {
        try {
            mDatabaseHelper.closeDatabase();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "close_db_connection exception " + ex.toString());
        }
    }

    /**
     * Formats the current time as two-digit day, two-digit month and four-digit year, separated by
     * slashes, in the device's default locale.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * A null model is skipped, and the six fields go into same-named columns. Both readers parse
     * DrawDate back with Long.valueOf, so the stored value must be a whole number in text form.
     */
    public void insert_Record(PreviousDrawDetailsModel previousDrawDetailsModel) {
        if (previousDrawDetailsModel == null) {
            return;
        }
        try {

            ContentValues cv = new ContentValues();
            cv.put("CharityId", previousDrawDetailsModel.getCharityId());
            cv.put("DrawName", previousDrawDetailsModel.getDrawName());
            cv.put("DrawDate", previousDrawDetailsModel.getDrawDate());
            cv.put("PrizeNameArray", previousDrawDetailsModel.getPrizeNameArray());
            cv.put("PrizeValueArray", previousDrawDetailsModel.getPrizeValueArray());
            cv.put("PrizeWinnersArray", previousDrawDetailsModel.getPrizeWinnersArray());
            mSqLiteDatabase.insert("PreviousDrawDetails", null, cv);
            Log.e(mLOGTAG, "inserted " + cv.toString());
        } catch (Exception ex) {
            Log.e(mLOGTAG, "insert_Record exception " + ex.toString());
        }
    }

    public void getPreviousDrawDetailsList() {
        Cursor cursor = null;
        try {
            // Clearing first means an empty table or a failed query leaves the shared list empty.
            // An exception partway through leaves only the entries added before it.
            Constants.PreviousDrawDetails_MODEL_LIST.clear();
            cursor = mSqLiteDatabase.query("PreviousDrawDetails", null, null, null,
                    null, null, "DrawDate ASC");
            if (cursor != null && cursor.getCount() > 0) {
                // walk the ascending result backwards so the latest draw comes first
                if (cursor.moveToLast()) {
                    do {
                        PreviousDrawDetailsModel previousDrawDetailsModel = new PreviousDrawDetailsModel();
                        // Prefixing "" turns a null column into the text "null", so these model
                        // strings are never null.
                        previousDrawDetailsModel.setCharityId(""
                                + cursor.getString(cursor
                                .getColumnIndex("CharityId")));
                        previousDrawDetailsModel.setDrawName(""
                                + cursor.getString(cursor
                                .getColumnIndex("DrawName")));
                        // Long.valueOf throws NumberFormatException for a null or non-numeric
                        // DrawDate. The catch then ends the backward walk, so older rows after
                        // that point are missing from the list.
                        Long drawdate = Long.valueOf(cursor
                                .getString(cursor
                                        .getColumnIndex("DrawDate")));
                        previousDrawDetailsModel.setDrawDate(drawdate);
                        previousDrawDetailsModel.setPrizeNameArray(""
                                + cursor.getString(cursor
                                .getColumnIndex("PrizeNameArray")));
                        previousDrawDetailsModel.setPrizeValueArray(""
                                + cursor.getString(cursor
                                .getColumnIndex("PrizeValueArray")));
                        previousDrawDetailsModel.setPrizeWinnersArray(""
                                + cursor.getString(cursor
                                .getColumnIndex("PrizeWinnersArray")));
                        Constants.PreviousDrawDetails_MODEL_LIST.add(previousDrawDetailsModel);

                    } while (cursor.moveToPrevious());
                }
            }
        } catch (Exception ex) {
            Log.e(mLOGTAG, "getRecordCount exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a new list and leaves the shared one untouched. For each row whose DrawDate equals
     * the argument, it adds one header entry per prize, followed by one entry per winner of that
     * prize. The date is bound as a query parameter, not spliced into the SQL text.
     */
    public ArrayList<PreviousDrawDetailsModel> GetSpecificDrawDateList(String DrawDate) {
        Cursor cursor = null;
        ArrayList<PreviousDrawDetailsModel> previousDrawDetailsModelList = new ArrayList<PreviousDrawDetailsModel>();
        try {

            String sql = "SELECT * FROM PreviousDrawDetails where DrawDate=?";
            cursor = mSqLiteDatabase.rawQuery(sql, new String[]{DrawDate});

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PreviousDrawDetailsModel previousDrawDetailsModel = new PreviousDrawDetailsModel();

                        previousDrawDetailsModel.setCharityId(""
                                + cursor.getString(cursor
                                .getColumnIndex("CharityId")));
                        previousDrawDetailsModel.setDrawName(""
                                + cursor.getString(cursor
                                .getColumnIndex("DrawName")));
                        Long drawdate = Long.valueOf(cursor
                                .getString(cursor
                                        .getColumnIndex("DrawDate")));
                        previousDrawDetailsModel.setDrawDate(drawdate);
                        previousDrawDetailsModel.setPrizeNameArray(""
                                + cursor.getString(cursor
                                .getColumnIndex("PrizeNameArray")));
                        previousDrawDetailsModel.setPrizeValueArray(""
                                + cursor.getString(cursor
                                .getColumnIndex("PrizeValueArray")));
                        // Unlike the other columns, winners are read without the "" prefix. A null
                        // PrizeWinnersArray therefore stays null, the trim below throws, and the
                        // catch ends the expansion.
                        previousDrawDetailsModel.setPrizeWinnersArray(cursor
                                .getString(cursor
                                        .getColumnIndex("PrizeWinnersArray")));


                        String strPrizeWinners = previousDrawDetailsModel.getPrizeWinnersArray();
                        strPrizeWinners = strPrizeWinners.trim();
                        // All three strings are split with the same separator, which String.split
                        // treats as a regular expression, and index i in each array must describe
                        // the same prize. split also drops trailing empty strings, so trailing
                        // prizes with no winners shorten the winners array.
                        String[] strPrizeWinnersList = strPrizeWinners.split(Constants.strSeparator_d);
                        String strPrizeName = previousDrawDetailsModel.getPrizeNameArray();
                        strPrizeName = strPrizeName.trim();
                        String strPrizeValue = previousDrawDetailsModel.getPrizeValueArray();
                        strPrizeValue = strPrizeValue.trim();
                        String[] strPrizeNameList = strPrizeName.split(Constants.strSeparator_d);
                        String[] strPrizeValueList = strPrizeValue.split(Constants.strSeparator_d);
                        // Example: names [First, Second], values [100, 50] and winners ["A<sl/>B",
                        // "C"] give five entries: header First/100, winner A, winner B, header
                        // Second/50, winner C. The name count drives the loop. If the values or
                        // winners arrays are shorter, indexing throws and the list keeps only the
                        // entries added before that.
                        for (int i = 0; i < strPrizeNameList.length; i++) {
							/* for the header which contains prize name and value*/
                            PreviousDrawDetailsModel previousDrawDetailsObject = new PreviousDrawDetailsModel();
                            previousDrawDetailsObject.setCharityId(previousDrawDetailsModel.getCharityId());
                            previousDrawDetailsObject.setDrawName(previousDrawDetailsModel.getDrawName());
                            previousDrawDetailsObject.setDrawDate(previousDrawDetailsModel.getDrawDate());
                            previousDrawDetailsObject.setHeaderTitle(strPrizeNameList[i]);
                            previousDrawDetailsObject.setHeaderPrize(strPrizeValueList[i]);
                            previousDrawDetailsObject.setIsHeader(true);
                            previousDrawDetailsModelList.add(previousDrawDetailsObject);
							/*for winners(result list) */
                            String strPrizeWinnersNameList = strPrizeWinnersList[i].trim();
                            String[] strPrizeWinnerFinalList = strPrizeWinnersNameList.split("<sl/>");
                            for (int j = 0; j < strPrizeWinnerFinalList.length; j++) {
                                PreviousDrawDetailsModel previousDrawDetailsObject1 = new PreviousDrawDetailsModel();
                                previousDrawDetailsObject1.setWinnerName(strPrizeWinnerFinalList[j]);
                                previousDrawDetailsObject1.setIsHeader(false);
                                previousDrawDetailsObject1.setCharityId(previousDrawDetailsModel.getCharityId());
                                previousDrawDetailsObject1.setDrawName(previousDrawDetailsModel.getDrawName());
                                previousDrawDetailsObject1.setDrawDate(previousDrawDetailsModel.getDrawDate());
                                previousDrawDetailsObject1.setHeaderTitle(strPrizeNameList[i]);
                                previousDrawDetailsObject1.setHeaderPrize(strPrizeValueList[i]);
                                previousDrawDetailsModelList.add(previousDrawDetailsObject1);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            Log.e(mLOGTAG, "getRecordCount exception " + ex.toString());
        } finally {
            // The cursor is closed on both paths, and the list built so far is still returned
            // after a caught failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return previousDrawDetailsModelList;
    }

    /**
     * Returns 0 for an empty table or on any failure.
     */
    public int getRecordCount() {
        int nRowCount = 0;
        try {
            Cursor cursor = mSqLiteDatabase.query("PreviousDrawDetails", null, null, null,
                    null, null, null);
            nRowCount = cursor.getCount();
            cursor.close();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "getRecordCount exception " + ex.toString());
        }
        return nRowCount;
    }

    /**
     * Removes every row but leaves Constants.PreviousDrawDetails_MODEL_LIST as it is, so the list
     * keeps its entries until the next getPreviousDrawDetailsList call.
     */
    public void deleteAllRecords() {
        try {
            mSqLiteDatabase.delete("PreviousDrawDetails", null, null);
        } catch (Exception ex) {
            Log.e(mLOGTAG, "deleteAllRecords exception " + ex.toString());
        }
    }


}
