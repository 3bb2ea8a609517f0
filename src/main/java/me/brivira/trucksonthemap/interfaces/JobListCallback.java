/*
 * Delivers a list of JobResponse objects on success, or a failure message otherwise.
 */
package me.brivira.trucksonthemap.interfaces;

import java.util.List;

import me.brivira.trucksonthemap.models.response.JobResponse;

public interface JobListCallback {
    void onAuthSuccess(List<JobResponse> data);

    void onAuthFail(String message);
}
