/*
 * Gson-mapped record of one job status change. It holds separate arrival date and time strings, a
 * changedAt timestamp, a change type and item key, the job key, truck and user ids, a status code
 * string, a latitude and longitude pair and an uploaded flag. Every value is assigned through
 * setters after the empty constructor, so unset strings stay null and numbers stay 0.
 */
package me.brivira.trucksonthemap.models;

import com.google.gson.annotations.SerializedName;

/**
 * Job Status Helper object.
 */
public class JobStatusHelper {

    /**
     * Date and time are kept as two separate strings, and no format is enforced here.
     */
    @SerializedName("arrivedDate")
    private String arrivedDate;

    @SerializedName("arrivedTime")
    private String arrivedTime;

    /**
     * Gson binds the JSON key isUploaded to this field by its name, not through the isUploaded()
     * accessor.
     */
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
     * Primitive doubles default to 0.0, so an unset position reads as the valid coordinate 0,0.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public JobStatusHelper() {

    }

    public String getArrivedDate() {
        return arrivedDate;
    }

    public void setArrivedDate(String arrivedDate) {
        this.arrivedDate = arrivedDate;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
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
