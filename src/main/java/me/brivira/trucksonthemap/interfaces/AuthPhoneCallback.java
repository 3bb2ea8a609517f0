/*
 * Reports a phone authentication result: a user id and message on success, or a failure message.
 */
package me.brivira.trucksonthemap.interfaces;

public interface AuthPhoneCallback {

    void onAuthSuccess(long userId, String message);

    void onAuthFail(String message);
}
