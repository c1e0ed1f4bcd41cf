/*
 * Shows the latest draw's prizes and date at the top and lists the earlier draws below, reading
 * every row through TablePreviousDrawDetails into Constants.PreviousDrawDetails_MODEL_LIST. Row 0
 * of that shared list is taken as the latest draw, and a copy without it backs the
 * RevealWinnerAdapter list. A choice of an older draw arrives as a message on the static handler,
 * while the reveal button opens the latest draw; both open PreviousDrawWinnerFragment with that
 * draw's date through the parent's child manager. The handler is recreated on each onCreateView
 * and cleared in onDestroyView.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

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
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.activities.MainActivity;
import uk.co.ralvinia.stmaryshospice.adapter.RevealWinnerAdapter;
import uk.co.ralvinia.stmaryshospice.database.TablePreviousDrawDetails;
import uk.co.ralvinia.stmaryshospice.model.PreviousDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

/****************************************************************************************************
 * 		ClassName           : RevealWinnerFragment.java
 *
 * 		Description         : This is use to show the latest draw prizes and the previous draws.
 *
 *																						            *
 ****************************************************************************************************/
public class RevealWinnerFragment extends Fragment implements View.OnClickListener
{
    /** Log tag for class name */
    private final String mLOGTAG = "RevealWinnerFragment";
    /** create instance of view*/
    public View mView;
    /** child fragment manager */
    public FragmentManager mFragmentManager;
    /** static fragment reference.*/
    public static Fragment fragment = null;
    /** create instance of handler*/
    static public Handler mDrawWinnerMoreHandler;
    /**
     * Last index received from a handler message; it indexes older_PreviousDrawDetails_MODEL_LIST,
     * not the full shared list.
     */
    int position;
    /** create instance of textview to set text. */
    TextView txt_LastDraw,txt_NoDataFound,txt_Date_latest,txt_Month_Year_latest,txt_first_Prize;
    /** create instance of button to set text. */
    Button btn_See_Current_Draw, btn_RevealWinner;
    /** list view to show the list of dates.*/
    ListView list_Reveal_winner;
    List<String> PrizeNameArrayList = new ArrayList<String>();
    List<String> PrizeValueArrayList = new ArrayList<String>();
    /**
     * Copy of the shared list without its first entry, so position p here is position p + 1 in
     * Constants.PreviousDrawDetails_MODEL_LIST; it stays null until SetData finds at least one
     * row.
     */
    ArrayList<PreviousDrawDetailsModel> older_PreviousDrawDetails_MODEL_LIST;
    /**
     * List to store latest winner date and time.
     */
    ArrayList<String> RevealDateArrayList = new ArrayList<String>();

