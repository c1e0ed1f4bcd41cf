/*
 * Lists lottery prizes as rows, each with a prize name, a prize value, a star and a separator.
 * Names and values come from two parallel lists given to the constructor and are matched by index.
 * The row count comes from the names list, so the values list must hold at least as many entries.
 * The first row is drawn larger and bold, and every other row in the smaller style.
 */
package uk.co.ralvinia.stmaryshospice.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import uk.co.ralvinia.stmaryshospice.R;

public class NextWinnerLotteryListAdaptor extends BaseAdapter {
    private final String mLOGTAG = "NextWinnerLotteryListAdaptor";
    private Activity mContext;
    /**
     * Row count and getItem both come from this list; getItem returns only the name.
     */
    List<String> PrizeNameArray;
    List<String> PrizeValueArray;
    public NextWinnerLotteryListAdaptor(Activity context, List<String> PrizeNameArrayList,List<String> PrizeValueArrayList) {
        mContext = context;
        PrizeNameArray = PrizeNameArrayList;
        PrizeValueArray = PrizeValueArrayList;
    }
    public static class ViewHolder {
        public TextView prizeName;
        public TextView txt_PrizeValue;
        public ImageView ImgStar;
        public View view_seperater;
    }

    @Override
    public int getCount() {
        return PrizeNameArray.size();
    }

    @Override
    public Object getItem(int position) {
        return PrizeNameArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // A fresh holder is made on every call. On the recycled path it is replaced at once by the
        // holder stored in the view's tag.
        ViewHolder viewHolder = new ViewHolder();
        try {
            if (rowView == null) {
                LayoutInflater inflater = mContext.getLayoutInflater();
                rowView = inflater.inflate(R.layout.lottery_prize_listitem, null);

                viewHolder.prizeName = (TextView) rowView.findViewById(R.id.prizeName);
                viewHolder.txt_PrizeValue = (TextView) rowView.findViewById(R.id.txt_PrizeValue);
                viewHolder.ImgStar = (ImageView) rowView.findViewById(R.id.ImgStar);
                viewHolder.view_seperater = rowView.findViewById(R.id.view_seperater);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Every style property is set in both branches, because a recycled view may have been
            // row 0 before. Row 0 gets the big star, 18sp name text, 24sp value text, bold name
            // and the big dot; all other rows get the small star, 14sp, 18sp, normal weight and
            // the small dot.
            if (position == 0)
            {
                viewHolder.ImgStar.setImageResource(R.drawable.big_star);
                viewHolder.prizeName.setTextSize(18);
                viewHolder.txt_PrizeValue.setTextSize(24);
                viewHolder.prizeName.setTypeface(null, Typeface.BOLD);
                viewHolder.view_seperater.setBackgroundResource(R.drawable.big_dot);
                viewHolder.ImgStar.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.ImgStar.setImageResource(R.drawable.small_star);
                viewHolder.prizeName.setTextSize(14);
                viewHolder.txt_PrizeValue.setTextSize(18);
                viewHolder.prizeName.setTypeface(null, Typeface.NORMAL);
                viewHolder.view_seperater.setBackgroundResource(R.drawable.small_dot);
                viewHolder.ImgStar.setVisibility(View.VISIBLE);
            }

            viewHolder.prizeName.setText(PrizeNameArray.get(position));
            // A values list shorter than the names list throws IndexOutOfBoundsException here, and
            // the catch below does not stop it.
            viewHolder.txt_PrizeValue.setText(PrizeValueArray.get(position));

        }
        catch (Resources.NotFoundException nfe)
        {
            nfe.printStackTrace();
        }

        return rowView;
    }


}
