/*
 * Signals success with no payload, or failure with a message string.
 */
package me.brivira.trucksonthemap.interfaces;

public interface EmptyCallback {
    void onAuthSuccess();

    void onAuthFail(String message);
}
