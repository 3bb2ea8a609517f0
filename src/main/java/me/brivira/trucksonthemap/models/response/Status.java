/*
 * Holds one status change as parsed by Gson, with a getter and setter for every field and a
 * no-argument constructor. Type decides which table referenceId points into, so reading
 * referenceId without checking type can look up the wrong row. The synced flag and the position
 * let a change made on the truck be recorded with its location and sent later. Because primitives
 * are used, a key missing from the JSON reads as 0 or false rather than null.
 */
package me.brivira.trucksonthemap.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a status history (statuses table). Type 0 is a job status and referenceId a job
 * id; type 1 is a task status and referenceId a task id. The countable entry is the one that
 * counts as the current status.
 */
public class Status {

    @SerializedName("id")
    long id;
    /**
     * 0 or 1 as the class comment describes; a missing key also reads as 0, the job case.
     */
    @SerializedName("type")
    int type;
    /**
     * The status code itself; its meaning depends on type.
     */
    @SerializedName("value")
    int value;
    /**
     * Kept as text, so ordering entries by time needs parsing.
     */
    @SerializedName("changedAt")
    String changedAt;
    /**
     * False until set, so a new entry counts as not yet sent.
     */
    @SerializedName("synced")
    boolean synced;
    /**
     * A job id or a task id, chosen by type.
     */
    @SerializedName("referenceId")
    long referenceId;
    @SerializedName("truckId")
    long truckId;
    /**
     * 0.0 when absent, which cannot be told apart from a real position at 0.
     */
    @SerializedName("latitude")
    double latitude;
    @SerializedName("longitude")
    double longitude;
    /**
     * Defaults to false, so an entry counts as current only when this is set.
     */
    @SerializedName("countable")
    boolean countable;

    public Status() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getChangedAt() {
        return changedAt;
    }

    public void setChangedAt(String changedAt) {
        this.changedAt = changedAt;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }

    public long getTruckId() {
        return truckId;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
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

    public boolean isCountable() {
        return countable;
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }
}
