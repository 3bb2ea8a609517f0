/*
 * Gson-mapped truck position or status report. It holds a change type, item key, job key,
 * changedAt timestamp, truck and user ids, status code, coordinates and an uploaded flag. It has
 * the same fields and JSON keys as JobStatusHelper minus the arrival date and time, so the two
 * serialize to nearly the same JSON shape.
 */
package me.brivira.trucksonthemap.models;

import com.google.gson.annotations.SerializedName;

public class TruckPositionData {

    @SerializedName("isUploaded")
    private boolean isUploaded;

    @SerializedName("changeType")
    private int changeType;

    @SerializedName("itemKey")
    private long itemKey;

    @SerializedName("jobKey")
    private String jobkey;

    @SerializedName("changedAt")
    private String changedAt;

    @SerializedName("truckId")
    private String truckId;

    @SerializedName("userId")
    private long userId;

    @SerializedName("jobStatusCode")
    private String jobStatusCode;

    /**
     * Primitive doubles default to 0.0, so an unset position cannot be told apart from the
     * coordinate 0,0.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * Empty constructor: all values come from setters or Gson, and strings stay null until
     * assigned.
     */
    public TruckPositionData() {

    }


    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public long getItemKey() {
        return itemKey;
    }

    public void setItemKey(long itemKey) {
        this.itemKey = itemKey;
    }

    public String getJobkey() {
        return jobkey;
    }

    public void setJobkey(String jobkey) {
        this.jobkey = jobkey;
    }

    public String getChangedAt() {
        return changedAt;
    }

    public void setChangedAt(String changedAt) {
        this.changedAt = changedAt;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getJobStatusCode() {
        return jobStatusCode;
    }

    public void setJobStatusCode(String jobStatusCode) {
        this.jobStatusCode = jobStatusCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
