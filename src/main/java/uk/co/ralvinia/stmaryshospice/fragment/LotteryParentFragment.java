package uk.co.ralvinia.stmaryshospice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;

import uk.co.ralvinia.stmaryshospice.R;

/**
 * Container fragment that hosts LotteryFragment and the screens it opens inside
 * frameLayout_parent_container. The static field points at this instance only while it is
 * attached.
 */
public class LotteryParentFragment extends Fragment {
    private final String mLOGTAG = LotteryParentFragment.class.getSimpleName();
    public FragmentManager mFragmentManager;
    public View mView;
    public static Fragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View lotteryParentView = inflater.inflate(R.layout.fragment_parent, container, false);
        FlurryAgent.logEvent("LotteryParent");
        // Only a new view gets a LotteryFragment; a restored one keeps the children the child
        // manager restored.
        if (savedInstanceState == null) {
            showChildFragment();
        }
        return lotteryParentView;
    }

    /**
     * called when you need to show the child fragments in the parent fragment
     */
    private void showChildFragment() {
        // Getting the Fragment Manager instance.
        try {
            mFragmentManager = getChildFragmentManager();
            // Using the FragmentManager to into transaction
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // This part for adding the current Fragment
            Fragment fragment = new LotteryFragment();
            // Adding Fragment
            fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "LotteryParentFragment");
            // Puts the first child on the back stack; with only this entry left,
            // MainActivity.onBackPressed asks to quit instead of popping it.
            fragmentTransaction.addToBackStack("lotteryFragment");
            fragmentTransaction.commit();
        } catch(Exception ex) {
            Log.e(mLOGTAG, "showChildFragment exception "+ex.toString());
        }
    }

    @Override
    public void onAttach(Activity context) {
        // Set before super.onAttach so the reference exists as soon as attachment begins. It is
        // cleared in onDetach.
        fragment = this;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        fragment = null;
        super.onDetach();
    }
}
