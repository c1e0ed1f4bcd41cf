/*
 * Lists previous draws by date as tappable rows that alternate in background colour. Each row
 * formats the model's draw time (epoch milliseconds) as dd/MM/yyyy and passes that string to
 * Constants.ChangeDateFormat for the text shown. A press on a row sends what=1001 with the row
 * position to the static handler in RevealWinnerFragment, which then handles it.
 */
package uk.co.ralvinia.stmaryshospice.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.fragment.RevealWinnerFragment;
import uk.co.ralvinia.stmaryshospice.model.PreviousDrawDetailsModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class RevealWinnerAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as given, and its order sets the position numbers sent when a
     * row is pressed.
     */
    ArrayList<PreviousDrawDetailsModel> PreviousDrawDetails_MODEL_LIST;

    private final String mLOGTAG = "RevealWinnerAdapter";
    private Activity mContext;

    public RevealWinnerAdapter(Activity context, ArrayList<PreviousDrawDetailsModel> PreviousDrawDetails_MODEL) {
        mContext = context;
        PreviousDrawDetails_MODEL_LIST = PreviousDrawDetails_MODEL;
    }

    public static class ViewHolder {
        public TextView txt_RevealWinner;
        public ImageView img_reveal_winner_next;
        /**
         * The area of the row that takes presses.
         */
        RelativeLayout relative_first_winner;
    }

    @Override
    public int getCount() {
        return PreviousDrawDetails_MODEL_LIST.size();
    }

    @Override
    public Object getItem(int position) {
        return PreviousDrawDetails_MODEL_LIST.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            rowView = inflater.inflate(R.layout.layout_winner_item, null);
            // configure view holder

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txt_RevealWinner = (TextView) rowView.findViewById(R.id.txt_RevealWinner);
            viewHolder.img_reveal_winner_next = (ImageView) rowView.findViewById(R.id.img_reveal_winner_next);
            viewHolder.relative_first_winner = (RelativeLayout) rowView.findViewById(R.id.relative_first_winner);

            rowView.setTag(viewHolder);
        }

        // Background alternates by position: rows 0, 2, 4 get the fixed colour and rows 1, 3 are
        // transparent. Both cases are set, because recycled rows change position.
        if (position % 2 == 1) {
            rowView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rowView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        // Each bind logs the model's toString at error level.
        Log.e(mLOGTAG, PreviousDrawDetails_MODEL_LIST.get(position).toString());
        try {

            // The formatter uses the device's default time zone, so the same time can fall on
            // different days on different devices; for example, 0 ms formats as "01/01/1970" in
            // UTC.
            DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date dateInMillisecond = new Date(PreviousDrawDetails_MODEL_LIST.get(position).getDrawDate().longValue());
            String drawDateString = inputFormat.format(dateInMillisecond);
            holder.txt_RevealWinner.setText(Constants.ChangeDateFormat(drawDateString));

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // The listener is set again on each bind, so the position captured is that of the row now
        // shown; for example, a press on row 4 sends what=1001 with arg1=4. If the fragment has no
        // handler, the press is dropped.
        holder.relative_first_winner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1001;
                message.arg1 = position;
                if (RevealWinnerFragment.mDrawWinnerMoreHandler != null)
                    RevealWinnerFragment.mDrawWinnerMoreHandler.sendMessage(message);
            }
        });
        return rowView;
    }

}
