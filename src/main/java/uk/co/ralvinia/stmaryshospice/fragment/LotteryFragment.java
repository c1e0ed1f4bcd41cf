/*
 * Shows the next lottery draw's name, its prizes and a countdown in days, hours and minutes, with
 * buttons for the previous draw and for registering. onCreateView binds the views, then SetView
 * asks TableNextDrawDetails for the next-draw list and fills the screen from entry 0 of the shared
 * Constants.NextDrawDetailsModel_MODEL_LIST, which setTimer then reads too. The previous-draw
 * button swaps in RevealWinnerFragment when previous-draw rows exist, and the footer button loads
 * charity rows and opens the first one's register link in a browser. Each database read opens its
 * table's connection and closes it in a finally block.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.activities.MainActivity;
import uk.co.ralvinia.stmaryshospice.adapter.NextWinnerLotteryListAdaptor;
import uk.co.ralvinia.stmaryshospice.database.TableCharityDetails;
import uk.co.ralvinia.stmaryshospice.database.TableNextDrawDetails;
import uk.co.ralvinia.stmaryshospice.database.TablePreviousDrawDetails;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class LotteryFragment extends Fragment implements View.OnClickListener {
	private final String mLOGTAG = LotteryFragment.class.getSimpleName();
	public FragmentManager mFragmentManager;
	public View mView;
	public static Fragment fragment = null;

	/**
	 * Creates the prize lists up front so they exist before SetView replaces them with the lists
	 * parsed from the first next-draw row.
	 */
	public LotteryFragment() {
		PrizeNameArrayList = new ArrayList<String>();
		PrizeValueArrayList = new ArrayList<String>();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						  Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.activity_lottery, container, false);
		FlurryAgent.logEvent("Lottery");
		// Order matters: Findviews binds the views that the next calls write to, and SetView fills
		// the shared next-draw list that setTimer reads. Any exception is printed and the inflated
		// view is still returned, showing whatever state was reached.
		try {
			Findviews(v);
			SetView();
			setTimer();
			((MainActivity) getActivity()).setCharityVisible();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * Counts down to the next draw of the first next-draw row; an empty list starts no timer.
	 */
	private void setTimer() {
		try {
			if(Constants.NextDrawDetailsModel_MODEL_LIST.size()>0){
				String input = Constants.NextDrawDetailsModel_MODEL_LIST.get(0)
						.getDrawDate();

				// Interval is a number of days; text that is not an integer throws
				// NumberFormatException, which the outer catch logs, so no timer starts.
				int interval=Integer.parseInt(Constants.NextDrawDetailsModel_MODEL_LIST.get(0).getInterval());

				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

				// Slashes become dashes and a zero time is appended to fit the pattern, so the
				// draw falls at the start of its day in the device's default time zone.
				String dateInString=input.replace("/", "-") +" 00:00:00";

				Date drawDate = null;
				try {
					drawDate = sdf.parse(dateInString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Date currDate=new Date();

				// advance the draw date by whole intervals until it lies in the future
				if(currDate.after(drawDate)){
					// Each pass adds interval days, and 86400000 ms is one day. Example: a draw
					// nine and a half days ago with interval 7 moves to 7 days after it, still
					// past, then to 14 days, which is four and a half days ahead.
					while(currDate.after(drawDate)){
						drawDate.setTime(drawDate.getTime()+(86400000L*interval));
					}
				}

				//subtract current time
				long drawdateinmilis = drawDate.getTime();
				long duration=0;
				if(currDate.before(drawDate))
				{
					long currentTime = Calendar.getInstance().getTimeInMillis();

					//remaining time
					duration = drawdateinmilis - currentTime;
				}

				mCountDownTimer = new CountDownTimer(duration, 1000) {
					public void onTick(long millisUntilFinished) {
						long millis = millisUntilFinished;
						// Hours and minutes are taken modulo a day and an hour so the three fields
						// read together. Example: 90,061,000 ms gives days 01, hours 25 % 24 = 01
						// and minutes 1501 % 60 = 01; seconds are not shown.
						txt_days_value.setText(String
								.format("%02d",
										(TimeUnit.MILLISECONDS
												.toDays(millis))));
						txt_hr_value
								.setText(String.format(
										"%02d",
										TimeUnit.MILLISECONDS.toHours(millis)
												% (24)));
						txt_min.setText(String.format(
								"%02d",
								(TimeUnit.MILLISECONDS.toMinutes(millis) % 60)));

					}

					public void onFinish() {
						Log.d("CountDown", "Finish");
						// When the countdown ends, setTimer recomputes from the same first row,
						// rolls the draw date forward by the interval and starts a new timer,
						// replacing mCountDownTimer so onDestroyView cancels the running one.
						setTimer();
					}
				};
				mCountDownTimer.start();
			}

		} catch (NumberFormatException t) {
			Log.e(mLOGTAG, "SetTimer exception " + t.toString());
		}

	}

	/**
	 * Also registers this fragment as click listener on both buttons; onClick tells them apart by
	 * reference.
	 */
	private void Findviews(View v) {
		btnFooterButton = (Button) v.findViewById(R.id.btnFooterButton);
		Relative_list = (RelativeLayout) v.findViewById(R.id.Relative_list);
		Relative_NoData = (RelativeLayout) v
				.findViewById(R.id.Relative_NoData);
		list_next_Draw_winner = (ListView) v
				.findViewById(R.id.list_next_Draw_winner);
		txt_nodatafound = (TextView) v.findViewById(R.id.txt_nodatafound);
		txt_Title = (TextView) v.findViewById(R.id.txt_Title);
		btn_previous_draw = (Button) v.findViewById(R.id.btn_previous_draw);
		btn_previous_draw.setOnClickListener(this);
		btnFooterButton.setOnClickListener(this);
		txt_days_value = (TextView) v.findViewById(R.id.txt_days_value);
		txt_hr_value = (TextView) v.findViewById(R.id.txt_hr_value);
		txt_min = (TextView) v.findViewById(R.id.txt_min);
		list_next_Draw_winner.smoothScrollToPosition(0);

	}

	/**
	 * Prize names and their values, parsed from the first next-draw row and passed together to
	 * NextWinnerLotteryListAdaptor.
	 */
	List<String> PrizeNameArrayList;
	List<String> PrizeValueArrayList;
	NextWinnerLotteryListAdaptor nextWinnerLotteryListAdaptor;
	ListView list_next_Draw_winner;
	RelativeLayout Relative_NoData;
	RelativeLayout Relative_list;
	TextView txt_nodatafound;
	TextView txt_Title;
	Button btnFooterButton;
	CountDownTimer mCountDownTimer;
	Button btn_previous_draw;
	TextView txt_days_value;
	TextView txt_hr_value;
	TextView txt_min;

	/**
	 * The connection is closed in finally even when loading or parsing throws, and a caught
	 * exception leaves the panels as they were.
	 */
	private void SetView() {
		TableNextDrawDetails tableNextDrawDetails = new TableNextDrawDetails(
				getActivity());
		try {
			tableNextDrawDetails.open_db_connection();
			tableNextDrawDetails.getRecordCount();
			tableNextDrawDetails.getNextDrawDetailsList();
			if (Constants.NextDrawDetailsModel_MODEL_LIST.size() > 0) {
				PrizeNameArrayList = Constants
						.convertStringToList(Constants.NextDrawDetailsModel_MODEL_LIST
								.get(0).getPrizeNameArray());
				PrizeValueArrayList = Constants
						.convertStringToList(Constants.NextDrawDetailsModel_MODEL_LIST
								.get(0).getPrizeValueArray());
				Relative_list.setVisibility(View.VISIBLE);
				Relative_NoData.setVisibility(View.GONE);

				// The list is shown only for two or more prize names; one or none shows the
				// no-data panel, as an empty draw list does.
				if (PrizeNameArrayList.size() > 1) {
					nextWinnerLotteryListAdaptor = new NextWinnerLotteryListAdaptor(
							getActivity(), PrizeNameArrayList,
							PrizeValueArrayList);
					list_next_Draw_winner
							.setAdapter(nextWinnerLotteryListAdaptor);
					list_next_Draw_winner.smoothScrollToPosition(0);
				} else {
					Relative_list.setVisibility(View.GONE);
					Relative_NoData.setVisibility(View.VISIBLE);
				}

			} else {
				Relative_list.setVisibility(View.GONE);
				Relative_NoData.setVisibility(View.VISIBLE);
			}
		} catch (Exception t) {
			Log.e(mLOGTAG, "tableNextDrawDetails exception " + t.toString());
		} finally {
			if (tableNextDrawDetails != null) {
				tableNextDrawDetails.close_db_connection();
			}
		}

		// This runs outside the try; with an empty list the title keeps its layout text.
		if (Constants.NextDrawDetailsModel_MODEL_LIST.size() > 0)
			txt_Title
					.setText(Constants.NextDrawDetailsModel_MODEL_LIST.get(0).getDrawName());
	}

	@Override
	public void onClick(View v) {
		if (v == btn_previous_draw) {
			SetData();
		} else if (v == btnFooterButton) {
			GetCharityData();
			// Relies on GetCharityData having filled the charity list. No charity row or an empty
			// register link shows a dialog instead of opening a browser.
			if (Constants.Charity_Details_MODEL_LIST.size() > 0 && !Constants.Charity_Details_MODEL_LIST.get(0).getRegisterLink().equals("")) {
				String registerUrl = Constants.Charity_Details_MODEL_LIST.get(0).getRegisterLink();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(registerUrl));
				startActivity(browserIntent);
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

	/**
	 * Loads previous-draw rows and checks Constants.PreviousDrawDetails_MODEL_LIST: when it has
	 * entries it swaps in RevealWinnerFragment, otherwise it shows a dialog.
	 */
	private void SetData() {
		TablePreviousDrawDetails tablePreviousDrawDetails = new TablePreviousDrawDetails(
				getActivity());
		try {
			tablePreviousDrawDetails.open_db_connection();
			tablePreviousDrawDetails.getRecordCount();
			tablePreviousDrawDetails.getPreviousDrawDetailsList();
			if (Constants.PreviousDrawDetails_MODEL_LIST.size() > 0) {
				// Uses the parent's child manager, the one LotteryParentFragment used to add this
				// fragment into frameLayout_parent_container, so replace takes this screen's place
				// and addToBackStack lets Back return to it. Without a parent fragment the
				// exception is caught and logged.
				mFragmentManager = getParentFragment().getChildFragmentManager();
				FragmentTransaction fragmentTransaction = mFragmentManager
						.beginTransaction();
				fragment = new RevealWinnerFragment();
				fragmentTransaction.replace(R.id.frameLayout_parent_container,
						fragment, "LotteryFragment");
				fragmentTransaction.addToBackStack("RevealWinnerFragment");
				fragmentTransaction.commit();
			} else {

				Constants.showError_ok(getActivity(),
						"Previous draw not available.", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		} catch (Exception t) {
			Log.e(mLOGTAG, "tablePreviousDrawDetails exception " + t.toString());
		} finally {
			if (tablePreviousDrawDetails != null) {
				tablePreviousDrawDetails.close_db_connection();
			}
		}
	}

	/**
	 * Loads charity rows for onClick. The log line reads entry 0, so with no rows it throws after
	 * loading; that is caught and logged, and onClick then shows the dialog.
	 */
	private void GetCharityData() {
		TableCharityDetails tableCharityDetails = new TableCharityDetails(getActivity());
		try {
			tableCharityDetails.open_db_connection();
			tableCharityDetails.getRecordCount();
			tableCharityDetails.getCharityList();
			Log.e(mLOGTAG, "more" + Constants.Charity_Details_MODEL_LIST.get(0).getHeaderLogo());
		} catch (Exception t) {
			Log.e(mLOGTAG, "tableCharityDetails exception " + t.toString());
		} finally {
			if (tableCharityDetails != null) {
				tableCharityDetails.close_db_connection();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(mLOGTAG, "pause called");
		try {
			// Returns the prize list to its first row on every pause and resume; an exception here
			// is only printed.
			list_next_Draw_winner.smoothScrollToPosition(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(mLOGTAG, "resume called");
		try {
			list_next_Draw_winner.smoothScrollToPosition(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The countdown stops with its views; onCreateView starts it again.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

}
