/*
 * Starts the Fabric SDK with a Crashlytics kit, using the application-wide context that
 * MainApplication provides.
 */
package me.brivira.trucksonthemap.helper;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import me.brivira.trucksonthemap.MainApplication;

public class CrashlyticsHelper {

    public static void install() {
        Fabric.with(MainApplication.getContext(), new Crashlytics());
    }

}
