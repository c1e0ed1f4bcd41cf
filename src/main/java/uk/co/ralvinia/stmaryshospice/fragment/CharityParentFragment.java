/*
 * Hosts the charity list as a child fragment so that the list and its details screen share one
 * container. On a first creation it adds CharityFragment to the child manager in
 * frameLayout_parent_container of the fragment_parent layout; CharityFragment later replaces
 * itself in that same container through this manager. The static field points at the attached
 * instance.
 */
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

public class CharityParentFragment extends Fragment {
    private final String mLOGTAG = "CharityParentFragment";
    public View mView;
    public FragmentManager mFragmentManager;
    public static Fragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View charityParentView = inflater.inflate(R.layout.fragment_parent, container, false);
        FlurryAgent.logEvent("CharityParent");
        // Only a new view gets a fresh list; a restored one keeps the children the child
        // manager restored.
        if (savedInstanceState == null) {
            showChildFragment();
        }
        return charityParentView;
    }

    private void showChildFragment() {
        try {
            mFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            Fragment fragment = new CharityFragment();
            // replace removes any child already in the container before adding the list.
            fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "CharityParentFragment");
            // The back stack entry is recorded on the child manager, not the activity's.
            fragmentTransaction.addToBackStack("charityFragment");
            fragmentTransaction.commit();
        } catch (Exception ex) {
            Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());
        }
    }

    @Override
    public void onAttach(Activity context) {
        // The static field holds this parent while attached and is cleared on detach.
        fragment = this;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        fragment = null;
        super.onDetach();
    }
}
