/*
 * Receives the GPS provider's enabled state after a provider change.
 */
package me.brivira.trucksonthemap.helper;

public interface GpsProviderCallback {
    void onGpsState(boolean enabled);
}
