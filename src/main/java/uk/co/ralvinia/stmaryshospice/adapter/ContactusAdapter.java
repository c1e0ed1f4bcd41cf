/*
 * Shows contact entries as list rows with a name, phone number, logo, call icon and email button.
 * The rows come from the list given to the constructor, and the adapter reads that same list on
 * every call. Presses are not handled here: a press on the number area sends what=1002 and a press
 * on the email button sends what=1003 to the static handler in ContactFragment, each with the row
 * position in arg1, and the fragment acts on them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.fragment.ContactFragment;
import uk.co.ralvinia.stmaryshospice.model.CharityContactModel;

public class ContactusAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as given, so later changes to it appear once the list view
     * refreshes.
     */
    ArrayList<CharityContactModel> contactModelsArray;
    private final String mLOGTAG = "ContactusAdapter";
    private Activity mContext;

    public ContactusAdapter(Activity context, ArrayList<CharityContactModel> contactModelsArrayList) {
        mContext = context;
        contactModelsArray = contactModelsArrayList;
    }

    public static class ViewHolder {
        public TextView txt_contact_title;
        public TextView txt_contact_number;
        public Button btnEmail;
        public ImageView img_logo;
        public ImageView img_call;
        public LinearLayout liner_contact_number;
    }

    @Override
    public int getCount() {
        return contactModelsArray.size();
    }

    @Override
    public Object getItem(int position) {
        return contactModelsArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // A row is inflated and its views are looked up only when no recycled view is supplied;
        // after that the holder comes from the view's tag.
        if (rowView == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            rowView = inflater.inflate(R.layout.layout_contact_item, null);
            // configure view holder

            ContactusAdapter.ViewHolder viewHolder = new ContactusAdapter.ViewHolder();
            viewHolder.txt_contact_title = (TextView) rowView.findViewById(R.id.txt_contact_title);
            viewHolder.txt_contact_number = (TextView) rowView.findViewById(R.id.txt_contact_number);
            viewHolder.img_logo = (ImageView) rowView.findViewById(R.id.img_logo);
            viewHolder.img_call = (ImageView) rowView.findViewById(R.id.img_call);
            viewHolder.btnEmail = (Button) rowView.findViewById(R.id.btnEmail);
            viewHolder.liner_contact_number = (LinearLayout) rowView.findViewById(R.id.liner_contact_number);

            rowView.setTag(viewHolder);
        }

        // fill data
        ContactusAdapter.ViewHolder holder = (ContactusAdapter.ViewHolder) rowView.getTag();
        holder.txt_contact_title.setText(contactModelsArray.get(position).getContactName());
        holder.txt_contact_number.setText(contactModelsArray.get(position).getContactPhoneNumber());

        // An empty path is passed as null, which shows the placeholder; Picasso throws on an
        // empty string.
        String image = contactModelsArray.get(position).getContactImage();
        Picasso.with(mContext)
                .load(TextUtils.isEmpty(image) ? null : image)
                .placeholder(R.drawable.pocketappicon)
                .into(holder.img_logo);

        // The phone number must not be null, because equals is called on it. An empty number hides
        // the call icon with INVISIBLE, which keeps its space so the row layout does not shift.
        if(contactModelsArray.get(position).getContactPhoneNumber().equals("")){
            // Both branches set the visibility, because a recycled row may still carry the state
            // from a contact it showed before.
            holder.img_call.setVisibility(View.INVISIBLE);
        }else{
            holder.img_call.setVisibility(View.VISIBLE);
        }

        // A press on the number area sends what=1002. For example, a press on row 2 gives arg1=2,
        // which the fragment can use to look the contact up in its own list.
        holder.liner_contact_number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1002;
                message.arg1 = position;
                if (ContactFragment.mContactHandler != null)
                    ContactFragment.mContactHandler.sendMessage(message);
            }
        });

        // A press on the email button sends what=1003 with the same position. When ContactFragment
        // has no handler, the press is ignored.
        holder.btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1003;
                message.arg1 = position;
                if (ContactFragment.mContactHandler != null)
                    ContactFragment.mContactHandler.sendMessage(message);
            }
        });

        return rowView;
    }
}
