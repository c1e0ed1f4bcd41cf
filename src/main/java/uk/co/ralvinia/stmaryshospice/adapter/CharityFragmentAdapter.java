/*
 * Shows charity articles as list rows, each with a title, details text, a logo loaded by Picasso
 * and a "more info" button. The adapter keeps no list of its own: getCount, getItem and getView
 * all read the static list in Constants on every call, so that list must not shrink between the
 * list view asking for the count and asking for a row. A button press is passed on as a Message to
 * the static handler in CharityFragment, and that handler decides what happens next.
 */
package uk.co.ralvinia.stmaryshospice.adapter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.fragment.CharityFragment;
import uk.co.ralvinia.stmaryshospice.util.Constants;

/**
 * The Activity is kept so that its LayoutInflater can build rows and Picasso can be given a
 * context.
 */
public class CharityFragmentAdapter extends BaseAdapter {

    private final String mLOGTAG = "CharityFragmentAdapter";
    private Activity mContext;

    public CharityFragmentAdapter(Activity context)
    {
        mContext = context;
    }

    /**
     * Holds the row's child views, so a recycled row is bound without calling findViewById again.
     */
    public static class ViewHolder{
        public Button btn_moreinfo;
        public TextView txt_charityTitle;
        public TextView txt_charityDetails;
        public ImageView img_charityLogo;
    }
    @Override
    public int getCount() {

        return Constants.Charity_ArticlesModel_MODEL_LIST.size();
    }
    @Override
    public Object getItem(int position) {
        return Constants.Charity_ArticlesModel_MODEL_LIST.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are stable only while the shared list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        // Any exception while binding is printed and swallowed, and whatever view exists at that
        // point is returned.
        try {
            // Views are inflated and looked up only when the list view has no recycled row to hand
            // in; otherwise the holder stored in the tag is reused.
            if (rowView == null) {
                LayoutInflater inflater = mContext.getLayoutInflater();
                rowView = inflater.inflate(R.layout.charitylist_item, null);
                // configure view holder
                CharityFragmentAdapter.ViewHolder viewHolder = new CharityFragmentAdapter.ViewHolder();
                viewHolder.txt_charityTitle = (TextView) rowView.findViewById(R.id.txt_charityTitle);
                viewHolder.txt_charityDetails = (TextView) rowView.findViewById(R.id.txt_charityDetails);
                viewHolder.img_charityLogo = (ImageView) rowView.findViewById(R.id.img_charityLogo);
                viewHolder.btn_moreinfo = (Button) rowView.findViewById(R.id.btn_moreinfo);
                rowView.setTag(viewHolder);
            }

            // fill data text
            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.txt_charityTitle.setText(Constants.Charity_ArticlesModel_MODEL_LIST.get(position).getArticleName());
            holder.txt_charityDetails.setText(Constants.Charity_ArticlesModel_MODEL_LIST.get(position).getArticleInfo());
            // fill data images.. An empty path is passed as null, which shows the placeholder;
            // Picasso throws on an empty string.
            String image = Constants.Charity_ArticlesModel_MODEL_LIST.get(position).getArticleImage();
            Picasso.with(mContext)
                    .load(TextUtils.isEmpty(image) ? null : image)
                    .placeholder(R.drawable.pocketappicon)
                    .into(holder.img_charityLogo);
            // The listener is replaced on every bind, so a recycled row reports its current
            // position and not the one it was built for. For example, a press on row 3 sends
            // what=1000 with arg1=3.
            holder.btn_moreinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what=1000;
                    message.arg1=position;
                    // If the fragment has no handler set, the press is dropped without error.
                    if(CharityFragment.mCharityMoreHandler != null)
                        CharityFragment.mCharityMoreHandler.sendMessage(message);
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return rowView;
    }

}
