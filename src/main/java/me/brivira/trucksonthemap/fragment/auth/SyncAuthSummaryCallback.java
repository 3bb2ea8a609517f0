/*
 * Repeats SyncCallback's logout, sync success and sync failure methods as a package-private
 * interface.
 */
package me.brivira.trucksonthemap.fragment.auth;

import me.brivira.trucksonthemap.interfaces.SyncCallback;

interface SyncAuthSummaryCallback extends SyncCallback{

	@Override
	void onLogout();

	@Override
	void onSyncSuccess();

	@Override
	void onSyncFailed();
}
