/*
 * Lists the charity's contacts read from the contact database and lets the user call or e-mail
 * them. SetData fills the field Contact_Charity_MODEL_List, and the public static handler indexes
 * that same list by arg1 on message 1002 (phone) or 1003 (e-mail), so positions match the
 * adapter's rows. The footer button e-mails the address held first in
 * Constants.Charity_Details_MODEL_LIST. Before starting the dialer or mail chooser it sets flags
 * on LotteryApplication, and the call flag is reset to false each time the view is built.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.activities.LotteryApplication;
import uk.co.ralvinia.stmaryshospice.adapter.ContactusAdapter;
import uk.co.ralvinia.stmaryshospice.database.TableCharityContact;
import uk.co.ralvinia.stmaryshospice.model.CharityContactModel;
import uk.co.ralvinia.stmaryshospice.model.ContactModel;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class ContactFragment extends Fragment implements View.OnClickListener {
    ListView list_contact;
    ContactusAdapter contact_adapter;
    TextView txtQuestion_footer, txt_Nodata;
    Button btnFooterButton;
    ContactModel contactmodel;
    String phnNo;
    String emailstr;
    private String mLOGTAG = "ContactFragment";
    /**
     * Starts empty so a message arriving after loading failed gives an index error, caught in the
     * handler, rather than a null list.
     */
    ArrayList<CharityContactModel> Contact_Charity_MODEL_List = new ArrayList<>();

    public ContactFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_contact, container, false);
        FlurryAgent.logEvent("Contact");
        initialize();
        Findviews(view);
        // Reset before any call is started from this view; the handler and CallOnNumber set it
        // back to true.
        LotteryApplication.check_return_call = false;
        SetData();
        // Message 1002 calls and 1003 e-mails the contact at position arg1
        mContactHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1002) {
                    int pos = msg.arg1;
                    try {
                        phnNo = Contact_Charity_MODEL_List.get(pos).getContactPhoneNumber();
                        // Set before the call as well as after, so it is true even if CallOnNumber
                        // throws before reaching its own assignment.
                        LotteryApplication.check_return_call = true;
                        CallOnNumber(phnNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 1003) {
                    int pos = msg.arg1;
                    try {
                        emailstr = Contact_Charity_MODEL_List.get(pos).getContactEmail();
                        SendEmail(emailstr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        return view;

    }

    private void initialize() {
        contactmodel = new ContactModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(mLOGTAG, "ContactFragment onResume");

    }

    private void SetData() {

        txtQuestion_footer.setText(R.string.Contact_question);
        btnFooterButton.setText(R.string.OUR_APP_SUPPORT);

        TableCharityContact tContact = new TableCharityContact(getActivity());
        try {
            tContact.open_db_connection();
            tContact.getRecordCount();
            Contact_Charity_MODEL_List = tContact.getCharityList();
            if (Contact_Charity_MODEL_List.size() > 0) {
                txt_Nodata.setVisibility(View.GONE);
                list_contact.setVisibility(View.VISIBLE);
                contact_adapter = new ContactusAdapter(getActivity(),
                        Contact_Charity_MODEL_List);

                list_contact.setAdapter(contact_adapter);
            } else {
                txt_Nodata.setVisibility(View.VISIBLE);
                list_contact.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e(mLOGTAG, "TableArticles exception " + ex.toString());
        } finally {
            if (tContact != null) {
                tContact.close_db_connection();
            }
        }

    }

    private void Findviews(View view) {

        txt_Nodata = (TextView) view.findViewById(R.id.txt_Nodata);

        txtQuestion_footer = (TextView) view
                .findViewById(R.id.txtQuestion_footer);
        btnFooterButton = (Button) view.findViewById(R.id.btnFooterButton);
        list_contact = (ListView) view.findViewById(R.id.list_contact);

        btnFooterButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == btnFooterButton) {
            // Requires Charity_Details_MODEL_LIST to hold at least one entry and uses the e-mail
            // of the first.
            String CharityEmail = Constants.Charity_Details_MODEL_LIST.get(0).getCharityContactEmail().toString();
            SendEmail(CharityEmail);
        }
    }

    public void SendEmail(String EmailId) {
        LotteryApplication.check_return_email = true;
        // Uri.fromParts encodes the address as the scheme-specific part, so characters such as
        // spaces cannot break the mailto URI; ACTION_SENDTO with a mailto URI limits the chooser
        // to apps that send e-mail.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", EmailId, null));
        startActivity(Intent
                .createChooser(emailIntent, "Send email..."));
    }

    public void CallOnNumber(String phnNo) {
        Log.e(mLOGTAG, "Phone number-" + phnNo.trim());
        // ACTION_CALL places the call at once rather than opening the dialer and needs the
        // CALL_PHONE permission; without it startActivity throws SecurityException, which the
        // handler's catch prints.
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + phnNo));

        startActivity(phoneIntent);
        LotteryApplication.check_return_call = true;
    }

    /**
     * Reassigned on each onCreateView, so only the fragment whose view was built last receives
     * messages; arg1 must be a valid index into Contact_Charity_MODEL_List.
     */
    public static Handler mContactHandler;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static handler would otherwise keep this fragment and its views alive.
        mContactHandler = null;
    }
}
