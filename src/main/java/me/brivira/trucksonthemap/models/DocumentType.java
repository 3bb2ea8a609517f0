package me.brivira.trucksonthemap.models;

/**
 * One row of the document type list.
 */
public class DocumentType {

    String label;
    /**
     * Only set at construction; nothing in this class reads it.
     */
    boolean selected;

    public DocumentType(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }
}
