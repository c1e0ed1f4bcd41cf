/*
 * Shows one block of charity text chosen by the MORE_TITLE argument (terms, about, compliance or
 * FAQs), taken from the first row of Constants.Charity_Details_MODEL_LIST. onCreateView binds the
 * views, reads the argument, then fills the title and text, and an empty text field shows a
 * no-data message instead. Each view creation also sets two LotteryApplication flags. A static
 * helper turns emails, web links and phone numbers in a TextView into links.
 */
package uk.co.ralvinia.stmaryshospice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.regex.Pattern;

import uk.co.ralvinia.stmaryshospice.R;
import uk.co.ralvinia.stmaryshospice.activities.LotteryApplication;
import uk.co.ralvinia.stmaryshospice.util.Constants;

public class MoreDetailFragment extends Fragment {
    /**
     * Shown as the title when there is no charity row, and as the message when the chosen text is
     * empty.
     */
    String NoDataFound="No data found";
    String More_title;
    String More_details;
    TextView txt_MoreDetailTitle;
    TextView txt_MoreDetails;
    TextView txt_NoDataFound;
    Pattern pattern = Pattern
            .compile(String.valueOf(R.string.phone_expression));
    /**
     * Optional prefix of '+' and 3 or 4 digits 1-9, '0' and four such digits, or '00' and three,
     * then an optional '-', then 8 to 20 digits; for example +4412-12345678 matches, as does a
     * bare 12345678.
     */
    private static final String phoneRegex = "((\\+[1-9]{3,4}|0[1-9]{4}|00[1-9]{3})\\-?)?\\d{8,20}";
    private static final Pattern phoneMatcher = Pattern.compile(phoneRegex);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_moredetails,
                container, false);
        FlurryAgent.logEvent("MoreDetail");
        LotteryApplication.check_return_email=true;
        LotteryApplication.check_return_terms="terms";
        FindViews(v);
        GetIntentData();
        SetData();


        return v;
    }

    /**
     * Each addLinks call adds its own link spans; the last one links matches of phoneMatcher with
     * the tel: scheme, so numbers in that format open as tel: links.
     */
    public static void linkify(TextView text) {
        Linkify.addLinks(text, Linkify.EMAIL_ADDRESSES);
        Linkify.addLinks(text, Linkify.WEB_URLS);
        Linkify.addLinks(text, Linkify.PHONE_NUMBERS);
        Linkify.addLinks(text, phoneMatcher, "tel:");
    }


    /**
     * Chooses the text by exact match on More_title; any other title, or null, leaves the title
     * and text as the layout set them while charity rows exist. Without rows only the title
     * changes, to NoDataFound.
     */
    private void SetData() {
        if (Constants.Charity_Details_MODEL_LIST.size() > 0) {
            if ("TERMS & CONDITIONS".equals(More_title)) {
                txt_MoreDetailTitle.setText(More_title);
                if (Constants.Charity_Details_MODEL_LIST.get(0).getTermsAndConditions().equals("")) {
                    txt_NoDataFound.setVisibility(View.VISIBLE);
                    txt_NoDataFound.setText(NoDataFound);
                } else {
                    // INVISIBLE rather than GONE keeps the message's space in the layout.
                    txt_NoDataFound.setVisibility(View.INVISIBLE);
                    txt_MoreDetails.setText(Constants.Charity_Details_MODEL_LIST.get(0).getTermsAndConditions());
                }
            }


            else if ("ABOUT".equals(More_title)) {
                txt_MoreDetailTitle.setText(More_title);
                if (Constants.Charity_Details_MODEL_LIST.get(0).getAboutUs().equals("")) {
                    txt_NoDataFound.setVisibility(View.VISIBLE);
                    txt_NoDataFound.setText(NoDataFound);
                } else {
                    txt_NoDataFound.setVisibility(View.INVISIBLE);
                    txt_MoreDetails.setText(Constants.Charity_Details_MODEL_LIST.get(0).getAboutUs());
                }

            } else if ("COMPLIANCE".equals(More_title)) {
                txt_MoreDetailTitle.setText(More_title);
                if (Constants.Charity_Details_MODEL_LIST.get(0).getCompliance().equals("")) {
                    txt_NoDataFound.setVisibility(View.VISIBLE);
                    txt_NoDataFound.setText(NoDataFound);
                } else {
                    txt_NoDataFound.setVisibility(View.INVISIBLE);
                    txt_MoreDetails.setText(Constants.Charity_Details_MODEL_LIST.get(0).getCompliance());
                }
            } else if ("FAQS".equals(More_title)) {
                txt_MoreDetailTitle.setText(More_title);
                if (Constants.Charity_Details_MODEL_LIST.get(0).getFAQS().equals("")) {
                    txt_NoDataFound.setVisibility(View.VISIBLE);
                    txt_NoDataFound.setText(NoDataFound);
                } else {
                    txt_NoDataFound.setVisibility(View.INVISIBLE);
                    txt_MoreDetails.setText(Constants.Charity_Details_MODEL_LIST.get(0).getFAQS());
                }
            }

        } else {
            txt_MoreDetailTitle.setText(NoDataFound);
        }

    }

    /**
     * More_title stays null when there are no arguments or no MORE_TITLE key.
     */
    private void GetIntentData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            More_title = bundle.getString("MORE_TITLE");
        }
    }

    private void FindViews(View v) {
        txt_MoreDetailTitle = (TextView) v.findViewById(R.id.txt_MoreDetailTitle);
        txt_MoreDetails = (TextView) v.findViewById(R.id.txt_MoreDetails);
        txt_NoDataFound = (TextView) v.findViewById(R.id.txt_NoDataFound);

    }
}
