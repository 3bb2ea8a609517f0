// Stand-in for firebase-messaging's FirebaseMessagingService, fed by Firebase Cloud Messaging (no
// push service reaches this build): a plain service whose hooks a caller delivering a push calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
