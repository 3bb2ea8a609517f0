/*
 * Receives the messaging token refresh and only logs that it happened; the token is neither logged
 * nor stored.
 */
package me.brivira.trucksonthemap.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FcmIdService extends FirebaseMessagingService {
    private static final String TAG = "FcmID";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token");
    }
}
