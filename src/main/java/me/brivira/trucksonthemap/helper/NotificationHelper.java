/*
 * Posts local notifications on one app channel. install or getInstance creates the singleton,
 * whose constructor caches NotificationManagerCompat and, on Android O and later, creates the
 * channel if it is missing. The static send methods all use that cached manager, so install must
 * run before any of them. Each send method builds a notification that opens MainActivity with
 * CLEAR_TOP and uses its own notification id from 1 to 4. A new message of one kind therefore
 * replaces the previous one of that kind but leaves the other kinds in place.
 */
package me.brivira.trucksonthemap.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.activity.MainActivity;

public class NotificationHelper {

    private static final String CH_NAME_LOCAL = "LOCAL_PUSH_CHANNEL";
    private static final String CH_ID_LOCAL = "me.brivira.trucksonthemap.LOCAL";
    /**
     * Set only in the constructor, so it stays null, and every send method throws
     * NullPointerException, until getInstance has run.
     */
    private static NotificationManagerCompat notificationManagerCompat;

    private static NotificationHelper instance = null;

    public static void install() {
        getInstance();
    }

    public synchronized static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    private NotificationHelper() {
        notificationManagerCompat = NotificationManagerCompat.from(MainApplication.getContext());

        createLocalNotificationChannel();
    }

    private void createLocalNotificationChannel() {
        // Notification channels exist only from Android O; on older versions the compat builder
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) MainApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(CH_ID_LOCAL);
                // The channel is created only when absent, so a repeated install keeps the
                // existing channel and its settings.
                if (channel == null) {
                    NotificationChannel defaultChannel = new NotificationChannel(CH_ID_LOCAL, CH_NAME_LOCAL, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(defaultChannel);

                }
            }
        }

    }

    public static void sendOnLocalChannel() {
        Intent notificationIntent = new Intent(MainApplication.getContext(), MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with flags 0: the messages without extras share this PendingIntent; the
        // time and near messages, which carry show_fragment, use their own request codes (2, 4).
        PendingIntent intent = PendingIntent.getActivity(MainApplication.getContext(), 0,
                notificationIntent, 0);

        // The vibration pattern waits 200 ms and then vibrates for 500 ms. On Android O and later
        // the channel importance, not this priority, controls how the notification is shown.
        Notification notification = new NotificationCompat.Builder(MainApplication.getContext(), CH_ID_LOCAL)
                .setSmallIcon(R.drawable.logo)  // можно сделать любую иконку
                .setContentTitle("Title")
                .setContentText("Message")
                .setCategory("msg")
                .setVibrate(new long[]{200, 500})
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();

        // Id 1 is used only here, so each call replaces the previous one of these notifications.
        notificationManagerCompat.notify(1, notification);
    }

    public static void sendTimeMessage(String message) {
        Intent notificationIntent = new Intent(MainApplication.getContext(), MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntent matching ignores extras, and with flags 0 an existing PendingIntent is
        // returned unchanged. This extra therefore needs a request code of its own so that it is
        // not lost.
        notificationIntent.putExtra("show_fragment", 0);
        PendingIntent intent = PendingIntent.getActivity(MainApplication.getContext(), 2,
                notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(MainApplication.getContext(), CH_ID_LOCAL)
                .setSmallIcon(R.drawable.logo)  // можно сделать любую иконку
                .setContentTitle("Trucks on the map")
                .setContentText(message)
                .setCategory("msg")
                .setVibrate(new long[]{200, 500})
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();

        // Id 2 replaces the previous time message without touching the other kinds.
        notificationManagerCompat.notify(2, notification);
    }

    public static void sendImmediateMessage(String message) {
        Intent notificationIntent = new Intent(MainApplication.getContext(), MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent intent = PendingIntent.getActivity(MainApplication.getContext(), 0,
                notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(MainApplication.getContext(), CH_ID_LOCAL)
                .setSmallIcon(R.drawable.logo)  // можно сделать любую иконку
                .setContentTitle("Trucks on the map")
                .setContentText(message)
                .setCategory("msg")
                .setVibrate(new long[]{200, 500})
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();

        // Id 3 keeps immediate messages apart from the other kinds.
        notificationManagerCompat.notify(3, notification);
    }

    public static void sendNearMessage(String message) {
        Intent notificationIntent = new Intent(MainApplication.getContext(), MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("show_fragment", 0);
        // Request code 4 gives the near message a PendingIntent separate from the time message's
        // code 2, even though both carry the same extra.
        PendingIntent intent = PendingIntent.getActivity(MainApplication.getContext(), 4,
                notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(MainApplication.getContext(), CH_ID_LOCAL)
                .setSmallIcon(R.drawable.logo)  // можно сделать любую иконку
                .setContentTitle("Trucks on the map")
                .setContentText(message)
                .setCategory("msg")
                .setVibrate(new long[]{200, 500})
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();

        // Id 4 replaces the previous near message.
        notificationManagerCompat.notify(4, notification);
    }
}
