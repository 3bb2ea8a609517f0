/*
 * Delivers a list of PushMessage objects on success, or a failure message otherwise.
 */
package me.brivira.trucksonthemap.interfaces;

import java.util.List;

import me.brivira.trucksonthemap.models.PushMessage;

public interface PushMessagesCallback {
    void onAuthSuccess(List<PushMessage> messages);

    void onAuthFail(String message);
}
