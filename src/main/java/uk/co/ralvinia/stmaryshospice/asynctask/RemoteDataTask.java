/*
 * Refreshes the app's local charity tables from a Parse server on a background thread.
 * doInBackground queries the CharityDetails class for rows whose CharityId equals CharityName and
 * compares each row's DatabaseVersion with the version stored on the device. On a mismatch it
 * clears the local tables and runs six loaders in turn; each queries one Parse class, maps every
 * returned row into a model and inserts it into the matching table. Every query writes its result
 * to the shared parseObjects field, and loaders record failures in mLoadFailed, which decides
 * whether the new version is saved. When the background work ends, onPostExecute notifies the
 * listener with a null result.
 */
package uk.co.ralvinia.stmaryshospice.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.ralvinia.stmaryshospice.activities.LotteryApplication;
import uk.co.ralvinia.stmaryshospice.database.TableArticles;
import uk.co.ralvinia.stmaryshospice.database.TableCharityContact;
import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;
import uk.co.ralvinia.stmaryshospice.database.TableCustomization;
import uk.co.ralvinia.stmaryshospice.database.TableNextDrawDetails;
import uk.co.ralvinia.stmaryshospice.database.TablePreviousDrawDetails;
import uk.co.ralvinia.stmaryshospice.model.ArticlesModel;
import uk.co.ralvinia.stmaryshospice.model.CharityContactModel;
import uk.co.ralvinia.stmaryshospice.model.CharityDetailsModel;
import uk.co.ralvinia.stmaryshospice.model.CustomizationModel;
import uk.co.ralvinia.stmaryshospice.model.LotteryList;
import uk.co.ralvinia.stmaryshospice.model.NextDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.model.PreviousDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.receiver.AsyncTaskCompleteListener;
import uk.co.ralvinia.stmaryshospice.util.Constants;

/**
 * Use to get All Lottery application related data from parse server
 */

public class RemoteDataTask extends AsyncTask<String, Integer, LotteryList> {

    private final String mLOGTAG = "RemoteDataTask";

    Activity mActivity;
    /**
     * Holds the result of the most recent query. Every query in this class overwrites it,
     * including the loaders called from inside the loop in CheckDatabaseVersion. That loop still
     * walks the first list, because a for-each loop keeps its own iterator over the list it
     * started with.
     */
    List<ParseObject> parseObjects;
    /**
     * The CharityId filter used by all seven queries in this class, so only this charity's rows
     * are read and stored.
     */
    String CharityName = "ST_MARY_03";

    /**
     * Table helpers built once in the constructor and reused for every insert. Each loader opens
     * and closes its table's connection around every single record.
     */
    TableCharityDetails tableCharityDetails;
    TableArticles tableArticles;
    TableCharityContact tableCharityContact;
    TableCustomization tableCustomization;
    TableNextDrawDetails tableNextDrawDetails;
    TablePreviousDrawDetails tablePreviousDrawDetails;

    /**
     * Called on the UI thread once the background work ends, whether or not the refresh succeeded.
     */
    private AsyncTaskCompleteListener listener;
    // Set when a table fails to load; the server's version is then not stored.
    private boolean mLoadFailed = false;

    /**
     * Builds the table helpers right away on the calling thread, with the activity as their
     * context, so they exist before doInBackground runs.
     */
    public RemoteDataTask(Activity activity, AsyncTaskCompleteListener listener) {
        this.mActivity = activity;
        this.listener = listener;
        Initilize();
    }

