/*
 * Sets up and uses Parse push messaging. verifyParseConfiguration checks that the Parse ID and key
 * constants are set, registerParse starts Parse and joins a push channel, and the two subscribe
 * methods attach an email or a GCM token to this device's installation record. Parse must be
 * initialized before the installation helpers are called. The GCM token is also saved to and read
 * from the default shared preferences, and both preference methods reset the static resultpreData.
 */
package uk.co.ralvinia.stmaryshospice.GCMFiles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import uk.co.ralvinia.stmaryshospice.util.Constants;

public class ParseUtils {
	private static String TAG = ParseUtils.class.getSimpleName();
	public static SharedPreferences resultpreData;

	/**
	 * When either constant is empty, it shows a long toast and closes the caller, so context must
	 * then be an Activity for the cast to work.
	 */
	public static void verifyParseConfiguration(Context context) {
		// Check your Parse APP ID and Client Key is setup correctly
		if (TextUtils.isEmpty(Constants.Application_id) || TextUtils.isEmpty(Constants.Client_id)) {
			Toast.makeText(context, "Please configure your Parse Application ID and Client Key in AppConfig.java", Toast.LENGTH_LONG).show();
			((Activity) context).finish();
		}
	}

	public static void registerParse(Context context) {
		Log.e(TAG, "Parse initialize");
		Parse.initialize(context, Constants.Application_id, Constants.Client_id);
		// The save runs in the background and its result is not checked.
		ParseInstallation.getCurrentInstallation().saveInBackground();

		// Subscribe to a Parse push channel
		ParsePush.subscribeInBackground(Constants.chennel, new SaveCallback() {

			// The callback runs whether or not the subscription succeeded; e tells which.
			@Override
			public void done(ParseException e) {
				if (e == null) {
					Log.e(TAG, "Successfully subscribed to Parse!");
				} else {
					Log.e(TAG, "Failed to subscribe to Parse: " + e.getMessage());
				}
			}
		});

	}

	public static void subscribeWithEmail(String email) {
		ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
		parseInstallation.put("email", email);
		// This returns before the save finishes, so the caller never learns of a failure.
		parseInstallation.saveInBackground();
	}

	public static void subscribeWithGCMReg(String gcmreg) {
		ParseInstallation installations = ParseInstallation.getCurrentInstallation();
		// The token is stored under the key "GCM_DevieToken", and any later reader must use that
		// exact spelling.
		installations.put("GCM_DevieToken", gcmreg);
		installations.saveInBackground();
	}

	public static void SetGCMToken(String GcmRegId, Context context) {
		resultpreData = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = resultpreData.edit();
		editor.putString("GcmRegId", GcmRegId);
		// commit writes before it returns, so a later GetGCMToken call sees the new value.
		editor.commit();
	}

	public static String GetGCMToken(Context context) {
		resultpreData = PreferenceManager.getDefaultSharedPreferences(context);
		Log.e("GcmRegId",resultpreData.getString("GcmRegId", ""));
		// It returns "" when no token was ever stored, so callers should test for an empty string,
		// not null.
		return resultpreData.getString("GcmRegId", "");
	}

}
