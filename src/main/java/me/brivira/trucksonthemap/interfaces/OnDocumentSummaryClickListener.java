/*
 * Handles events on a document summary list: choosing an item by position, or removing a given
 * UploadAbleFile.
 */
package me.brivira.trucksonthemap.interfaces;

import me.brivira.trucksonthemap.domain.file.UploadAbleFile;

public interface OnDocumentSummaryClickListener {

    void onItemClick(int position, UploadAbleFile uploadObject);

    void onRemoveItem(UploadAbleFile uploadObject);

}
