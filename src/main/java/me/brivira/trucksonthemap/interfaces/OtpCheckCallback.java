/*
 * Reports the outcome of an OTP check, with a message on either path.
 */
package me.brivira.trucksonthemap.interfaces;

public interface OtpCheckCallback {
    void onAuthSuccess(String message);

    void onAuthFail(String message);
}
