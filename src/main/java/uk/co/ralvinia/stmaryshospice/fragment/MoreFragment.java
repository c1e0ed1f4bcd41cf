/*
 * Builds the More screen: three buttons open a detail page for terms and conditions, about or
 * compliance, a footer button opens ContactFragment, and a toggle stores the notification choice
 * as "1" or "0" through Constants. onCreateView runs init, Findviews, SetView and GetData in that
 * order, so the table helper exists and the views are bound before anything uses them. Each
 * navigation replaces the content of frameLayout_parent_container through the parent fragment's
 * child manager and adds the step to the back stack, so Back returns here. The static fragment
 * field is shared by every instance and holds the page opened last.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;
import uk.co.ralvinia.stmaryshospice.util.Constants;
import uk.co.ralvinia.stmaryshospice.util.NotificationsUtils;

/****************************************************************************************************
 * 		ClassName           : MoreFragment.java
 *
 * 		Description         : This is use to show Terms&Conditions,about & Compliance detail and
 * 							  show Contact Fragment.
 *
 *																						            *
 ****************************************************************************************************/
public class MoreFragment extends Fragment implements View.OnClickListener {
    // Log tag for class name
    private final String mLOGTAG = "MoreFragment";
    // child fragment manager
    public FragmentManager mFragmentManager;
    // static fragment
    public static Fragment fragment = null;
    // instance of class Button
    Button btnTerms_condition, btnAbout, btnCompliance, btnFooterButton;
    // instance of class TextView
    TextView txtQuestion_footer;
    public View mView;
    // create instance of TableCharityDetails class
    TableCharityDetails tableCharityDetails;

