/*
 * Shows the charity list read from the articles database and opens a details screen for a chosen
 * row. onCreateView inflates the layout, binds the views, then fills them from the shared
 * Constants list of charity articles, choosing between the list and a no-data label. Row taps
 * arrive as message 1000 on the public static handler, whose arg1 is the row index;
 * showChildFragment then swaps in Charity_MoreInfoFragment with that index through the parent
 * fragment's child manager.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.adapter.CharityFragmentAdapter;
import uk.co.ralvinia.stmaryshospice.database.TableArticles;
import uk.co.ralvinia.stmaryshospice.model.CharityModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class CharityFragment extends Fragment {

    private final String mLOGTAG = "CharityFragment";
    CharityModel charityModel;
    public View mView;
    ListView listview_charity;
    TextView text_nodata;
    CharityFragmentAdapter charityFragmentAdapter;
    public FragmentManager mFragmentManager;
    public static Fragment fragment = null;
    /**
     * Reassigned to a new Handler on every onCreateView, so messages reach only the fragment whose
     * view was built last; the Handler binds to the looper of the thread running onCreateView.
     */
    public static Handler mCharityMoreHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_charity, container, false);
        FlurryAgent.logEvent("Charity");
        Initialize();
        // Views must be bound before SetData, which toggles their visibility.
        Findviews(view);
        SetData();
        // Message 1000 opens the details of the charity at position arg1
        mCharityMoreHandler = new Handler() {

            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                if (msg.what == 1000) {
                    int position = msg.arg1;
                    showChildFragment(position);
                }
            }
        };
        return view;
    }

    private void SetData() {
        TableArticles tArticles = new TableArticles(getActivity());
        try {
            tArticles.open_db_connection();
            tArticles.getRecordCount();
            tArticles.getCharityList();
            // The choice reads the shared static list in Constants, not a return value; the
            // adapter is built with only the activity, and Charity_MoreInfoFragment later indexes
            // that same list by the passed position.
            if (Constants.Charity_ArticlesModel_MODEL_LIST.size() > 0) {
                text_nodata.setVisibility(View.GONE);
                listview_charity.setVisibility(View.VISIBLE);
                charityFragmentAdapter = new CharityFragmentAdapter(getActivity());
                listview_charity.setAdapter(charityFragmentAdapter);
            } else {
                text_nodata.setVisibility(View.VISIBLE);
                listview_charity.setVisibility(View.GONE);

            }
        } catch (Exception ex) {
            Log.e(mLOGTAG, "TableArticles exception " + ex.toString());
        } finally {
            if (tArticles != null) {
                // Runs whether or not the queries threw, so the connection is closed on every
                // path.
                tArticles.close_db_connection();
            }
        }
    }

    private void Initialize() {
        charityModel = new CharityModel();
    }

    private void Findviews(View view) {
        text_nodata = (TextView) view.findViewById(R.id.text_nodata);
        listview_charity = (ListView) view.findViewById(R.id.listview_charity);
    }

    private void showChildFragment(int pos) {
        try {
            // The details replace this list inside the parent fragment's container, so the
            // parent's child manager is used; with no parent fragment, getParentFragment returns
            // null and the exception is logged without navigating.
            mFragmentManager = getParentFragment().getChildFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager
                    .beginTransaction();
            fragment = new Charity_MoreInfoFragment();
            Bundle bundle = new Bundle();
            // The index travels as a string, e.g. pos 3 becomes "3", and Charity_MoreInfoFragment
            // parses it back with Integer.parseInt.
            bundle.putString("position", "" + pos);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.frameLayout_parent_container,
                    fragment, "CharityFragment");
            // Putting the swap on the back stack lets Back return from the details to the list.
            fragmentTransaction.addToBackStack("charityFragment");
            fragmentTransaction.commit();
        } catch (Exception ex) {

            Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static handler would otherwise keep this fragment and its views alive.
        mCharityMoreHandler = null;
    }
}
