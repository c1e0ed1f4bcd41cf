/*
 * Shows the welcome screen: the first charity record's name, info and logo, a days/hours/minutes
 * countdown, and a registration button. The countdown is driven from outside through the static
 * mHandler, which onCreate creates and onDestroy sets to null. Message 1001 updates the three
 * countdown views; 1002 calls onTimerFinish, which swaps this screen for LotteryParentFragment
 * inside the parent fragment's container. onCreateView inflates the layout, binds views in
 * Findviews and then fills the charity text in SetTextData, so the views exist before any text is
 * set. Charity data comes from the shared static Constants.Charity_Details_MODEL_LIST after
 * TableCharityDetails is queried.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.activities.LotteryApplication;
import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class WelcomeFragment extends Fragment implements View.OnClickListener {
    private final String mLOGTAG = "WelcomeFragment";
    TextView txt_days_value, txt_hr_value, txt_min;
    Button btnRegistaration;
    TextView txt_drawtext, txt_Charity_Title, txt_Charity_Info;
    public RelativeLayout relative_first, relative_conter;
    /**
     * Holds the LotteryParentFragment most recently installed by onTimerFinish; it is static, so
     * all instances share it, and it stays null until a countdown has finished.
     */
    public static Fragment fragment = null;
    public FragmentManager mFragmentManager;
    /**
     * Null before onCreate and after onDestroy, so code that posts countdown messages must check
     * it first; the no-argument Handler binds to the looper of the thread running onCreate, which
     * for a fragment is the main thread.
     */
    public static Handler mHandler;
    ImageView img_Charity_Logo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1001 carries the remaining countdown in milliseconds, 1002 signals that it has finished
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1001) {
                    // msg.obj must be a Long: another boxed type throws ClassCastException and
                    // null throws NullPointerException.
                    long millis = (long) msg.obj;
                    // Example: 93,784,000 ms gives days 1, hours 26 % 24 = 2 and minutes 1563 % 60
                    // = 3, shown as 01, 02, 03; the modulo keeps hours in 0..23 and minutes in
                    // 0..59, while days has no upper bound.
                    long days = TimeUnit.MILLISECONDS.toDays(millis);
                    int hour = (int) ((TimeUnit.MILLISECONDS.toHours(millis)) % 24);
                    int min = (int) ((TimeUnit.MILLISECONDS.toMinutes(millis)) % 60);
                    // The countdown shows whole minutes only.
                    txt_days_value.setText(String
                            .format("%02d", days));
                    txt_hr_value.setText(String
                            .format("%02d", hour));
                    txt_min.setText(String
                            .format("%02d", min));
                } else if (msg.what == 1002) {
                    onTimerFinish();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_welcome, container, false);
        // Logged each time the view is created, including when the screen comes back from the back
        // stack.
        FlurryAgent.logEvent("Welcome");
        Findviews(v);
        // If filling the charity text fails, the error is printed and the inflated view is still
        // returned, so the screen appears with whatever was set.
        try {
            SetTextData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static handler would otherwise keep this fragment and its views alive.
        mHandler = null;
    }

    private void SetTextData() {
        // The return values of these queries are not used; the views are filled from
        // Constants.Charity_Details_MODEL_LIST afterwards, so they show whatever that shared list
        // holds once these calls finish or fail.
        TableCharityDetails tableCharityDetails = new TableCharityDetails(getActivity());
        try {
            tableCharityDetails.open_db_connection();
            tableCharityDetails.getRecordCount();
            tableCharityDetails.getCharityList();
        } catch (Exception e) {
            Log.e(mLOGTAG, "tableCharityDetails exception " + e.toString());
        } finally {
            if (tableCharityDetails != null)
                tableCharityDetails.close_db_connection();
        }
        // Only the first record is shown; with an empty list the title reads No data found, and
        // the info text and logo keep their layout defaults.
        if (Constants.Charity_Details_MODEL_LIST.size() > 0) {
            txt_Charity_Title.setText(Constants.Charity_Details_MODEL_LIST.get(0).getCharityName());
            txt_Charity_Info.setText(Constants.Charity_Details_MODEL_LIST.get(0).getCharityInfo());
            // Picasso loads the image address asynchronously and shows pocketappicon until it
            // arrives; a null CharityImage throws at toString, and that exception is caught in
            // onCreateView.
            Picasso.with(getActivity())
                    .load(Constants.Charity_Details_MODEL_LIST.get(0).getCharityImage().toString())
                    .placeholder(R.drawable.pocketappicon)
                    .into(img_Charity_Logo);
        } else {
            txt_Charity_Title.setText("No data found");
        }


    }

    /**
     * Needs a parent fragment: if getParentFragment returns null, the NullPointerException is
     * printed and no navigation happens. A commit after the activity has saved its state throws
     * IllegalStateException, which is also caught here.
     */
    private void onTimerFinish() {
        try {
            LotteryApplication.check_return_call = false;
            Log.d("CountDown", "Finish");
            mFragmentManager = getParentFragment().getChildFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragment = new LotteryParentFragment();
            // Replaces whatever fills frameLayout_parent_container in the parent's child manager;
            // the tag is attached to the new LotteryParentFragment, so a lookup by tag
            // WelcomeFragment finds that fragment, and Back pops it to restore this screen.
            fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "WelcomeFragment");
            fragmentTransaction.addToBackStack("WelcomeFragment");
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before SetTextData and before any countdown message, because both write to the
     * views bound here; clicks on relative_first and btnRegistaration both go to onClick.
     */
    public void Findviews(View v) {
        txt_drawtext = (TextView) v.findViewById(R.id.txt_drawtext);
        img_Charity_Logo = (ImageView) v.findViewById(R.id.img_Charity_Logo);
        txt_Charity_Title = (TextView) v.findViewById(R.id.txt_Charity_Title);
        txt_Charity_Info = (TextView) v.findViewById(R.id.txt_Charity_Info);
        relative_first = (RelativeLayout) v.findViewById(R.id.relative_first);
        relative_conter = (RelativeLayout) v.findViewById(R.id.relative_conter);
        btnRegistaration = (Button) v.findViewById(R.id.btnRegistaration);
        relative_first.setOnClickListener(this);
        btnRegistaration.setOnClickListener(this);
        txt_days_value = (TextView) v.findViewById(R.id.txt_days_value);
        txt_hr_value = (TextView) v.findViewById(R.id.txt_hr_value);
        txt_min = (TextView) v.findViewById(R.id.txt_min);
        // Lets long charity info text scroll inside its own TextView.
        txt_Charity_Info.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onClick(View v) {
        if (v == relative_first) {
        } else if (v == btnRegistaration) {
            // No charity row or an empty register link shows the not-available dialog.
            if (Constants.Charity_Details_MODEL_LIST.size() > 0 && !Constants.Charity_Details_MODEL_LIST.get(0).getRegisterLink().equals("")) {
                String registerUrl = Constants.Charity_Details_MODEL_LIST.get(0).getRegisterLink();
                // ACTION_VIEW on the parsed URI lets the system pick an app that handles the link;
                // if no app can handle it, startActivity throws ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(registerUrl));
                getActivity().startActivity(browserIntent);
            } else {
                Constants.showError_ok(getActivity(), "Registration not available.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
