/*
 * Process-wide Application whose onCreate starts Flurry analytics and Parse. It makes Parse create
 * an anonymous user automatically and sets a public-read default ACL. Its static fields hold flags
 * and the device token for activities to share.
 */
package uk.co.ralvinia.stmaryshospice.activities;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseUser;

import uk.co.ralvinia.stmaryshospice.util.Constants;

public class LotteryApplication extends Application {
    protected static final String TAG = "LotteryApplication";
    /**
     * These statics last only while the process lives and go back to these values when it
     * restarts.
     */
    public static boolean flag_welcomescreen = false;
    public static boolean check_Charity_Data_avalible = true;
    public static boolean check_return_email = false;
    public static boolean check_return_call = false;
    public static String check_return_terms = "";
    public static boolean setVisibieCounter = true;
    public static String deviceToken;


    public String Application_id = "YOUR_PARSE_APPLICATION_ID";
    public String Client_id = "YOUR_PARSE_CLIENT_KEY";

    @Override
    public void onCreate() {
        super.onCreate();

        FlurryAgent.init(getApplicationContext(), "YOUR_FLURRY_API_KEY");

        Parse.initialize(getApplicationContext(), Constants.Application_id, Constants.Client_id);
        // Once this is on, ParseUser.getCurrentUser returns an anonymous user even when no one has
        // logged in.
        ParseUser.enableAutomaticUser();
        ParseACL defaultACL = new ParseACL();
        defaultACL.setPublicReadAccess(true);
        // Passing true also gives the current user read and write access to each new object.
        ParseACL.setDefaultACL(defaultACL, true);
    }


}
