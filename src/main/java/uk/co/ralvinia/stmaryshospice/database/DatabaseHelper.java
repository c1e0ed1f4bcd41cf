package uk.co.ralvinia.stmaryshospice.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @version This is the version of your database. Increasing this version number triggers the onUpgrade
 * method.
 * @context Constructor takes a reference to the Application Context and uses it to create the database. The Application
 * Context is a singleton that exists for the duration of the entire app.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Changing this name creates a new, empty database file; existing data stays in the old file.
     */
    private static final String DATABASE_NAME = "Sterling_Lotteries_DATABASE";
    /**
     * Raising this number makes onUpgrade drop every table and recreate it empty, so all cached
     * rows are lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper sInstance;
    /**
     * How many table classes, on any thread, have the shared connection open.
     */
    private int mOpenCount;
    public static final String KEY_CHARITYID = "CharityId";
    /**
     * Table Articles details
     */
    public static final String TABLE_ARTICLES = "Articles";
    public static final String KEY_ARTICLENAME = "ArticleName";
    public static final String KEY_ARTICLEIMAGE = "ArticleImage";
    public static final String KEY_ARTICLEINFO = "ArticleInfo";


    /**
     * Table Charity details
     */
    public static final String TABLE_CHARAITYDETAILS = "CharityDetails";
    public static final String KEY_CHARITYNAME = "CharityName";
    public static final String KEY_DATABASEVERSION = "DatabaseVersion";
    public static final String KEY_CHARITYIMAGE = "CharityImage";
    public static final String KEY_DRAWFORMAT = "DrawFormat";
    public static final String KEY_TERMSANDCONDITIONS = "TermsAndConditions";
    public static final String KEY_ABOUTUS = "AboutUs";
    public static final String KEY_COMPLIANCE = "Compliance";
    public static final String KEY_CHARITYCONTACTEMAIL = "CharityContactEmail";
    public static final String KEY_CHARITYINFO = "CharityInfo";
    public static final String KEY_CHARITY_HEADERLOGO = "HeaderLogo";
    public static final String KEY_CHARITY_REGISTERLINK = "RegisterLink";
    public static final String KEY_CHARITY_FAQ = "FAQ";

    /**
     * Table CharityContacts details
     */
    public static final String TABLE_CHARITYCONTACTS = "CharityContacts";
    public static final String KEY_CONTACTNAME = "ContactName";
    public static final String KEY_CONTACTIMAGE = "ContactImage";
    public static final String KEY_CONTACTPHONENUMBER = "ContactPhoneNumber";
    public static final String KEY_CONTACTEMAIL = "ContactEmail";

    /**
     * Table Customizations details
     */
    public static final String TABLE_CUSTOMIZATIONS = "Customizations";
    public static final String KEY_KEY = "Key";
    public static final String KEY_VALUE = "Value";

    /**
     * Table NextDrawDetails details
     */
    public static final String TABLE_NEXTDRAWDETAILS = "NextDrawDetails";
    public static final String KEY_DRAWNAME = "DrawName";
    public static final String KEY_DRAWDATE = "DrawDate";
    public static final String KEY_INTERVAL = "Interval";
    public static final String KEY_PRIZENAMEARRAY = "PrizeNameArray";
    public static final String KEY_PRIZEVALUEARRAY = "PrizeValueArray";
    public static final String KEY_ISWELCOMESCREEN = "ISWelcomeScreen";

    /**
     * Table PreviousDrawDetails details
     */
    public static final String TABLE_PREVIOUSDRAWDETAILS = "PreviousDrawDetails";
    public static final String KEY_PrizeWinnersArray = "PrizeWinnersArray";


    /**
     * Synchronized so two threads cannot each build a helper; all table classes share this one
     * instance and its single connection.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            // Holds the application context rather than the caller's, so a stored activity is
            // never kept alive by the static field.
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Opens the shared connection for one table class; each call is matched by closeDatabase.
     */
    public synchronized SQLiteDatabase openDatabase() {
        mOpenCount++;
        return getWritableDatabase();
    }

    /**
     * Closes the connection only once no table class still has it open.
     */
    public synchronized void closeDatabase() {
        if (--mOpenCount == 0) {
            close();
        }
    }

    /**
     * Public, so callers can still create a second helper that bypasses the shared instance.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Table creation queries
     */
    private static final String CREATE_TABLE_ARTICLES = "CREATE TABLE "
            + TABLE_ARTICLES + " (" + KEY_CHARITYID + " TEXT, " + KEY_ARTICLENAME + " TEXT, "
            + KEY_ARTICLEIMAGE + " TEXT, " + KEY_ARTICLEINFO
            + " TEXT" + ");";

    /**
     * Thirteen columns; the names here must match the keys used by TableCharityDetails for insert
     * and read, or those columns come back missing.
     */
    private static final String CREATE_TABLE_CHARAITYDETAILS = "CREATE TABLE "
            + TABLE_CHARAITYDETAILS + " (" + KEY_CHARITYID + " TEXT, " + KEY_CHARITYNAME + " TEXT, "
            + KEY_DATABASEVERSION + " TEXT, " + KEY_CHARITYIMAGE
            + " TEXT, " + KEY_DRAWFORMAT + " TEXT, " + KEY_TERMSANDCONDITIONS + " TEXT, "
            + KEY_ABOUTUS + " TEXT, " + KEY_COMPLIANCE + " TEXT, "
            + KEY_CHARITYCONTACTEMAIL + " TEXT, " + KEY_CHARITYINFO + " TEXT, "
            + KEY_CHARITY_HEADERLOGO + " TEXT, "
            + KEY_CHARITY_REGISTERLINK + " TEXT,"
            + KEY_CHARITY_FAQ + " TEXT "
            + ");";

    private static final String CREATE_TABLE_CHARITYCONTACTS = "CREATE TABLE "
            + TABLE_CHARITYCONTACTS + " (" + KEY_CHARITYID + " TEXT, " + KEY_CONTACTNAME + " TEXT, "
            + KEY_CONTACTIMAGE + " TEXT, " + KEY_CONTACTPHONENUMBER
            + " TEXT, " + KEY_CONTACTEMAIL + " TEXT" + ");";

    private static final String CREATE_TABLE_CUSTOMIZATIONS = "CREATE TABLE "
            + TABLE_CUSTOMIZATIONS + " (" + KEY_CHARITYID + " TEXT, " + KEY_KEY + " TEXT, "
            + KEY_VALUE
            + " TEXT" + ");";

    /**
     * DrawDate is declared LONG here but TEXT in the previous-draw table; SQLite treats both as
     * type affinities, not strict types.
     */
    private static final String CREATE_TABLE_NEXTDRAWDETAILS = "CREATE TABLE "
            + TABLE_NEXTDRAWDETAILS + " (" + KEY_CHARITYID + " TEXT, " + KEY_DRAWNAME + " TEXT, "
            + KEY_DRAWDATE + " LONG, " + KEY_INTERVAL
            + " TEXT, " + KEY_PRIZENAMEARRAY + " TEXT, " + KEY_PRIZEVALUEARRAY + " TEXT, "
            + KEY_ISWELCOMESCREEN + " TEXT"
            + ");";

    private static final String CREATE_TABLE_PREVIOUSDRAWDETAILS = "CREATE TABLE "
            + TABLE_PREVIOUSDRAWDETAILS + " (" + KEY_CHARITYID + " TEXT, " + KEY_DRAWNAME + " TEXT, "
            + KEY_DRAWDATE + " TEXT, " + KEY_PRIZENAMEARRAY
            + " TEXT, " + KEY_PRIZEVALUEARRAY + " TEXT, " + KEY_PrizeWinnersArray + " TEXT"
            + ");";

    /**
     * Runs only when the database file does not yet exist; no table has a primary key, so repeated
     * inserts add duplicate rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_ARTICLES);
        db.execSQL(CREATE_TABLE_CHARAITYDETAILS);
        db.execSQL(CREATE_TABLE_CHARITYCONTACTS);
        db.execSQL(CREATE_TABLE_CUSTOMIZATIONS);
        db.execSQL(CREATE_TABLE_NEXTDRAWDETAILS);
        db.execSQL(CREATE_TABLE_PREVIOUSDRAWDETAILS);
    }

    /**
     * Drops and rebuilds all six tables; data is assumed to be refetched, since nothing is
     * migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Simplest implementation is to drop all old tables and recreate them
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARTICLES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHARAITYDETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHARITYCONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMIZATIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEXTDRAWDETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREVIOUSDRAWDETAILS);
        onCreate(db);
    }


    /**
     * Copies the database file to external storage as "MYDB" by
     * transferring the byte stream.
     */
    public void exportDB() throws IOException {
        // Open your local db as the input stream
        FileInputStream fis = new FileInputStream(new File(getReadableDatabase().getPath()));
        try {
            // Path of the exported copy
            String outFileName = Environment.getExternalStorageDirectory() + "/MYDB";

            // Open the exported copy as the output stream
            OutputStream output = new FileOutputStream(outFileName);
            try {
                // Transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                // A read of zero or less ends the copy; FileInputStream returns -1 at end of file.
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                Log.e("Database Helper", "DB exported");
                output.flush();
            } finally {
                // Close the streams, also when the copy fails
                output.close();
            }
        } finally {
            fis.close();
        }
    }


}
