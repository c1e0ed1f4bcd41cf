package uk.co.ralvinia.stmaryshospice.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Asks the system whether this app may post notifications.
 */
public class NotificationsUtils {

    /**
     * This reflects the system setting for the app, not the stored "1"/"0" preference. It needs
     * API 24.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.areNotificationsEnabled();
    }
}
