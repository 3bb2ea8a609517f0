/*
 * Extends SyncCallback with one extra notification, onSyncSuccessRefreshUi, alongside the
 * inherited methods.
 */
package me.brivira.trucksonthemap.interfaces;

public interface SyncTrackerCallback extends SyncCallback {
    @Override
    void onSyncSuccess();

    void onSyncSuccessRefreshUi();

    @Override
    void onSyncFailed();
}
