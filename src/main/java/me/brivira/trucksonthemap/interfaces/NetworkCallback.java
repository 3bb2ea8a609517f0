/*
 * Receives the current connection state as a single boolean flag.
 */
package me.brivira.trucksonthemap.interfaces;

public interface NetworkCallback {
    void onConnectionState(boolean isConnected);
}
