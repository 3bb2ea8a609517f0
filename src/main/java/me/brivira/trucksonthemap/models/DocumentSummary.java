/*
 * Gson-mapped record of one captured document for a job item. It holds where the document lives
 * (uri), its label, when it was taken, its length, and whether it was uploaded or removed. The
 * constructor sets every field except key, jobKey and isUploaded, which stay 0, null and false
 * until their setters run.
 */
package me.brivira.trucksonthemap.models;

import com.google.gson.annotations.SerializedName;

public class DocumentSummary {
    @SerializedName("key")
    private long key;
    @SerializedName("jobKey")
    private String jobKey;
    /**
     * Gson maps by field, not by accessor, so the JSON key isUploaded binds to this field whatever
     * the isUploaded() getter is named.
     */
    @SerializedName("isUploaded")
    private boolean isUploaded;
    @SerializedName("jobItemKey")
    private String jobItemKey;
    @SerializedName("uri")
    private String uri;
    @SerializedName("label")
    private String label;
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("isRemoved")
    private boolean isRemoved;
    /**
     * Stored as a String rather than a number, so callers must format or parse it themselves.
     */
    @SerializedName("length")
    private String length;

    /**
     * The parameter order is jobItemKey, uri, label, dateTime, isRemoved, length. Swapping two of
     * the adjacent String arguments still compiles, so check the order at each call.
     */
    public DocumentSummary(String jobItemKey, String uri, String label, String dateTime, boolean isRemoved, String length) {
        this.jobItemKey = jobItemKey;
        this.uri = uri;
        this.label = label;
        this.dateTime = dateTime;
        this.isRemoved = isRemoved;
        this.length = length;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getJobItemKey() {
        return jobItemKey;
    }

    public void setJobItemKey(String jobItemKey) {
        this.jobItemKey = jobItemKey;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getJobKey() {
        return jobKey;
    }

    public void setJobKey(String jobKey) {
        this.jobKey = jobKey;
    }
}
