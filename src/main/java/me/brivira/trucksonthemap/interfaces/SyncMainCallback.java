/*
 * Redeclares SyncCallback's success and failure methods, and inherits onLogout unchanged.
 */
package me.brivira.trucksonthemap.interfaces;

public interface SyncMainCallback extends SyncCallback {
    @Override
    void onSyncSuccess();

    @Override
    void onSyncFailed();
}
