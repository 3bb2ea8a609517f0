/*
 * Registers broadcast receivers against the application context and keeps its own list of them.
 * Each receiver is therefore registered at most once, and only receivers this class registered are
 * unregistered. registerReceiver returns the sticky intent from Context.registerReceiver.
 * unregisterReceiver accepts any number of receivers and skips those it does not hold.
 */
package me.brivira.trucksonthemap.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;

public class ReceiverManager {

    private static final String TAG = ReceiverManager.class.getCanonicalName();

    private static ReceiverManager instance;
    private List<BroadcastReceiver> receivers;
    private Context context;

    public static void install() {
        getInstance();
    }

    public static ReceiverManager getInstance() {
        if (instance == null) {
            instance = new ReceiverManager();
        }

        return instance;
    }

    private ReceiverManager() {
        receivers = new ArrayList<>();
        this.context = MainApplication.getContext();
    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        Intent intent;
        try {
            if (!isReceiverRegistered(receiver)) {
                receivers.add(receiver);
                intent = context.registerReceiver(receiver, intentFilter);
                Log.i(TAG, "registered receiver: " + receiver + "  install filter: " + intentFilter);
                Log.i(TAG, "receiver Intent: " + intent);
                return intent;
            }
        } catch (Exception e) {
            // не удалось установить ресивер
        }
        // Null covers three cases: the receiver is already registered, registration threw, or
        // there was no sticky broadcast.
        return null;
    }

    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        // contains uses equals, which for receivers that don't override it means the same object.
        boolean result = receivers.contains(receiver);
        Log.i(TAG, "is receiver " + receiver + " registered? " + result);
        return result;
    }

    public void unregisterReceiver(BroadcastReceiver... _receivers) {
        if (_receivers != null) {
            try {
                // One try block wraps the whole loop, so an exception stops it and later receivers
                // in the array stay registered.
                for (BroadcastReceiver tempReceiver : _receivers) {
                    if (isReceiverRegistered(tempReceiver)) {
                        receivers.remove(tempReceiver);
                        context.unregisterReceiver(tempReceiver);
                        Log.i(TAG, "unregistered receiver: " + tempReceiver);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendBroadcast(Intent intent) {
        // Null context or null intent silently sends nothing.
        if (context != null && intent != null) {
            context.sendBroadcast(intent);
        }
    }
}