    private void Initilize() {
        tableCharityDetails = new TableCharityDetails(mActivity);
        tableArticles = new TableArticles(mActivity);
        tableCharityContact = new TableCharityContact(mActivity);
        tableCustomization = new TableCustomization(mActivity);
        tableNextDrawDetails = new TableNextDrawDetails(mActivity);
        tablePreviousDrawDetails = new TablePreviousDrawDetails(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected LotteryList doInBackground(String... params) {
        // The String parameters are ignored. Only CharityDetails is checked here, and the other
        // tables are loaded from inside CheckDatabaseVersion. Any exception that escapes it, such
        // as a NullPointerException from a missing DatabaseVersion field, is caught here, so the
        // task still finishes and onPostExecute still runs.
        try {
            //Get all other hosted tables from Parse Server
            CheckDatabaseVersion("CharityDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is returned to onPostExecute. Results reach the app only through the local
        // tables and the static flags in LotteryApplication.
        return null;
    }

    /**
     * Blocking network call, so it must only run off the UI thread, as it does from
     * doInBackground. If no row matches, check_Charity_Data_avalible is set to false and the local
     * tables and stored version are left as they are. Each matching row is compared on its own, so
     * two rows carrying different versions would trigger the delete-and-reload once for each row.
     */
    public void CheckDatabaseVersion(final String TableName) {
        try {

            ParseQuery<ParseObject> query = new ParseQuery<>(TableName);
            query.whereEqualTo("CharityId", CharityName);
            parseObjects = query.find();

            if (parseObjects.size() == 0) {
                Log.e(mLOGTAG, "No Data Avaliable");
                LotteryApplication.check_Charity_Data_avalible = false;
            } else {
                for (ParseObject tempparseobject : parseObjects) {

                    // toString throws a NullPointerException if the row has no DatabaseVersion.
                    // That exception is not a ParseException, so it passes the catch below and
                    // lands in doInBackground's catch.
                    final String DatabaseVersion = tempparseobject.get("DatabaseVersion").toString();

                    // The comparison ignores case. For example, stored "3" against server "4"
                    // triggers a full reload and then saves "4", so the next run finds them equal
                    // and skips the reload. Stored "v4" against server "V4" counts as equal.
                    if (!DatabaseVersion.equalsIgnoreCase(Constants.getDatabaseVersion(mActivity))) {

                        Log.e(mLOGTAG, "Store Database version-" + Constants.getDatabaseVersion(mActivity));
                        Log.e("RemoteDataTaask", "Database version not equal");

                        // deleteALLTable empties all six tables before they are reloaded.
                        tableCharityDetails.open_db_connection();
                        tableCharityDetails.deleteALLTable();
                        tableCharityDetails.close_db_connection();

                        //CharityDetails Posting data intially inside Table
                        try {
                            // Each loader sits in its own try so that a runtime failure in one,
                            // such as a missing field making toString throw, still lets the later
                            // loaders run. Between the delete and a successful later run, the
                            // tables may hold only part of the data.
                            GetParseTable_CharityDetails("CharityDetails");
                        } catch (Exception e) {
                            mLoadFailed = true;
                            e.printStackTrace();
                        }

                        //Articles Posting data intially inside Table
                        try {
                            GetParseTable_Articles("Articles");
                        } catch (Exception e) {
                            mLoadFailed = true;
                            e.printStackTrace();
                        }

                        //CharityContact Posting data intially inside Table
                        try {
                            GetParseTable_CharityContacts("CharityContacts");
                        } catch (Exception e) {
                            mLoadFailed = true;
                            e.printStackTrace();
                        }

                        //Customizations Posting data intially inside Table
                        try {
                            GetParseTable_Customizations("Customizations");
                        } catch (Exception e) {
                            mLoadFailed = true;
                            e.printStackTrace();
                        }

                        //NextDraw Posting data intially inside Table
                        try {
                            GetParseTable_NextDrawDetails("NextDrawDetails");
                        } catch (Exception e) {
                            mLoadFailed = true;
                            e.printStackTrace();
                        }

                        //PreviousDraw Posting data intially inside Table
                        try {
                            GetParseTable_PreviousDrawDetails("PreviousDrawDetails");
                        } catch (Exception e) {
                            mLoadFailed = true;
                            e.printStackTrace();
                        }

                        // Stored only once every table has loaded, so a failed load is tried again
                        // on the next run.
                        if (!mLoadFailed) {
                            Constants.SetDatabaseVersion(mActivity, DatabaseVersion);
                        }
                    } else {
                        Log.e("RemoteDataTaask", "Database version equal");
                        Log.e(mLOGTAG, "Store Database version-" + Constants.getDatabaseVersion(mActivity));
                    }
                }
            }
        } catch (com.parse.ParseException e1) {
            Log.e("Error", e1.getMessage());
            e1.printStackTrace();
        }
    }

    /**
     * Like every loader, this sets check_Charity_Data_avalible to false when nothing is found, and
     * that empty result does not set mLoadFailed, so the new version is still saved. Rows are
     * inserted one at a time, so if a later row fails, the rows before it stay in the table.
     */
    private void GetParseTable_CharityDetails(final String TableName) {
        try {

            ParseQuery<ParseObject> query = new ParseQuery<>(TableName);
            query.whereEqualTo("CharityId", CharityName);
            parseObjects = query.find();

            if (parseObjects.size() == 0) {
                LotteryApplication.check_Charity_Data_avalible = false;
            } else {
                for (ParseObject parseobject : parseObjects) {
                    CharityDetailsModel charityDetailsModel = new CharityDetailsModel();
                    charityDetailsModel.setCharityId(parseobject.get("CharityId").toString());
                    charityDetailsModel.setCharityName(parseobject.get("CharityName").toString());
                    charityDetailsModel.setDatabaseVersion(parseobject.get("DatabaseVersion").toString());
                    Log.e(mLOGTAG, Constants.getDatabaseVersion(mActivity));

                    // The image columns are optional. When present, only the file's URL is stored,
                    // not its contents.
                    if (parseobject.getParseFile("CharityImage") != null) {
                        ParseFile image = (ParseFile) parseobject.get("CharityImage");
                        charityDetailsModel.setCharityImage(image.getUrl());
                    }

                    // These text fields are required. A missing one makes toString throw, ending
                    // this loader with the current row not inserted.
                    charityDetailsModel.setDrawFormat(parseobject.get("DrawFormat").toString());
                    charityDetailsModel.setTermsAndConditions(parseobject.get("TermsAndConditions").toString());
                    charityDetailsModel.setAboutUs(parseobject.get("AboutUs").toString());
                    charityDetailsModel.setCompliance(parseobject.get("Compliance").toString());
                    charityDetailsModel.setCharityContactEmail(parseobject.get("CharityContactEmail").toString());
                    charityDetailsModel.setCharityInfo(parseobject.get("CharityInfo").toString());

                    if (parseobject.getParseFile("HeaderLogo") != null) {
                        ParseFile image_logo = (ParseFile) parseobject.get("HeaderLogo");
                        charityDetailsModel.setHeaderLogo(image_logo.getUrl());
                    }

                    charityDetailsModel.setRegisterLink(parseobject.get("RegisterLink").toString());
                    charityDetailsModel.setFAQS(parseobject.get("FAQ").toString());

                    tableCharityDetails.open_db_connection();
                    tableCharityDetails.insert_Record(charityDetailsModel);
                    Log.e(mLOGTAG, tableCharityDetails.getRecordCount() + "");
                    tableCharityDetails.close_db_connection();
                }
            }
        } catch (com.parse.ParseException e1) {
            mLoadFailed = true;
            Log.e("Error", e1.getMessage());
            e1.printStackTrace();
        }
    }

    /**
     * An empty result simply inserts nothing. Unlike the CharityDetails and NextDrawDetails
     * loaders, this one does not touch check_Charity_Data_avalible.
     */
    private void GetParseTable_Articles(final String TableName) {
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>(TableName);
            query.whereEqualTo("CharityId", CharityName);
            parseObjects = query.find();

            for (ParseObject parseobject : parseObjects) {
                ArticlesModel articlemodel = new ArticlesModel();
                articlemodel.setCharityId(parseobject.get("CharityId").toString());
                articlemodel.setArticleName(parseobject.get("ArticleName").toString());
                articlemodel.setArticleInfo(parseobject.get("ArticleInfo").toString());

                if (parseobject.getParseFile("ArticleImage") != null) {
                    ParseFile image = (ParseFile) parseobject.get("ArticleImage");
                    articlemodel.setArticleImage(image.getUrl());
                }

                tableArticles.open_db_connection();
                tableArticles.insert_Record(articlemodel);
                Log.e(mLOGTAG, tableArticles.getRecordCount() + "");
                tableArticles.close_db_connection();
            }
        } catch (com.parse.ParseException e1) {
            mLoadFailed = true;
            Log.e("Error", e1.getMessage());
            e1.printStackTrace();
        }
    }

    /**
     * Same pattern as the Articles loader: one insert per returned row, with the image column
     * optional and stored as its URL.
     */
    private void GetParseTable_CharityContacts(final String TableName) {
        try {

            ParseQuery<ParseObject> query = new ParseQuery<>(TableName);
            query.whereEqualTo("CharityId", CharityName);
            parseObjects = query.find();

            for (ParseObject parseobject : parseObjects) {
                CharityContactModel charityContactModel = new CharityContactModel();
                charityContactModel.setCharityId(parseobject.get("CharityId").toString());
                charityContactModel.setContactName(parseobject.get("ContactName").toString());

                if (parseobject.getParseFile("ContactImage") != null) {
                    ParseFile image = (ParseFile) parseobject.get("ContactImage");
                    charityContactModel.setContactImage(image.getUrl());
                }

                charityContactModel.setContactPhoneNumber(parseobject.get("ContactPhoneNumber").toString());
                charityContactModel.setContactEmail(parseobject.get("ContactEmail").toString());

                tableCharityContact.open_db_connection();
                tableCharityContact.insert_Record(charityContactModel);
                Log.e(mLOGTAG, tableCharityContact.getRecordCount() + "");
                tableCharityContact.close_db_connection();
            }
        } catch (com.parse.ParseException e1) {
            mLoadFailed = true;
            Log.e("Error", e1.getMessage());
            e1.printStackTrace();
        }
    }

    /**
     * Copies key/value pairs one row at a time. A row missing Key or Value throws and ends this
     * loader.
     */
    private void GetParseTable_Customizations(final String TableName) {
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>(TableName);
            query.whereEqualTo("CharityId", CharityName);
            parseObjects = query.find();

            for (ParseObject parseobject : parseObjects) {
                CustomizationModel customizationModel = new CustomizationModel();
                customizationModel.setCharityId(parseobject.get("CharityId").toString());
                customizationModel.setKey(parseobject.get("Key").toString());
                customizationModel.setValue(parseobject.get("Value").toString());
                tableCustomization.open_db_connection();
                tableCustomization.insert_Record(customizationModel);
                Log.e(mLOGTAG, tableCustomization.getRecordCount() + "");
                tableCustomization.close_db_connection();
            }
        } catch (com.parse.ParseException e1) {
            mLoadFailed = true;
            Log.e("Error", e1.getMessage());
            e1.printStackTrace();
        }
    }

    /**
     * Like the CharityDetails loader, an empty result marks the charity's data as unavailable
     * without failing the load.
     */
    private void GetParseTable_NextDrawDetails(final String TableName) {
        try {

            ParseQuery<ParseObject> query = new ParseQuery<>(TableName);
            query.whereEqualTo("CharityId", CharityName);
            parseObjects = query.find();

            if (parseObjects.size() == 0) {
                LotteryApplication.check_Charity_Data_avalible = false;
            } else {
                for (ParseObject parseobject : parseObjects) {
                    NextDrawDetailsModel nextDrawDetailsModel = new NextDrawDetailsModel();
                    nextDrawDetailsModel.setCharityId(parseobject.get("CharityId").toString());
                    nextDrawDetailsModel.setDrawName(parseobject.get("DrawName").toString());
                    nextDrawDetailsModel.setDrawDate(parseobject.get("DrawDate").toString());
                    nextDrawDetailsModel.setInterval(parseobject.get("Interval").toString());
                    // The prize lists are flattened to strings by Constants.convertArrayToString
                    // before storage, because the model keeps them as single text values.
                    ArrayList<String> PrizeNameArray = (ArrayList<String>) parseobject.get("PrizeNameArray");
                    ArrayList<String> PrizeValueArray = (ArrayList<String>) parseobject.get("PrizeValueArray");
                    Log.e(mLOGTAG, Constants.convertArrayToString(PrizeValueArray));
                    nextDrawDetailsModel.setPrizeNameArray(Constants.convertArrayToString(PrizeNameArray));
                    nextDrawDetailsModel.setPrizeValueArray(Constants.convertArrayToString(PrizeValueArray));

                    // Autoboxed from the primitive that getBoolean returns, so it cannot be null
                    // at the check below.
                    Boolean enable = parseobject.getBoolean("ISWelcomeScreen");

                    if (enable)//Welcome Screen
                    {
                        // Set for every row, so when there are several draw rows, the last row
                        // processed decides whether the welcome screen is shown.
                        LotteryApplication.flag_welcomescreen = true;
                        nextDrawDetailsModel.setISWelcomeScreen("true");
                    } else//Directly Landing Screen
                    {
                        LotteryApplication.flag_welcomescreen = false;
                        nextDrawDetailsModel.setISWelcomeScreen("false");
                    }

                    tableNextDrawDetails.open_db_connection();
                    tableNextDrawDetails.insert_Record(nextDrawDetailsModel);
                    Log.e(mLOGTAG, tableNextDrawDetails.getRecordCount() + "");
                    tableNextDrawDetails.close_db_connection();
                }
            }
        } catch (com.parse.ParseException e1) {
            mLoadFailed = true;
            Log.e("Error", e1.getMessage());
            e1.printStackTrace();
        }
    }

    /**
     * Converts each draw date from text to epoch milliseconds before storing it. The other fields
     * follow the same flatten-and-insert pattern as NextDrawDetails, plus a winners list.
     */
    private void GetParseTable_PreviousDrawDetails(final String TableName) {
        try {
            ParseQuery<ParseObject> query = new ParseQuery<>(TableName);
            query.whereEqualTo("CharityId", CharityName);
            parseObjects = query.find();

            for (ParseObject parseobject : parseObjects) {
                PreviousDrawDetailsModel previousDrawDetailsModel = new PreviousDrawDetailsModel();
                previousDrawDetailsModel.setCharityId(parseobject.get("CharityId").toString());
                previousDrawDetailsModel.setDrawName(parseobject.get("DrawName").toString());
                // Day, month and four-digit year separated by slashes. The pattern is fixed here,
                // so a server row in any other layout lands in the catch below.
                String DrawDateFormat = "dd/MM/yyyy";

                // SimpleDateFormat uses the device's default locale and time zone. The stored
                // value is therefore local midnight of that day, and the same server date can give
                // different milliseconds on devices in different zones. The parser is lenient by
                // default, so an out-of-range day rolls over into the next month instead of
                // failing.
                DateFormat inputFormat = new SimpleDateFormat(DrawDateFormat);
                Date date = null;
                // A date that does not match the pattern throws java.text.ParseException. That
                // row is skipped and the rows after it are still inserted.
                try {
                    date = inputFormat.parse(parseobject.get("DrawDate").toString());
                } catch (java.text.ParseException e) {
                    mLoadFailed = true;
                    e.printStackTrace();
                    // mLoadFailed is set before skipping, so even one bad date keeps the new
                    // version from being saved and forces a full reload next run.
                    continue;
                }
                // date is never null here, because a failed parse has already jumped to the next
                // row.
                Log.e(mLOGTAG, "GetParseTable-" + date.getTime());

                previousDrawDetailsModel.setDrawDate(date.getTime());

                // The winners list is read with getList, while the name and value lists are cast
                // to ArrayList. All three are flattened the same way.
                List<String> PrizeWinnersArray = parseobject.getList("PrizeWinnersArray");
                ArrayList<String> PrizeNameArray = (ArrayList<String>) parseobject.get("PrizeNameArray");
                ArrayList<String> PrizeValueArray = (ArrayList<String>) parseobject.get("PrizeValueArray");
                Log.e(mLOGTAG, Constants.convertArrayToString(PrizeValueArray));
                previousDrawDetailsModel.setPrizeNameArray(Constants.convertArrayToString(PrizeNameArray));
                previousDrawDetailsModel.setPrizeValueArray(Constants.convertArrayToString(PrizeValueArray));
                previousDrawDetailsModel.setPrizeWinnersArray(Constants.convertArrayToString(PrizeWinnersArray));
                tablePreviousDrawDetails.open_db_connection();
                tablePreviousDrawDetails.insert_Record(previousDrawDetailsModel);
                Log.e(mLOGTAG, tablePreviousDrawDetails.getRecordCount() + "");
                tablePreviousDrawDetails.close_db_connection();
            }
        } catch (com.parse.ParseException e1) {
            mLoadFailed = true;
            Log.e("Error", e1.getMessage());
            e1.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(LotteryList result) {
        // Passes null whatever doInBackground returned. Listeners learn the outcome only by
        // reading the refreshed tables and the LotteryApplication flags.
        listener.onTaskComplete(null);
    }
}
