/*
 * Single-method listener invoked for a foreground sync event.
 */
package me.brivira.trucksonthemap.interfaces;

public interface ForegroundSyncListener {
    void onForegroundSync();
}
