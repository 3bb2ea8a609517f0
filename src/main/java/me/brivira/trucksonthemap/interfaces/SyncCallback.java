/*
 * Base sync contract with success, failure and logout notifications, extended by screen-specific
 * variants.
 */
package me.brivira.trucksonthemap.interfaces;

public interface SyncCallback {

    void onSyncSuccess();

    void onSyncFailed();

    void onLogout();
}
