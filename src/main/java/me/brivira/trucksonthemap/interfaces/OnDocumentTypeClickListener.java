/*
 * Receives the integer identifier of the document type the user selected.
 */
package me.brivira.trucksonthemap.interfaces;

public interface OnDocumentTypeClickListener {
    void onDocumentTypeSelected(int docType);
}