    /** create instance of adapter;*/
    RevealWinnerAdapter revealWinneradapter;

/**********************************************************************************
 * 																				  *
 *        Method : onCreateView												      *
 *        Description: use onCreateView										      *
 * @param inflater 															      *
 * @param container															      *
 * @param savedInstanceState												      *
 * @return ;																      *
 * 																				  *
 **********************************************************************************/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.activity_reveal_winner,container,false);
        // txt_first_Prize is bound here, not in FindViews, and must be bound before SetData writes
        // the prize text; ScrollingMovementMethod lets a long prize list scroll inside the
        // TextView.
        txt_first_Prize = (TextView) v.findViewById(R.id.txt_first_Prize);
        txt_first_Prize.setMovementMethod(new ScrollingMovementMethod());
        init();
        FindViews(v); // finde the views
        try
        {
            // SetData already catches Exception inside its own try, so a ParseException from its
            // body is logged there and not here.
            SetData();
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        // A new Handler is made on each view creation and stored in the static field, so senders
        // post to the current instance; the no-argument constructor binds it to the calling
        // thread's looper, here the main thread.
        mDrawWinnerMoreHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Code 1001 carries an index into the older-draws list in arg1, and other codes
                // are ignored; arg1 of 0, for example, opens the second row of the shared list.
                if (msg.what == 1001 )
                {
                    position=msg.arg1;
                    showChildFragment(position);
                }
            }
        };
        return v;
    }
    /**********************************************************************************
     * 																				  *
     *        Method : findviews													  *
     *        Description: use to findviews                                           *
     * @param v 																      *
     * 																				  *
     **********************************************************************************/
    private void FindViews(View v)
    {
        txt_LastDraw = (TextView) v.findViewById(R.id.txt_LastDraw);
        txt_NoDataFound = (TextView) v.findViewById(R.id.txt_NoDataFound);
        btn_See_Current_Draw = (Button) v.findViewById(R.id.btn_See_Current_Draw);
        btn_RevealWinner = (Button) v.findViewById(R.id.btn_RevealWinner);
        txt_Date_latest=(TextView) v.findViewById(R.id.txt_Date_latest);
        txt_Month_Year_latest=(TextView) v.findViewById(R.id.txt_Month_Year_latest);
        list_Reveal_winner= (ListView) v.findViewById(R.id.list_Reveal_winner);

        btn_RevealWinner.setOnClickListener(this);
        btn_See_Current_Draw.setOnClickListener(this);
    }
    /** * Method: SetData
     Description: fetch all the stored data from Table.*/
    private void SetData() throws ParseException
    {
        TablePreviousDrawDetails tablePreviousDrawDetails = new TablePreviousDrawDetails
                (getActivity());
        try
        { // open db_connection
            tablePreviousDrawDetails.open_db_connection();
            // fetch table count
            tablePreviousDrawDetails.getRecordCount();
            /**Get PREVIOUS_DRAW_DETAILS from db*/
            tablePreviousDrawDetails.getPreviousDrawDetailsList();
            // Rows are read from the shared static list that getPreviousDrawDetailsList fills, not
            // from a return value, and row 0 is treated as the latest draw.
            if (Constants.PreviousDrawDetails_MODEL_LIST.size() >0)
            {
                /** Set text for the prizes and values of the latest draw */
                PrizeNameArrayList = Constants.convertStringToList(Constants.PreviousDrawDetails_MODEL_LIST.get(0).getPrizeNameArray());
                PrizeValueArrayList = Constants.convertStringToList(Constants.PreviousDrawDetails_MODEL_LIST.get(0).getPrizeValueArray());
                String str="";
                // Builds one "name : value" line per prize, joined by newlines, so names [A, B]
                // with values [1, 2] give "A : 1\nB : 2"; the loop follows the values list, so a
                // shorter names list throws IndexOutOfBoundsException, which is caught below.
                for(int i=0;i<PrizeValueArrayList.size();i++)
                {
                    // str starts as the "" literal, so this identity check holds only until the
                    // first line is assigned.
                    if(str=="")
                    {
                        str=PrizeNameArrayList.get(i) +" " + ":" + " " + PrizeValueArrayList.get(i);
                    }
                    else
                    {
                        str+= "\n"+PrizeNameArrayList.get(i) + " " + ":" + " "+ PrizeValueArrayList.get(i);
                    }
                }
                txt_first_Prize.setText(str);
                Log.e(mLOGTAG, "Date--"+Constants.PreviousDrawDetails_MODEL_LIST.get(0).getDrawDate());
                DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Same date handling as PreviousDrawWinnerFragment: the first row's date is
                // formatted as dd/MM/yyyy, reshaped by Constants.ChangeDateFormat and split at the
                // first space into a day and an uppercased remainder.
                Date dateInMillisecond= new Date(Constants.PreviousDrawDetails_MODEL_LIST.get(0).getDrawDate());
                String drawDateString = inputFormat.format(dateInMillisecond);
                String date = Constants.ChangeDateFormat(drawDateString);
                Log.e(mLOGTAG, "Changed Date-"+date);
                String[] arr=date.split(" ",2);
                String Latest_date = arr[0];
                String Month_year=arr[1];
                txt_Date_latest.setText(Latest_date);
                txt_Month_Year_latest.setText(Month_year.toUpperCase());
                list_Reveal_winner.setVisibility(View.VISIBLE);
                txt_NoDataFound.setVisibility(View.GONE);
                txt_LastDraw.setVisibility(View.VISIBLE);
                // The copy is taken before remove(0), so the shared list keeps the latest draw;
                // with a single row the copy is empty and the list shows nothing while the latest
                // draw still shows above it.
                older_PreviousDrawDetails_MODEL_LIST
                        = new ArrayList<>();
                older_PreviousDrawDetails_MODEL_LIST.addAll(Constants.PreviousDrawDetails_MODEL_LIST);
                older_PreviousDrawDetails_MODEL_LIST.remove(0);
                revealWinneradapter = new RevealWinnerAdapter(getActivity(), older_PreviousDrawDetails_MODEL_LIST);
                list_Reveal_winner.setAdapter(revealWinneradapter);
                Log.e(mLOGTAG, "date"+ Constants.PreviousDrawDetails_MODEL_LIST.get(0).getDrawDate());

            }
            else
            {
                list_Reveal_winner.setVisibility(View.GONE);
                txt_NoDataFound.setVisibility(View.VISIBLE);
                txt_LastDraw.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a changed date with no space, is logged and leaves the views as
            // they were set up to that point.
            Log.e(mLOGTAG, "tablePreviousDrawDetails exception " + e.toString());
        }
        finally
        {// finally close db_connection
            if (tablePreviousDrawDetails != null)
                tablePreviousDrawDetails.close_db_connection();
        }
    }

    /**********************************************************************************
     * 																				  *
     *        Method : init															  *
     *        Description: use to init                                                  *
     * 																				  *
     **********************************************************************************/
    private void init()
    {
    }
    /**
     * Opens a draw by its index in the full shared list, so 0 is the latest draw; the reveal
     * button uses it.
     */
    private void showChildFragmentbuttonclick(int position)
    {
        try
        {
            mFragmentManager = getParentFragment().getChildFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragment = new PreviousDrawWinnerFragment();
            Bundle args = new Bundle();
            args.putString("position", "" + position);
            // The DrawDate string becomes the query key in PreviousDrawWinnerFragment, and the
            // index travels as text.
            args.putString("DrawDate",Constants.PreviousDrawDetails_MODEL_LIST.get(position).getDrawDate().toString());
            fragment.setArguments(args);
            fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "RevealWinnerFragment");
            // The back stack entry named "RevealWinnerFragment" lets Back return to this list,
            // which then rebuilds its view and handler.
            fragmentTransaction.addToBackStack("RevealWinnerFragment");
            fragmentTransaction.commit();
        }
        catch (Exception ex)
        { Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());}
    }
    /**********************************************************************************
     * 																				  *
     *        Method : showChildFragment											  *
     *        Description: use to show child fragment                                 *
     * @param position																  *
     * 																				  *
     **********************************************************************************/
    private void showChildFragment(int position)
    {
        // The index comes from the older list, so the draw opened is one row later than the same
        // index in the shared list; an out-of-range index, or a null list when SetData found no
        // rows, throws and is logged.
        try {
            mFragmentManager = getParentFragment().getChildFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragment = new PreviousDrawWinnerFragment();
            Bundle args = new Bundle();
            args.putString("position", "" + position);
            args.putString("DrawDate",older_PreviousDrawDetails_MODEL_LIST.get(position).getDrawDate().toString());
            fragment.setArguments(args);
            fragmentTransaction.replace(R.id.frameLayout_parent_container, fragment, "RevealWinnerFragment");
            fragmentTransaction.addToBackStack("RevealWinnerFragment");
            fragmentTransaction.commit();
        }
        catch (Exception ex)
        {Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());}
    }

    /**********************************************************************************
     * 																				  *
     *        Method : onClick														  *
     *        Description: use to handle the button clicks                             *
     * @param v 																      *
     * 																				  *
     **********************************************************************************/
    @Override
    public void onClick(View v)
    {


        // The reveal button always opens the latest draw through showChildFragmentbuttonclick(0).
        if (v == btn_RevealWinner)
        {
            showChildFragmentbuttonclick(0);
        }
        else if (v == btn_See_Current_Draw)
        {
            // The cast to MainActivity lets this button reuse the activity's Back handling; a
            // different host activity throws ClassCastException, which is logged.
            try
            {
                ((MainActivity) getActivity()).onBackPressed();
            }
            catch (Exception ex)
            {Log.e(mLOGTAG, "showChildFragment exception " + ex.toString());}
        }





    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The static handler would otherwise keep this fragment and its views alive.
        mDrawWinnerMoreHandler = null;
    }
}
