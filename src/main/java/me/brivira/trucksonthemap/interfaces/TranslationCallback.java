/*
 * Signals translation success or failure, with no payload either way.
 */
package me.brivira.trucksonthemap.interfaces;

public interface TranslationCallback {
    void onSuccess();

    void onFailure();
}
