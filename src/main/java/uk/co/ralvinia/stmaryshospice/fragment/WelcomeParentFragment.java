/*
 * Hosts WelcomeFragment in its own child container and exposes the attached instance through a
 * static field. onCreateView inflates fragment_parent and commits the child only on first
 * creation; onAttach sets the static reference and onDetach clears it.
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

import uk.co.ralvinia.stmaryshospice.R;

public class WelcomeParentFragment extends Fragment {
    private final String mLOGTAG ="WelcomeParentFragment";
    public View mView;
    /**
     * Non-null only between onAttach and onDetach; it points at this parent, not at the child,
     * because showChildFragment uses a local variable with the same name.
     */
    public static Fragment fragment = null;
    public FragmentManager mFragmentManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View welcomeParentView = inflater.inflate(R.layout.fragment_parent, container, false);
        // After a state restore the child fragment manager recreates WelcomeFragment by itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            showChildFragment();
        }
        return welcomeParentView;
    }

    private void showChildFragment(){
        try {
            mFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            Fragment fragment = new WelcomeFragment();
            fragmentTransaction.replace(R.id.frameLayout_parent_container,fragment,"WelcomeParentFragment");
            // Back-stacked; with only this entry left, MainActivity.onBackPressed asks to quit
            // instead of popping it.
            fragmentTransaction.addToBackStack("WelcomeFragment");
            fragmentTransaction.commit();
        } catch (Exception ex) {
            // On failure the error is logged and the parent stays without a child.
            Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());
        }

    }

    @Override
    public void onAttach(Activity context) {
        fragment = this;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {

        fragment = null;
        super.onDetach();
    }
}
