/*
 * Shows the winners of one past draw: the draw date arrives in the fragment arguments, the
 * matching rows are read through TablePreviousDrawDetails, and they are handed to
 * PreviousDrawWinnerAdapter for the list. onCreateView runs init, findviews, GetIntentData and
 * SetData in that order, because SetData needs both the bound views and the DrawDate argument.
 * When the query returns no rows, a no-data message is shown in place of the list.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.adapter.PreviousDrawWinnerAdapter;
import uk.co.ralvinia.stmaryshospice.database.TablePreviousDrawDetails;
import uk.co.ralvinia.stmaryshospice.model.PreviousDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.model.PreviousDrawModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class PreviousDrawWinnerFragment extends Fragment
{
    private final String mLOGTAG = "PrevWinnerFragment";
    public View mView;
    public FragmentManager mFragmentManager;
    public static Fragment fragment = null;
    /**
     * DrawDate is the key passed to GetSpecificDrawDateList; it stays null when the fragment was
     * given no arguments.
     */
    String DrawDate;
    TextView txt_NoDataFound,txt_Date,txt_Month_Year;
    static public Handler mDrawWinnerMoreHandler;
    String position;
    PreviousDrawWinnerAdapter previousDrawWinnerAdapter;
    ListView list_Prev_Draw_winner;

    List<String> PrizeNameArrayList = new ArrayList<String>();
    List<String> PrizeValueArrayList = new ArrayList<String>();
    List<String> PrevWinnerArrayList = new ArrayList<String>();

    PreviousDrawModel previousDrawModel;
    PreviousDrawModel previousDrawModel2;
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
        View v = inflater.inflate(R.layout.activity_prev_draw_winner,container,false);
        init();
        findviews(v);
        GetIntentData();
        SetData();
        return v;
    }
    /**********************************************************************************
     * 																				  *
     *        Method : GetIntentData												  *
     *        Description: Use to getdata                                             *
     * 																				  *
     **********************************************************************************/
    private void GetIntentData()
    {

        // Both values are read as strings; RevealWinnerFragment stores the index with "" +
        // position, so an index of 2 arrives as "2".
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            position = bundle.getString("position");
            DrawDate = bundle.getString("DrawDate");
        }
    }
    /** * Method: SetData
         Description: fetch all the stored data and passed to the adapter.*/
    private void SetData()
    {
        // A new table helper is created on each call and closed in finally, so no connection
        // outlives this method.
        TablePreviousDrawDetails tablePreviousDrawDetails = new TablePreviousDrawDetails(getActivity());
        try
        {
            // open db_connection
            tablePreviousDrawDetails.open_db_connection();
            // get specific table count
            tablePreviousDrawDetails.getRecordCount();
            /**Get PREVIOUS_DRAW_DETAILS from db*/
            ArrayList<PreviousDrawDetailsModel> model =tablePreviousDrawDetails.GetSpecificDrawDateList(DrawDate);

            // Visibility switches between the list and the no-data text so only one of them shows.
            if (model.size() > 0)
            {
                txt_NoDataFound.setVisibility(View.GONE);
                list_Prev_Draw_winner.setVisibility(View.VISIBLE);
                previousDrawWinnerAdapter = new PreviousDrawWinnerAdapter(getActivity(), model);
                list_Prev_Draw_winner.setAdapter(previousDrawWinnerAdapter);
                // The header date comes from the first row only: its stored date becomes a Date,
                // is formatted as dd/MM/yyyy, is reshaped by Constants.ChangeDateFormat, and is
                // split at the first space into a day part and an uppercased remainder, so a
                // result "7 x y" gives "7" and "X Y".
                DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date dateInMillisecond= new Date(model.get(0).getDrawDate());
                String drawDateString = inputFormat.format(dateInMillisecond);
                String date = Constants.ChangeDateFormat(drawDateString);
                Log.e(mLOGTAG, "Changed Date-" + date);
                // If the changed date has no space, arr has one element and arr[1] throws; the
                // catch below logs it after the adapter has already been set.
                String[] arr=date.split(" ",2);
                String Latest_date = arr[0];
                String Month_year=arr[1];
                txt_Date.setText(Latest_date);
                txt_Month_Year.setText(Month_year.toUpperCase());
            }
            else
            {
                txt_NoDataFound.setVisibility(View.VISIBLE);
                list_Prev_Draw_winner.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        { Log.e(mLOGTAG, "tablePreviousDrawDetails exception " + e.toString());}
        finally
        { //finally close db_connection
            if (tablePreviousDrawDetails != null) {
                tablePreviousDrawDetails.close_db_connection();
            }
        }
    }
    /**********************************************************************************
     * 																				  *
     *        Method : init											                  *
     *        Description: use to initialise the model                                *
     * 																				  *
     **********************************************************************************/
    public void init()
    {
        previousDrawModel = new PreviousDrawModel();

    }

    /**********************************************************************************
     * 																				  *
     *        Method : findviews														  *
     *        Description: use to findviews                                           *
     * @param v 																      *
     * 																				  *
     **********************************************************************************/
    private void findviews(View v)
    {
        // These views must be bound before SetData, which changes their visibility and text.
        txt_NoDataFound = (TextView) v.findViewById(R.id.txt_NoDataFound);
        txt_Date = (TextView) v.findViewById(R.id.txt_Date);
        txt_Month_Year = (TextView) v.findViewById(R.id.txt_Month_Year);
        list_Prev_Draw_winner= (ListView) v.findViewById(R.id.list_Prev_Draw_winner);
    }
}
