/*
 * Delivers a list of LookupResponse entries on success, or a failure message otherwise.
 */
package me.brivira.trucksonthemap.interfaces;

import java.util.List;

import me.brivira.trucksonthemap.models.response.LookupResponse;

public interface LookupCallback {
    void onAuthSuccess(List<LookupResponse> lookups);

    void onAuthFail(String message);
}
