/*
 * Signals missing connectivity as an IOException whose message is the app's no_network string,
 * looked up on each getMessage call.
 */
package me.brivira.trucksonthemap.api;

import java.io.IOException;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;

public class NoConnectivityException extends IOException {
    //region Override methods
    @Override
    public String getMessage() {
        return MainApplication.getContext().getResources().getString(R.string.no_network);
    }
    //endregion
}
