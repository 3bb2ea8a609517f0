/*
 * Reports that a file upload succeeded, or that it failed with an error string.
 */
package me.brivira.trucksonthemap.interfaces;

public interface FileUploadCallback {

    void onUploadSuccess();

    void onUploadFail(String error);
}
