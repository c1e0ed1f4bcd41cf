/*
 * Wraps Charity_MoreInfoFragment in a child fragment manager the same way CharityParentFragment
 * wraps the list: on first creation it places the details fragment into
 * frameLayout_parent_container and records it on the child back stack, and the static field tracks
 * the attached instance.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.ralvinia.stmaryshospice.R;

public class Charity_MoreInfoParentFragment extends Fragment {
    private final String mLOGTAG = "Charity_MoreInfoParentFragment";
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
        View moreInfoParentView = inflater.inflate(R.layout.fragment_parent, container, false);
        // A restored view keeps whatever child the child manager restored instead of adding
        // another.
        if (savedInstanceState == null) {
            showChildFragment();
        }
        return moreInfoParentView;
    }


    private void showChildFragment() {
        try {
            mFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // No arguments bundle is set, so the child's pos stays 0 and it shows the first entry
            // of the shared list.
            Fragment fragment = new Charity_MoreInfoFragment();
            fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "Charity_MoreInfoParentFragment");
            fragmentTransaction.addToBackStack("charityMoreFragment");
            fragmentTransaction.commit();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAttach(Activity context) {
        // Cleared again in onDetach, so the field is non-null only while an instance is attached.
        fragment = this;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        fragment = null;
        super.onDetach();
    }
}
