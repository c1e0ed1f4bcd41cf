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

/****************************************************************************************************
 * 		ClassName           : MoreParentFragment.java
 *
 * 		Description         : This is default class for creation of MoreParentFragment.
 * 	                          It will just declare child fragment manager and show default fragment MoreFragment.
 *
 ****************************************************************************************************/
public class MoreParentFragment extends Fragment {
    // Log tag for class name
    private final String mLOGTAG = "MoreParentFragment";
    /** child fragment manager */
    public FragmentManager mFragmentManager;
    /** static fragment reference.*/
    public static Fragment fragment = null;


    /** create instance of view*/
    public View mView;
    /***************************************************************************************************************************
     * 																												               *
     *        Method : onCreate                                                                                                 *
     *        Description: When fragment first time call                                                                          *
     ***************************************************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /***************************************************************************************************************************
     * 																												               *
     *        Method : onCreateView                                                                                                 *
     *        Description: use to declare Fragment view                                                                             *
     *		 Use to initialize the child fragment														                                       *
     *
     ***************************************************************************************************************************/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The child fragment is put into the container of this inflated layout. That container
        // only exists once the view is attached, which happens after the transaction commits
        // asynchronously.
        View moreParentView = inflater.inflate(R.layout.fragment_parent, container,false);
        // Only a new view gets a MoreFragment; a restored one keeps the children the child
        // manager restored.
        if (savedInstanceState == null) {
            showChildFragment();
        }
        return moreParentView;
    }

    /****************************************************************************************************
     * 																									*
     *      Method:showChildFragment						                                            *
     *      Description: use to create instance of MoreFragment. 								        *
     *																									*
     ****************************************************************************************************/
    private void showChildFragment() {
        try {

            // This uses the child manager, so MoreFragment and the fragments it opens through
            // getParentFragment() share this fragment's container.
            mFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            Fragment fragment = new MoreFragment();
            // The child is held locally, so the static field keeps the value onAttach stored.
            fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "MoreParentFragment");
            // This initial fragment is also put on the back stack; with only this entry left,
            // MainActivity.onBackPressed asks to quit instead of popping it.
            fragmentTransaction.addToBackStack("moreFragment");
            fragmentTransaction.commit();
        }
        catch (Exception ex)
        {Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());}
    }

    /****************************************************************************************************
     * 																									*
     *      Method: onAttach							                                                *
     *      Description: hold the reference of fragment							                        *
     * @param context                                                                                   *
     *                                                                                                  *
     ****************************************************************************************************/
    @Override
    public void onAttach(Activity context)
    {
        // The static reference is held only while this fragment is attached; onDetach clears it.
        fragment = this;
        super.onAttach(context);
    }
    /****************************************************************************************************
     * 																									*
     *      Method: onDetach							                                                *
     *      Description: set fragment to null 														    *
     *                                                                                                  *
     ****************************************************************************************************/
    @Override
    public void onDetach()
    {
        // The field is cleared on detach so the static reference does not keep a detached fragment
        // alive.
        fragment = null;
        super.onDetach();
    }
}
