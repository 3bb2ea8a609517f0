/*
 * Handles incoming data messages by reading the visible, action and message keys and building a
 * RemoteMessageItem titled with the app name. Unless visible is "false", it shows a notification
 * to a logged-in user and carries out a logout action. The notification uses the channel
 * NotificationHelper creates, and tapping it opens MainActivity. Messages without data are only
 * logged.
 */
package me.brivira.trucksonthemap.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.activity.LoginRegisterActivity;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.utils.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseServ";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Message came in");

        if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            Map<String,String> data = remoteMessage.getData();
            // Each data value becomes a string in the JSON object. A missing key makes get throw
            // JSONException, so the defaults set before each lookup stay: shown, no action, empty
            // message.
            JSONObject json = new JSONObject(data);

            Log.d(TAG, "PUSH: " + json.toString());
            boolean hidden  = false;
            try {
                // Only the text false, in any letter case, hides the message; a missing key or any
                // other value leaves it shown.
                hidden = json.get("visible").toString().equalsIgnoreCase("false");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String action  = "";
            try {
                action = json.get("action").toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String message  = "";
            try {
                message = json.get("message").toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RemoteMessageItem item = new RemoteMessageItem();
            item.setMessageId(remoteMessage.getMessageId());
            item.setSentTime(remoteMessage.getSentTime());
            // The title always comes from the app name resource; the checks below replace any null
            // field with an empty string so the later equals call gets a value.
            item.setTitle(MainApplication.getContext().getResources().getString(R.string.app_name));
            item.setBody(message);
            if (item.getMessageId()  == null){
                item.setMessageId("");
            }
            if (item.getTitle()  == null){
                item.setTitle("");
            }
            if (item.getBody()   == null){
                item.setBody("");
            }
            if (item.getClickAction()== null){
                item.setClickAction("");
            }

            // A hidden message does nothing more, and that includes a logout action, because the
            // logout check is nested inside this block.
            if (hidden == false) {
                // Only a logged-in user gets the notification; the logout below does not depend on
                // this check.
                if (SettingsHelper.getInstance().isLoggedIn()) {
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    Intent notificationIntent = new Intent(MainApplication.getContext(), MainActivity.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Request code 0 together with FLAG_UPDATE_CURRENT means every notification
                    // shares one PendingIntent, whose extras are replaced by the newest; it is not
                    // one-shot, so each of them still opens the app after another was tapped.
                    PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.getContext(), 0,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // On Android 8 and later, a notification posted to a channel that does not
                    // exist is not shown, so the channel is ensured first.
                    NotificationHelper.createNotificationChannel();
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(MainApplication.getContext(),NotificationHelper.CH_ID_API);
                    mBuilder.setAutoCancel(true);

                    // With an empty title, the body becomes the title and no content text is set.
                    if (item.getTitle().equals("")) {
                        mBuilder.setContentTitle(item.getBody());
                    } else {
                        mBuilder.setContentTitle(item.getTitle());
                        mBuilder.setContentText(item.getBody());
                    }

                    mBuilder.setSmallIcon(R.drawable.ic_launcher_foreground);
                    mBuilder.setContentIntent(pendingIntent);
                    mBuilder.setOngoing(false);
                    // BigTextStyle shows the full message when the notification is expanded, not
                    // only the single collapsed line.
                    mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message));
                    mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mBuilder.setColor(getResources().getColor(R.color.colorCustomBlue));
                    }
                    // The pattern waits 200 ms and then vibrates for 500 ms. On Android 8 and
                    // later, the channel's importance applies instead of the priority below.
                    mBuilder.setVibrate(new long[]{ 200, 500 });
                    mBuilder.setPriority(Notification.PRIORITY_LOW);
                    Notification myNotication    = mBuilder.build();
                    myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
                    if (notificationManager != null) {
                        // Posting with an id that is still on screen would replace that
                        // notification, so an id from RandomUtils is used instead of a fixed one.
                        notificationManager.notify(RandomUtils.getRandom(Integer.MAX_VALUE), myNotication);
                    }
                }

                // Logout stops the foreground sync, clears the settings and every database table,
                // then opens the login screen, whether or not a notification was shown.
                if (action.length() > 0 && action.equalsIgnoreCase("logout")){
                    SyncTimerTaskManager.getInstance().resetTimerThread();
                    SettingsHelper.getInstance().clearSettings();
                    ApplicationDatabase.getInstance().getDelegate().clearAllTables();
                    Intent intent = new Intent(this, LoginRegisterActivity.class);
                    // Starting an activity from a service needs a new task
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
        else{
            Log.d(TAG, "Message empty");
        }
    }
}
