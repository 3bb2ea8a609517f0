/*
 * Redeclares all three SyncCallback methods unchanged, so it adds no new obligations.
 */
package me.brivira.trucksonthemap.interfaces;

public interface SyncHomeCallback extends SyncCallback {
    @Override
    void onSyncSuccess();

    @Override
    void onSyncFailed();

    @Override
    void onLogout();
}
