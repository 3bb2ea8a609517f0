/*
 * Reports that a job status upload succeeded, or that it failed with an error string.
 */
package me.brivira.trucksonthemap.interfaces;

public interface JobStatusUploadCallback {

    void onUploadSuccess();

    void onUploadFail(String error);
}
