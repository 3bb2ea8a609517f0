/*
 * Single-method listener told that a scheduled job ran, passing a seconds value.
 */
package me.brivira.trucksonthemap.interfaces;

public interface SyncListener {
    void onScheduledJobRun(long seconds);
}
