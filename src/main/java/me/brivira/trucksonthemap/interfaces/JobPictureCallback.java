/*
 * Delivers a list of JobFileResponse entries on success, or a failure message otherwise.
 */
package me.brivira.trucksonthemap.interfaces;

import java.util.List;

import me.brivira.trucksonthemap.models.response.JobFileResponse;

public interface JobPictureCallback {
    void onAuthSuccess(List<JobFileResponse> data);

    void onAuthFail(String message);
}
