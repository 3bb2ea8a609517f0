/*
 * Host-side contract for a document capture flow. Implementers react to navigation (next, skip,
 * finish) and to requests to add pictures, voice recordings or documents. They are also told when
 * a capture is stored or a recipient name is entered, and they supply the current job and task ids
 * as boxed Longs.
 */
package me.brivira.trucksonthemap.interfaces;

import me.brivira.trucksonthemap.domain.file.UploadAbleFile;

public interface OnDocumentsClickListener {
    void onNextClicked(UploadAbleFile uploadObject, int position, int pullDocTypeId);

    void onFinishClicked(boolean isList);

    void onAddDocumentsClicked(int docType);

    void onPictureStored(UploadAbleFile uploadObject);

    void onSummaryItemClicked(int position, UploadAbleFile uploadObject);

    void onRecipientNameAdded();

    void onAddPictureClicked();

    void onStopVoiceRecording(UploadAbleFile uploadObject);

    Long getJobId();

    Long getTaskID();

    void onAddVoiceClicked();

    void onSkipClicked();
}
