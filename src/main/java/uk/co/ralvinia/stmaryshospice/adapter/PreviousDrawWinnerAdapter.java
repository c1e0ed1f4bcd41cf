/*
 * Lists results of a previous draw, where header entries (prize title and value) and winner
 * entries (names) share one list. Every row uses the header layout, and the model's isHeader flag
 * decides what is shown. A header row shows both texts. A winner row shows only the name, with the
 * prize-value text removed from layout.
 */
package uk.co.ralvinia.stmaryshospice.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.model.PreviousDrawDetailsModel;

public class PreviousDrawWinnerAdapter extends BaseAdapter {


    private final String mLOGTAG = "PreviousDrawWinnerAdapter";
    private Activity mContext;
    /**
     * The caller's list is stored as given; its order decides where headers and winners appear.
     */
    ArrayList<PreviousDrawDetailsModel> PrevDrawWinnerArrayList;

    public PreviousDrawWinnerAdapter(Activity context, ArrayList<PreviousDrawDetailsModel> model) {
        mContext = context;
        PrevDrawWinnerArrayList = model;
    }

    public static class ViewHolder {
        public TextView txt_prev_winnerName;
    }

    public static class ViewHolder_header {
        public TextView txt_prize;
        public TextView txt_prize_value;
        public RelativeLayout rootview_bg;
    }


    @Override
    public int getCount() {
        return PrevDrawWinnerArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return PrevDrawWinnerArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        // Because every row uses the same layout, any recycled view can be rebound to either kind
        // of entry.
        if (rowView == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            rowView = inflater.inflate(R.layout.layout_winner_item_header, null);
            // configure view holder

            ViewHolder_header viewHolder = new ViewHolder_header();
            viewHolder.rootview_bg = (RelativeLayout) rowView.findViewById(R.id.rootview_bg);
            viewHolder.txt_prize = (TextView) rowView.findViewById(R.id.txt_prize);
            viewHolder.txt_prize_value = (TextView) rowView.findViewById(R.id.txt_prize_value);

            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder_header holder = (ViewHolder_header) rowView.getTag();

        // Text colour, background and the value view's visibility are set in both branches, so a
        // recycled row does not keep the look of the other kind.
        if (PrevDrawWinnerArrayList.get(position).isHeader()) {
            holder.txt_prize_value.setVisibility(View.VISIBLE);
            holder.txt_prize.setTextColor(Color.parseColor("#000000"));
            holder.txt_prize.setText(PrevDrawWinnerArrayList.get(position).getHeaderTitle());
            holder.txt_prize_value.setText(PrevDrawWinnerArrayList.get(position).getHeaderPrize());
            holder.rootview_bg.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        else{
            // GONE frees the value's space, so the name can take up the row.
            holder.txt_prize_value.setVisibility(View.GONE);
            holder.txt_prize.setTextColor(Color.parseColor("#25408f"));
            holder.txt_prize.setText(PrevDrawWinnerArrayList.get(position).getWinnerName());

            holder.rootview_bg.setBackgroundColor(Color.parseColor("#33A8ADBC"));
        }

        rowView.setTag(holder);
        return rowView;
    }

}
