/*
 * Tests push registration against a Parse server. An online start must save the current
 * installation on the app's channel. The subscribe helpers must add an email and a GCM token to
 * that same installation, and the GCM token must round-trip through preferences. An empty client
 * id must make the configuration check show its toast and finish the activity. Server writes can
 * land after the calls return, so savedInstallation polls the installations endpoint until the
 * wanted field is there.
 */
package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parse.ParseInstallation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import uk.co.ralvinia.stmaryshospice.GCMFiles.ParseUtils;
import uk.co.ralvinia.stmaryshospice.util.Constants;

/**
 * Against the running Parse server (server/start); installations are read back with its master key.
 */
public class PushRegistrationTest extends AppCase {

    @Test
    public void anOnlineStartSavesTheInstallationOnItsChannelAndSubscriptionsAddToIt() throws Exception {
        startOnline();
        String id = ParseInstallation.getCurrentInstallation().getInstallationId();
        // The channels field comes back as JSON array text, so each channel appears quoted, and
        // matching the quoted name avoids a hit inside a longer channel name.
        assertTrue(savedInstallation(id, "channels").contains("\"" + Constants.chennel + "\""));

        ParseUtils.subscribeWithEmail("donor@hospice.example");
        // If the field never arrives, savedInstallation returns null after its retries and the
        // assertion fails rather than hanging.
        assertEquals("donor@hospice.example", savedInstallation(id, "email"));
        ParseUtils.subscribeWithGCMReg("registration-42");
        assertEquals("registration-42", savedInstallation(id, "GCM_DevieToken"));
    }

    @Test
    public void gcmTokenIsKeptInPreferences() {
        // Before any token is set, the getter yields an empty string, not null.
        assertEquals("", ParseUtils.GetGCMToken(context));
        ParseUtils.SetGCMToken("registration-42", context);
        assertEquals("registration-42", ParseUtils.GetGCMToken(context));
    }

    @Test
    public void anEmptyParseKeyShowsItsMessageAndFinishes() {
        nextDraw(day(-1), "First|Second", "£1000|£250");
        startOffline();
        // Client_id is a shared static, so it is saved here and restored in the finally block;
        // otherwise a failing check would leave it empty for every later test.
        String key = Constants.Client_id;
        Constants.Client_id = "";
        try {
            ParseUtils.verifyParseConfiguration(activity);
        } finally {
            Constants.Client_id = key;
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please configure your Parse Application ID and Client Key"));
        assertTrue(activity.isFinishing());
    }

    /** The field of the installation as the server holds it, once it is there (up to 20 s). */
    private static String savedInstallation(String installationId, String field) throws Exception {
        // The where clause is JSON with quotes and braces, so it is URL-encoded to fit in the
        // query string.
        String where = URLEncoder.encode("{\"installationId\":\"" + installationId + "\"}", "UTF-8");
        // 100 attempts with a 200 ms sleep each give the roughly 20 s wait, plus request time.
        for (int attempt = 0; attempt < 100; attempt++) {
            JSONObject found = server("GET", "installations?where=" + where, null);
            // Both checks are needed, since the installation can exist on the server before a
            // later field update reaches it.
            if (found.getJSONArray("results").length() > 0
                    && found.getJSONArray("results").getJSONObject(0).has(field)) {
                return found.getJSONArray("results").getJSONObject(0).get(field).toString();
            }
            Thread.sleep(200);
        }
        return null;
    }
}
