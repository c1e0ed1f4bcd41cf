/*
 * Base for the Robolectric tests of the app. Each test runs freshProcess first, then seeds rows
 * through the app's own Table classes, then calls startOffline or startOnline, and only after that
 * uses click, text, shown and row on the running MainActivity. Seeding must come before the start,
 * because the activity reads the stored data when it is built. Each seeding helper opens its
 * table, inserts one row and closes it again. server talks directly to the local Parse server, and
 * dialogMessage and day help the tests check dialogs and build draw dates.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;

import uk.co.ralvinia.stmaryshospice.activities.LotteryApplication;
import uk.co.ralvinia.stmaryshospice.activities.MainActivity;
import uk.co.ralvinia.stmaryshospice.database.DatabaseHelper;
import uk.co.ralvinia.stmaryshospice.database.TableArticles;
import uk.co.ralvinia.stmaryshospice.database.TableCharityContact;
import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;
import uk.co.ralvinia.stmaryshospice.database.TableNextDrawDetails;
import uk.co.ralvinia.stmaryshospice.database.TablePreviousDrawDetails;
import uk.co.ralvinia.stmaryshospice.fragment.WelcomeFragment;
import uk.co.ralvinia.stmaryshospice.model.ArticlesModel;
import uk.co.ralvinia.stmaryshospice.model.CharityContactModel;
import uk.co.ralvinia.stmaryshospice.model.CharityDetailsModel;
import uk.co.ralvinia.stmaryshospice.model.NextDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.model.PreviousDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

/**
 * Each test starts as a fresh process would: the app's static state is reset, and the tables are
 * filled through the app's own Table classes before MainActivity starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Set by freshProcess; a test application that is new for each test.
     */
    Context context;
    /**
     * Kept so tests can pause, resume, recreate or send new intents; null until a start helper
     * runs.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * Runs before every test and returns the static fields it touches to fixed starting values,
     * since static fields can otherwise carry values over from an earlier test in the same JVM.
     */
    @Before
    public void freshProcess() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears DatabaseHelper's static sInstance through reflection; if that field is ever
        // renamed, getDeclaredField throws NoSuchFieldException and every test in the subclasses
        // fails here.
        Field helper = DatabaseHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        WelcomeFragment.mHandler = null;
        LotteryApplication.flag_welcomescreen = false;
        LotteryApplication.check_return_email = false;
        LotteryApplication.check_return_call = false;
        LotteryApplication.check_return_terms = "";
    }

    MainActivity startOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Constants.checkInternetConnection returns false, so the activity
        // starts as if offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // setup() drives the activity through create, start, resume and visible before returning.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work posted to the main looper during startup, such as fragment transactions and
        // dialogs, so assertions see the finished screen.
        idle();
        return activity;
    }

    /**
     * Starts online and waits for the RemoteDataTask that MainActivity starts: its background work
     * runs on AsyncTask's pool, and onPostExecute once the main looper is idled.
     */
    MainActivity startOnline() throws InterruptedException {
        // The cast assumes AsyncTask's pool is a ThreadPoolExecutor; the count taken before the
        // start lets the loop notice the first task that finishes after it.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long completedBefore = pool.getCompletedTaskCount();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        long deadline = System.currentTimeMillis() + 60_000;
        // Polls every 20 ms until any pool task has completed or 60 seconds pass; a timeout is not
        // an error here, so a server that never answers shows up later as failing assertions.
        while (pool.getCompletedTaskCount() <= completedBefore && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The background work posts onPostExecute to the main looper, which runs only when it is
        // idled.
        idle();
        return activity;
    }

    /**
     * Runs only the main-looper tasks that are due now without moving the clock; tests use idleFor
     * when timed updates must run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        // findViewById returns null for an id that is not on the current screen, which makes this
        // throw NullPointerException.
        activity.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        View view = activity.findViewById(id);
        // False both when the view is missing and when it or any ancestor is not visible.
        return view != null && view.isShown();
    }

    /** A list row as its adapter builds it. */
    static View row(ListView list, int position) {
        // Passing null as the convertView makes the adapter build a new row on each call, so two
        // calls give two separate views, each carrying the adapter's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** A call to the local Parse server with its master key; the JSON it answers. */
    static JSONObject server(String method, String path, String body) throws Exception {
        // The path is appended to the /parse/ base, for example "classes/Entry".
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", Constants.Application_id);
        connection.setRequestProperty("X-Parse-Master-Key", "local-master-key");
        // The body is sent as UTF-8 JSON only when one is given; a null body sends the request
        // with no content.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For an HTTP error status, getInputStream throws IOException, so a rejected call fails
        // the test instead of returning the error JSON.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Looks only at the latest dialog: returns null when there is none or when it has been
        // dismissed, even if an older dialog is still open behind it.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Today plus the given days, as the server writes draw dates: dd/MM/yyyy. */
    static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends; for example, day(-1) on 01/03/2025 gives
        // "28/02/2025".
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    /**
     * Name, info and contact email are fixed; tests pass "" for any of the four texts they want
     * left empty.
     */
    void charity(String registerLink, String terms, String about, String compliance) {
        CharityDetailsModel model = new CharityDetailsModel();
        model.setCharityName("St Mary's Hospice");
        model.setCharityInfo("Care for patients and families.");
        model.setRegisterLink(registerLink);
        model.setTermsAndConditions(terms);
        model.setAboutUs(about);
        model.setCompliance(compliance);
        model.setCharityContactEmail("lottery@hospice.example");
        TableCharityDetails table = new TableCharityDetails(context);
        table.open_db_connection();
        table.insert_Record(model);
        table.close_db_connection();
    }

    /**
     * Names and values use the "|" joined form that Constants.convertArrayToString produces, one
     * entry per prize in the same order; the interval is fixed at "7".
     */
    void nextDraw(String date, String names, String values) {
        NextDrawDetailsModel model = new NextDrawDetailsModel();
        model.setDrawName("Weekly Draw");
        model.setDrawDate(date);
        model.setInterval("7");
        model.setPrizeNameArray(names);
        model.setPrizeValueArray(values);
        TableNextDrawDetails table = new TableNextDrawDetails(context);
        table.open_db_connection();
        table.insert_Record(model);
        table.close_db_connection();
    }

    void previousDraw(String date, String names, String values, String winners) throws Exception {
        PreviousDrawDetailsModel model = new PreviousDrawDetailsModel();
        model.setDrawName("Weekly Draw");
        // Previous draws store their date as epoch milliseconds, so "26/12/2025" is parsed as
        // midnight in the default time zone.
        model.setDrawDate(new SimpleDateFormat("dd/MM/yyyy").parse(date).getTime());
        model.setPrizeNameArray(names);
        model.setPrizeValueArray(values);
        // Winners are "|"-separated per prize, and "<sl/>" separates several winners of one prize,
        // as in "J. Smith|A. Jones<sl/>B. Patel".
        model.setPrizeWinnersArray(winners);
        TablePreviousDrawDetails table = new TablePreviousDrawDetails(context);
        table.open_db_connection();
        table.insert_Record(model);
        table.close_db_connection();
    }

    void article(String name, String info) {
        ArticlesModel model = new ArticlesModel();
        model.setArticleName(name);
        model.setArticleInfo(info);
        TableArticles table = new TableArticles(context);
        table.open_db_connection();
        table.insert_Record(model);
        table.close_db_connection();
    }

    /**
     * An empty phone is allowed; the More tab then hides that contact's call icon.
     */
    void contact(String name, String phone, String email) {
        CharityContactModel model = new CharityContactModel();
        model.setContactName(name);
        model.setContactPhoneNumber(phone);
        model.setContactEmail(email);
        model.setContactImage("file:///contact.png");
        TableCharityContact table = new TableCharityContact(context);
        table.open_db_connection();
        table.insert_Record(model);
        table.close_db_connection();
    }
}
