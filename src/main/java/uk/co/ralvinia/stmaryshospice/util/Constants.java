/*
 * Static values and small helpers shared across the app. The four model lists are mutable static
 * fields, so each is one instance for the whole process, and nothing in this class clears them.
 * The "|" join and split pair packs a string array into one stored string and unpacks it again, as
 * the test seeding helpers do with prize names and values. Two values live in default shared
 * preferences under private keys, and the remaining helpers format dates, show an OK dialog, check
 * connectivity and recolour the status bar.
 */
package uk.co.ralvinia.stmaryshospice.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.model.ArticlesModel;
import uk.co.ralvinia.stmaryshospice.model.CharityDetailsModel;
import uk.co.ralvinia.stmaryshospice.model.NextDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.model.PreviousDrawDetailsModel;

/**
 * The app's keys, the lists that the Table classes fill for the screens, and small helpers for
 * stored settings, dates and dialogs.
 */
public class Constants {
    /**
     * Parse keys; the local Parse server is set up with the same values.
     */
    public static String Application_id = "YOUR_PARSE_APPLICATION_ID";
    public static String Client_id = "YOUR_PARSE_CLIENT_KEY";
    /**
     * The push channel that every installation subscribes to.
     */
    public static final String chennel = "StMarysHospice";

    /**
     * Each list is shared by every caller for the life of the process, so data added once stays
     * visible to later screens until someone clears it.
     */
    public static ArrayList<CharityDetailsModel> Charity_Details_MODEL_LIST = new ArrayList<>();
    public static ArrayList<ArticlesModel> Charity_ArticlesModel_MODEL_LIST = new ArrayList<>();
    public static ArrayList<NextDrawDetailsModel> NextDrawDetailsModel_MODEL_LIST = new ArrayList<>();
    public static ArrayList<PreviousDrawDetailsModel> PreviousDrawDetails_MODEL_LIST = new ArrayList<>();

    /**
     * Server arrays are stored as one string joined with "|", e.g. names "A|B"; strSeparator_d is
     * the regex that splits them again.
     */
    public static final String strSeparator_d = "\\|";

    /**
     * Keys into the default shared preferences; both are read and written only through the getters
     * and setters below.
     */
    private static final String KEY_DATABASE_VERSION = "DatabaseVersion";
    private static final String KEY_NOTIFICATION = "Notification";

    /**
     * No escaping is done, so an element must not contain "|", or it comes back as two elements
     * from convertStringToList; ["First","Second"] gives "First|Second".
     */
    public static String convertArrayToString(List<String> array) {
        return TextUtils.join("|", array);
    }

    /**
     * String.split drops trailing empty strings, so "A|B|" gives [A, B] and "" gives [""]; the
     * copy into a new ArrayList makes the result resizable, unlike Arrays.asList, and a null str
     * throws NullPointerException.
     */
    public static List<String> convertStringToList(String str) {
        return new ArrayList<>(Arrays.asList(str.split(strSeparator_d)));
    }

    /**
     * "05/03/2020" gives "05 March 2020".
     */
    public static String ChangeDateFormat(String date) throws ParseException {
        // Throws ParseException when the text does not start with dd/MM/yyyy; SimpleDateFormat is
        // lenient by default, so "32/01/2020" rolls over to "01 February 2020", and month names
        // follow the default locale.
        return new SimpleDateFormat("dd MMMM yyyy").format(new SimpleDateFormat("dd/MM/yyyy").parse(date));
    }

    public static String getDatabaseVersion(Context context) {
        // Returns "" until SetDatabaseVersion has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_DATABASE_VERSION, "");
    }

    public static void SetDatabaseVersion(Context context, String version) {
        // commit() writes synchronously, so the value is stored before this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_DATABASE_VERSION, version).commit();
    }

    /**
     * "1" when the user turned notifications on, "0" when off, "" when never set.
     */
    public static String getNotification_new(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_NOTIFICATION, "");
    }

    public static void setNotification_new(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_NOTIFICATION, value).commit();
    }

    public static void showError_ok(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline
     * just like a network that is present but not connected.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void change_statusbar_color(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.black));
    }
}
