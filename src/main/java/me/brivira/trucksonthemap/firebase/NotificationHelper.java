/*
 * Creates the notification channel that FcmService posts to, only on Android 8 and later; on
 * earlier versions there are no channels and the call does nothing.
 */
package me.brivira.trucksonthemap.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import me.brivira.trucksonthemap.MainApplication;

public class NotificationHelper {
    /**
     * This id must match the one passed to NotificationCompat.Builder.
     */
    public static final String CH_ID_API = "me.brivira.trucksonthemap.API";
    /**
     * The name the user sees in the system notification settings.
     */
    public static final String CH_NAME_API = "SERVICE_PUSH_CHANNEL";

    public static void createNotificationChannel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) MainApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            if (mNotificationManager == null) {
                return;
            }
            // The channel is looked up first, so an existing channel is left untouched.
            NotificationChannel channel = mNotificationManager.getNotificationChannel(CH_ID_API);

            if (channel == null) {
                NotificationChannel notificationChannel = new NotificationChannel(CH_ID_API, CH_NAME_API, NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