    // instance of class ToggleButton
    public ToggleButton notification_toggle;
    // instance of class Boolean
    Boolean flagNotification = true;
    /**************
     * Method : onCreate
     * Description : when fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /***************************************************************************************************************************
     * 																												               *
     *        Method : onCreateView                                                                                                 *
     *        Description: use to declare Fragment view                                                                             *
     *		 Use to set setText																										*
     ***************************************************************************************************************************/
    @SuppressWarnings({"InflateParams", "deprecation"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //inflate layout
        View v = inflater.inflate(R.layout.layout_more, container, false);
        // Logs a "More" event with Flurry each time the view is built, so coming back to this
        // screen from the back stack, which rebuilds the view, logs it again.
        FlurryAgent.logEvent("More");
        // init must come before GetData, which dereferences tableCharityDetails.
        init(); // use to initialize the object.
        // Findviews binds the fields that SetView writes to, so it has to run first; it also
        // applies the stored notification state to the toggle.
        Findviews(v); // use to find view
        SetView();
        // GetData changes no view; it only loads charity details while the view is built.
        GetData();
        return v;
    }
    /***************************************************************************************************************************
     * 																												               *
     *        Method : Findviews                                                                                                 *
     *        Description: use to find the view																		               *
     *		 Notification toggle button														                                       *
     *                                                                                                                          *
     ***************************************************************************************************************************/

    public void Findviews(View v) {
        // Views are looked up in the freshly inflated v, not through getView(), because
        // onCreateView has not returned it yet.
        btnTerms_condition = (Button) v.findViewById(R.id.btnTerms_condition);
        btnAbout = (Button) v.findViewById(R.id.btnAbout);
        btnCompliance = (Button) v.findViewById(R.id.btnCompliance);
        txtQuestion_footer = (TextView) v.findViewById(R.id.txtQuestion_footer);
        btnFooterButton = (Button) v.findViewById(R.id.btnFooterButton);
        notification_toggle = (ToggleButton) v.findViewById(R.id.button_toggle);
        // When the check reports notifications as off, the toggle is disabled, restyled and
        // labelled NO, and the stored choice is forced to "0" so the mapping below leaves it
        // unchecked.
        if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
            notification_toggle.setEnabled(false);
            notification_toggle.setBackgroundResource(R.drawable.toggle_btn);
            notification_toggle.setText("NO");
            Constants.setNotification_new(getActivity().getApplicationContext(), "0");
        } else {
            // With notifications allowed the toggle stays usable and the stored value alone
            // decides its state.
            notification_toggle.setEnabled(true);
        }
        Log.e("Notification flag", "Notification-" + Constants.getNotification_new(getActivity().getApplicationContext()));
        // Maps the stored string: "1" checks the toggle, "0" unchecks it, and any other value,
        // such as one never saved, falls through to checked, so the default is on;
        // equalsIgnoreCase throws if the getter returns null.
        if (Constants.getNotification_new(getActivity().getApplicationContext()).equalsIgnoreCase("1")) {
            notification_toggle.setChecked(true);
        } else if (Constants.getNotification_new(getActivity().getApplicationContext()).equalsIgnoreCase("0")) {
            notification_toggle.setChecked(false);
        } else {
            notification_toggle.setChecked(true);
        }
        // Styles the label by its current text: "YES" is end-aligned, and anything else gets
        // black, start-aligned text.
        if (notification_toggle.getText().toString().trim().equalsIgnoreCase("YES")) {
            notification_toggle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            notification_toggle.setTextColor(getResources().getColorStateList(R.color.black));
            notification_toggle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        // forceLayout marks the toggle to be measured and laid out again on the next layout pass,
        // so the alignment change is applied.
        notification_toggle.forceLayout();
        // The listener is attached only after the initial setChecked calls above, so restoring the
        // saved state neither writes the preference back nor runs this restyling.
        notification_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Off gives start-aligned black text and stores "0"; on gives end-aligned white
                // text and stores "1"; flagNotification is always set to the opposite of
                // isChecked.
                if (!isChecked) {
                    flagNotification = true;
                    notification_toggle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    notification_toggle.setTextColor(getResources().getColorStateList(R.color.black));
                    Constants.setNotification_new(getActivity().getApplicationContext(), "0");
                } else {
                    flagNotification = false;
                    notification_toggle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    notification_toggle.setTextColor(getResources().getColorStateList(R.color.white));
                    Constants.setNotification_new(getActivity().getApplicationContext(), "1");
                }
            }
        });

        //Set OnClicklistener to the buttons
        btnTerms_condition.setOnClickListener(this);
        // All four buttons share this fragment's onClick, which tells them apart by reference.
        btnAbout.setOnClickListener(this);
        btnCompliance.setOnClickListener(this);
        btnFooterButton.setOnClickListener(this);
    }

    /***************************************************************************************************************************
     * 																												               *
     *        Method : init                                                                                                 *
     *        Description: use to initialize objects of TableCharityDetails
     ***************************************************************************************************************************/

    private void init() {
        // The table helper is built with the activity as its context, so init must run while the
        // fragment is attached, as it does inside onCreateView.
        tableCharityDetails = new TableCharityDetails(getActivity());
    }
    /***************************************************************************************************************************
     * 																												               *
     *        Method : GetData                                                                                                 *
     *        Description: use TableCharityDetails to load the charity details                                      *
     ***************************************************************************************************************************/

    private void GetData() {
        // The connection is opened before the reads that use it, and the finally block closes it
        // whether they succeed or throw.
        try { // open DB_connection
            tableCharityDetails.open_db_connection();
            // The return value here is not used. This block fills
            // Constants.Charity_Details_MODEL_LIST as a side effect of getCharityList, and any
            // failure is ignored.
            tableCharityDetails.getRecordCount();
            tableCharityDetails.getCharityList();
        } catch (Exception e) {
            // errors are ignored here
        } finally {// finally close DB_connection.
            if (tableCharityDetails != null) {
                tableCharityDetails.close_db_connection();
            }
        }
    }
    /***************************************************************************************************************************
     * 																												               *
     *        Method : SetView                                                                                                 *
     *        Description: use to set the footer texts                                                                           *
     ***************************************************************************************************************************/

    public void SetView() {
        // Footer texts come from string resources; the footer button is the Contact entry handled
        // in onClick.
        txtQuestion_footer.setText(R.string.More_question);
        btnFooterButton.setText(R.string.CONTACT);
    }
    /***************************************************************************************************************************
     * 																												               *
     *        Method : onClick                                                                                                 *
     *        Description: use to show the fragment of the clicked button                                                     *
     ***************************************************************************************************************************/

    @Override
    public void onClick(View v) {
        // Each of the three detail buttons passes its title to SetFragment; any exception, for
        // example when there is no parent fragment, is logged and the screen stays as it is.
        if (v == btnTerms_condition) {
            try {
                SetFragment("TERMS & CONDITIONS");
            } catch (Exception ex) {
                Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());
            }
        } else if (v == btnAbout) {
            try {
                SetFragment("ABOUT");
            } catch (Exception ex) {
                Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());
            }
        } else if (v == btnCompliance) {
            try {
                SetFragment("COMPLIANCE");
            } catch (Exception ex) {
                Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());
            }
        } else if (v == btnFooterButton) {
            try {
                // Same navigation as SetFragment but with ContactFragment and no arguments; it
                // reuses the tag "termsFragment" and the back stack name "moreFragment".
                mFragmentManager = getParentFragment().getChildFragmentManager();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragment = new ContactFragment();
                fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "termsFragment");
                fragmentTransaction.addToBackStack("moreFragment");
                fragmentTransaction.commit();
            } catch (Exception ex) {
                Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());
            }
        }
    }
    /****************************************************************************************************
     * 																									*
     *      Method:SetFragment						                                                    *
     *      Description: use to create instance of MoreDetailFragment. 								*
     *																									*
     ****************************************************************************************************/

    public void SetFragment(String more_title) {
        // The parent fragment's child manager is used so the new page replaces this fragment
        // inside the parent's container; if getParentFragment returns null this throws, and the
        // callers in onClick catch it.
        mFragmentManager = getParentFragment().getChildFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragment = new MoreDetailFragment();
        Bundle args = new Bundle();
        // The title goes under "MORE_TITLE"; the About button, for example, gives
        // MoreDetailFragment the value "ABOUT".
        args.putString("MORE_TITLE", more_title);
        fragment.setArguments(args); // set the title.
        // replace removes this fragment's view from the container, and addToBackStack lets Back
        // pop the detail page and rebuild this one, running onCreateView again.
        fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "termsFragment");
        fragmentTransaction.addToBackStack("moreFragment");
        // commit schedules the transaction instead of running it at once, and throws
        // IllegalStateException if called after the host has saved its state.
        fragmentTransaction.commit();
    }
}
