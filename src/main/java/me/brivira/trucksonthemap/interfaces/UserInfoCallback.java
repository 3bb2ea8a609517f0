/*
 * Delivers a list of User objects on success, or a failure message otherwise.
 */
package me.brivira.trucksonthemap.interfaces;

import java.util.List;

import me.brivira.trucksonthemap.models.response.User;

public interface UserInfoCallback {
    void onAuthSuccess(List<User> users);

    void onAuthFail(String message);
}
