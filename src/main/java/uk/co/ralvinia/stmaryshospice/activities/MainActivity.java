/*
 * Runs the app's main screen: a tab bar of Lottery, Charity and More that swaps fragments into one
 * container, plus a countdown to the next draw. On create it starts a server refresh when online,
 * then wires the tabs and loads the header logo from the local charity table. onResume and the
 * refresh's completion both rebuild the screen the same way: read the next draw row, choose the
 * first fragment, then restart the countdown. Shared state lives in the static model lists in
 * Constants, which the table helpers fill and this class reads, and in the LotteryApplication
 * flags that decide whether a resume rebuilds anything. The countdown reaches the welcome fragment
 * only through messages on that fragment's static handler.
 */
package uk.co.ralvinia.stmaryshospice.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uk.co.ralvinia.stmaryshospice.GCMFiles.ParseUtils;
import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.asynctask.RemoteDataTask;
import uk.co.ralvinia.stmaryshospice.database.TableArticles;
import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;
import uk.co.ralvinia.stmaryshospice.database.TableNextDrawDetails;
import uk.co.ralvinia.stmaryshospice.fragment.CharityParentFragment;
import uk.co.ralvinia.stmaryshospice.fragment.Charity_MoreInfoParentFragment;
import uk.co.ralvinia.stmaryshospice.fragment.LotteryParentFragment;
import uk.co.ralvinia.stmaryshospice.fragment.MoreParentFragment;
import uk.co.ralvinia.stmaryshospice.fragment.WelcomeFragment;
import uk.co.ralvinia.stmaryshospice.fragment.WelcomeParentFragment;
import uk.co.ralvinia.stmaryshospice.model.LotteryList;
import uk.co.ralvinia.stmaryshospice.receiver.AsyncTaskCompleteListener;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class MainActivity extends FragmentActivity implements AsyncTaskCompleteListener {

    /**
     * Set in init and cleared in onDestroy, so it is non-null only while this activity exists.
     */
    static Context mContext;
    ImageView img_title_logo;
    /**
     * The fragment most recently placed in the container; the countdown's ticks test its type to
     * decide what to send.
     */
    Fragment fragment = null;
    FragmentManager mFragmentManager;

    RelativeLayout relLottery, relCharity, relMore;
    TextView tvLottery, tvCharity, tvMore;
    View viewLottery, viewCharity, viewMore;
    /**
     * Tag of the fragment now in the container, given by displayView; onBackPressed looks the
     * fragment up by this tag.
     */
    String fragmentTitle = "";
    CountDownTimer mCountDownTimer;
    private String mLOGTAG = MainActivity.class.getSimpleName();
    /**
     * Draw date text and interval in days from the first next-draw row; both stay empty until
     * GetDrawDateFromDb finds a row, and initTimer starts nothing while either is empty.
     */
    String drawDate = "";
    String drawInterval = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        Constants.change_statusbar_color(MainActivity.this);

        // With a connection the push setup runs and RemoteDataTask fetches fresh data, reporting
        // back through onTaskComplete; without one the screen is built from whatever the local
        // tables already hold.
        if (Constants.checkInternetConnection(MainActivity.this) == true) {
            ParseUtils.verifyParseConfiguration(MainActivity.this);
            ParseUtils.registerParse(MainActivity.this);
            new RemoteDataTask(MainActivity.this, MainActivity.this).execute();
        } else {
            // The offline notice is posted to the main looper so it is shown after onCreate
            // returns rather than in the middle of it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Constants.showError_ok(MainActivity.this, "No internet available, showing offline data.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            });
        }
        // init must come before GetCharityData, because the logo is loaded into img_title_logo,
        // which init looks up.
        init();
        GetCharityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an email or the terms page clears its flag and leaves the screen as it
        // was. Returning from a call also skips the rebuild, and this method does not reset that
        // flag. Any other resume rebuilds the draw date, the fragment and the countdown.
        if (LotteryApplication.check_return_email) {
            LotteryApplication.check_return_email = false;
        } else if (LotteryApplication.check_return_call) {

        } else if (LotteryApplication.check_return_terms.equalsIgnoreCase("terms")) {
            LotteryApplication.check_return_terms = "";
        } else {
            GetDrawDateFromDb();
            showWelcomeScreen();
            initTimer();
        }
    }

    /**
     * RemoteDataTask has stored the server's data: the header logo and the Lottery tab are built
     * again from the fresh tables, as onResume builds them.
     */
    @Override
    public void onTaskComplete(LotteryList result) {
        GetCharityData();
        GetDrawDateFromDb();
        showWelcomeScreen();
        initTimer();
    }

    /**
     * Opens the next-draw table, fills the shared next-draw list, and copies the first row's date
     * and interval into the fields. When the list is empty, both fields keep their earlier values.
     * Errors are only logged, and the connection is closed in finally on every path.
     */
    private void GetDrawDateFromDb() {
        TableNextDrawDetails tableNextDrawDetails = new TableNextDrawDetails(MainActivity.this);
        try {
            tableNextDrawDetails.open_db_connection();

            // The returned count is not used; the list read after getNextDrawDetailsList is what
            // decides whether a row exists.
            tableNextDrawDetails.getRecordCount();
            tableNextDrawDetails.getNextDrawDetailsList();

            if (Constants.NextDrawDetailsModel_MODEL_LIST.size() > 0) {
                drawDate = Constants.NextDrawDetailsModel_MODEL_LIST.get(0).getDrawDate();
                drawInterval = Constants.NextDrawDetailsModel_MODEL_LIST.get(0).getInterval();
            }

        } catch (Exception e) {
            Log.e(mLOGTAG, "tableNextDrawDetails exception " + e.toString());

        } finally {
            if (tableNextDrawDetails != null) {
                tableNextDrawDetails.close_db_connection();
            }
        }
    }

    /**
     * Reads the charity table into the shared list and, when it has a row, loads that row's header
     * logo into the title image, with the app icon shown until the image arrives.
     */
    private void GetCharityData() {

        TableCharityDetails tableCharityDetails = new TableCharityDetails(MainActivity.this);
        try {
            tableCharityDetails.open_db_connection();

            tableCharityDetails.getRecordCount();
            tableCharityDetails.getCharityList();

            if (Constants.Charity_Details_MODEL_LIST.size() > 0) {
                Picasso.with(MainActivity.this).load(Constants.Charity_Details_MODEL_LIST.get(0).getHeaderLogo()).placeholder(R.drawable.pocketappicon).into(img_title_logo);
            }

        } catch (Exception e) {
            Log.e(mLOGTAG, "tableCharityDetails exception " + e.toString());

        } finally {
            if (tableCharityDetails != null) {
                tableCharityDetails.close_db_connection();
            }
        }
    }

    /**
     * Looks up the tab bar views and gives each of the three tabs its own onTabChangeListener,
     * which decides what to show from the clicked view's id.
     */
    public void init() {
        mContext = this;
        img_title_logo = (ImageView) findViewById(R.id.img_title_logo);

        relLottery = (RelativeLayout) findViewById(R.id.relLottery);
        relCharity = (RelativeLayout) findViewById(R.id.relCharity);
        relMore = (RelativeLayout) findViewById(R.id.relMore);

        tvLottery = (TextView) findViewById(R.id.tv_lottery);
        tvCharity = (TextView) findViewById(R.id.tv_charity);
        tvMore = (TextView) findViewById(R.id.tv_more);

        viewLottery = findViewById(R.id.view_lottery);
        viewCharity = findViewById(R.id.view_charity);
        viewMore = findViewById(R.id.view_more);

        relLottery.setOnClickListener(new onTabChangeListener());
        relCharity.setOnClickListener(new onTabChangeListener());
        relMore.setOnClickListener(new onTabChangeListener());

    }


    /**
     * Counts down from now to the next draw, ticking each second.
     */
    public void initTimer() {
        // Only one countdown runs: a rebuild stops the one that an earlier rebuild started.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (!drawDate.equals("") && !drawInterval.equals("")) {
            String input = drawDate;
            // The interval is a whole number of days; a non-numeric value throws here.
            int interval = Integer.parseInt(drawInterval);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
            // A date written with slashes gets dashes and a midnight time appended, so a "d/M/y"
            // value becomes "d-M-y 00:00:00" to match the pattern.
            String dateInString = input.replace("/", "-") + " 00:00:00";
            Date drawDate = null;
            try {
                drawDate = sdf.parse(dateInString);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            Date currDate = new Date();
            // Move a past draw date forward by whole intervals until it lies in the future
            if (currDate.after(drawDate)) {
                while (currDate.after(drawDate)) {
                    // Example: with a draw date 10 days ago and an interval of 7, the loop adds 7
                    // days twice, ending 4 days ahead.
                    drawDate.setTime(drawDate.getTime() + 86400000L * interval);
                }
            }
            long dateleft = 0;
            long drawdateinmilis = drawDate.getTime();
            // If now is not strictly before the draw instant, dateleft stays 0 and the countdown
            // finishes at once.
            if (currDate.before(drawDate)) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                dateleft = drawdateinmilis - currentTime;
            }
            // Whole days left, for the log; 90061000 ms gives 1 day.
            long diffDays = dateleft / (24 * 60 * 60 * 1000);

            Log.d("CountDown", "In days: " + diffDays + " days.");
            LotteryApplication.setVisibieCounter = true;
            mCountDownTimer = new CountDownTimer(dateleft, 1000) {

                StringBuilder time = new StringBuilder();

                // At the end of the countdown the Charity tab is shown and the welcome fragment's
                // handler gets message 1002.
                public void onFinish() {
                    try {
                        setCharityVisible();

                        WelcomeFragment.mHandler.sendEmptyMessage(1002);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // While the welcome parent is shown, each tick sends message 1001 to the welcome
                // fragment's handler, with the milliseconds left as its object. While the lottery
                // parent is shown, each tick runs the onFinish body instead. For any other
                // fragment a tick does nothing.
                public void onTick(long millisUntilFinished) {

                    try {
                        if (fragment instanceof WelcomeParentFragment) {

                            Message msg = new Message();
                            msg.what = 1001;
                            msg.obj = millisUntilFinished;
                            WelcomeFragment.mHandler.sendMessage(msg);

                            Log.e(mLOGTAG, "days left intick" + millisUntilFinished);
                        } else if (fragment instanceof LotteryParentFragment) {
                            mCountDownTimer.onFinish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }

    /**
     * Maps a position to a new fragment and tag: 0 welcome, 1 lottery, 2 charity list, 3 more, 4
     * charity detail. It then replaces the container's content with that fragment, with no
     * transition. An unknown position leaves the previous fragment in the field, and that fragment
     * is committed again.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                fragment = new WelcomeParentFragment();
                fragmentTitle = "welcomeFragment";
                break;

            case 1:
                fragment = new LotteryParentFragment();
                fragmentTitle = "lotteryFragment";
                break;

            case 2:
                fragment = new CharityParentFragment();
                fragmentTitle = "charityFragment";
                break;

            case 3:
                fragment = new MoreParentFragment();
                fragmentTitle = "MoreParentFragment";
                break;

            case 4:
                fragment = new Charity_MoreInfoParentFragment();
                Bundle args = new Bundle();
                args.putString("position", "1");
                fragmentTitle = "charityMoreFragment";
                break;

            default:
                break;
        }

        if (fragment != null) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment, fragmentTitle)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .commit();
        }

    }

    @Override
    public void onBackPressed() {
        // Only the fragment under the last tag set by displayView is checked; its child back stack
        // holds that tab's inner screens.
        Fragment myFragment = getSupportFragmentManager().findFragmentByTag(fragmentTitle);

        if (myFragment != null && myFragment.isVisible()) {
            // With exactly one child entry left, back asks to quit. Any other count pops one child
            // entry, and a fragment that is missing or hidden also goes to the quit dialog.
            if (myFragment.getChildFragmentManager().getBackStackEntryCount() == 1) {
                showQuitDialog();
            } else {
                myFragment.getChildFragmentManager().popBackStack();
            }
        } else {
            showQuitDialog();
        }
    }

    /**
     * Confirming clears all three return flags and finishes every activity in this task; Cancel
     * only closes the dialog. A touch outside the dialog does not dismiss it.
     */
    void showQuitDialog() {
        AlertDialog quitAlertDialog;
        quitAlertDialog = new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Confirm exit?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface argDialog, int argWhich) {
                        LotteryApplication.check_return_email = false;
                        LotteryApplication.check_return_call = false;
                        LotteryApplication.check_return_terms = "";
                        finishAffinity();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface argDialog, int argWhich) {

                    }
                })
                .create();
        quitAlertDialog.setCanceledOnTouchOutside(false);
        quitAlertDialog.show();
    }

    /**
     * Picks the first screen from the first next-draw row. Before the draw date the welcome
     * fragment is shown and the Charity tab is hidden. On or after it, flag_welcomescreen chooses
     * between the welcome and lottery fragments. An empty list or a date that will not parse
     * throws inside the try and is only logged, so nothing is shown.
     */
    public void showWelcomeScreen() {

        try {
            Date currentDate = new Date();
            String drawDateString = Constants.NextDrawDetailsModel_MODEL_LIST.get(0).getDrawDate();

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

            String dateInString = drawDateString.replace("/", "-") + " 00:00:00";

            Date drawDate = null;
            try {
                drawDate = sdf.parse(dateInString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (currentDate.before(drawDate)) {
                displayView(0);

                relCharity.setVisibility(View.GONE);
                viewLottery.setVisibility(View.VISIBLE);
                viewCharity.setVisibility(View.GONE);
                viewMore.setVisibility(View.GONE);
            } else {
                if (LotteryApplication.flag_welcomescreen) {
                    displayView(0);

                    relCharity.setVisibility(View.GONE);
                    viewLottery.setVisibility(View.VISIBLE);
                    viewCharity.setVisibility(View.GONE);
                    viewMore.setVisibility(View.GONE);
                } else {
                    displayView(1);

                    viewLottery.setVisibility(View.VISIBLE);
                    viewCharity.setVisibility(View.GONE);
                    viewMore.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e(mLOGTAG, "showWelcomeScreen exception " + e.toString());
        }

    }

    /**
     * Each tab click moves the indicator bar and bold text to the clicked tab, then shows that
     * tab's fragment.
     */
    class onTabChangeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relLottery:
                    Date currentDate = new Date();
                    // convertDate returns null when there is no draw row, which is taken as past
                    // the draw.
                    Date DrawDate = convertDate(drawDate);
                    // The Lottery tab opens the welcome fragment before the draw date, or when
                    // flag_welcomescreen is set, and otherwise the lottery fragment; all three
                    // paths style the tab bar the same way.
                    if (DrawDate != null && currentDate.before(DrawDate)) {
                        viewLottery.setVisibility(View.VISIBLE);
                        viewCharity.setVisibility(View.GONE);
                        viewMore.setVisibility(View.GONE);

                        tvLottery.setTypeface(null, Typeface.BOLD);
                        tvCharity.setTypeface(null, Typeface.NORMAL);
                        tvMore.setTypeface(null, Typeface.NORMAL);

                        displayView(0);

                    } else {
                        if (LotteryApplication.flag_welcomescreen) {
                            viewLottery.setVisibility(View.VISIBLE);
                            viewCharity.setVisibility(View.GONE);
                            viewMore.setVisibility(View.GONE);

                            tvLottery.setTypeface(null, Typeface.BOLD);
                            tvCharity.setTypeface(null, Typeface.NORMAL);
                            tvMore.setTypeface(null, Typeface.NORMAL);

                            displayView(0);
                        } else {
                            viewLottery.setVisibility(View.VISIBLE);
                            viewCharity.setVisibility(View.GONE);
                            viewMore.setVisibility(View.GONE);

                            tvLottery.setTypeface(null, Typeface.BOLD);
                            tvCharity.setTypeface(null, Typeface.NORMAL);
                            tvMore.setTypeface(null, Typeface.NORMAL);

                            displayView(1);
                        }
                    }
                    break;
                case R.id.relCharity:
                    viewLottery.setVisibility(View.GONE);
                    viewCharity.setVisibility(View.VISIBLE);
                    viewMore.setVisibility(View.GONE);

                    tvLottery.setTypeface(null, Typeface.NORMAL);
                    tvCharity.setTypeface(null, Typeface.BOLD);
                    tvMore.setTypeface(null, Typeface.NORMAL);
                    // A single stored article opens straight into the detail screen (position 4);
                    // zero or several open the list (position 2).
                    if (getArticalDataCount() == 1) {
                        displayView(4);
                    } else {
                        displayView(2);
                    }
                    break;
                case R.id.relMore:
                    viewLottery.setVisibility(View.GONE);
                    viewCharity.setVisibility(View.GONE);
                    viewMore.setVisibility(View.VISIBLE);

                    tvLottery.setTypeface(null, Typeface.NORMAL);
                    tvCharity.setTypeface(null, Typeface.NORMAL);
                    tvMore.setTypeface(null, Typeface.BOLD);
                    displayView(3);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Parses the first row of the shared next-draw list the same way initTimer does. It returns
     * null when the list is null or empty or the text fails to parse.
     */
    public Date convertDate(String DrawDate) {

        Date drawDate = null;
        try {
            if (Constants.NextDrawDetailsModel_MODEL_LIST != null && Constants.NextDrawDetailsModel_MODEL_LIST.size() > 0) {
                String drawDateString = Constants.NextDrawDetailsModel_MODEL_LIST.get(0).getDrawDate();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
                String dateInString = drawDateString.replace("/", "-") + " 00:00:00";

                drawDate = sdf.parse(dateInString);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return drawDate;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String url_return = data.substring(data.lastIndexOf("/") + 1);
            Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The shared article list is cleared first, so the size returned counts only the rows read
     * now; if the read fails it returns 0.
     */
    private int getArticalDataCount() {
        Constants.Charity_ArticlesModel_MODEL_LIST.clear();
        TableArticles tableArticles = new TableArticles(MainActivity.this);
        try {
            tableArticles.open_db_connection();

            tableArticles.getRecordCount();
            tableArticles.getCharityList();

        } catch (Exception e) {
            Log.e(mLOGTAG, "TableArticles exception " + e.toString());

        } finally {
            if (tableArticles != null) {
                tableArticles.close_db_connection();
            }
            // Returning from finally gives a count even when the read threw, after the connection
            // has been closed.
            return Constants.Charity_ArticlesModel_MODEL_LIST.size();
        }
    }

    /**
     * Shows the Charity tab without selecting it: its indicator stays hidden and the current
     * fragment is unchanged.
     */
    public void setCharityVisible() {
        relCharity.setVisibility(View.VISIBLE);
        viewCharity.setVisibility(View.GONE);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The analytics session opened here is closed in onStop, so each start is paired with one
        // end.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();

        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown and the static context would otherwise outlive this activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mContext = null;
    }
}
