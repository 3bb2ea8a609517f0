/*
 * Gson-mapped, Serializable description of one file tied to a job and a task. It records the
 * owning user, the local URI, a date, a file type, two document type codes, a truck id, extra
 * info, the signer and a synced flag. It implements Serializable without an explicit
 * serialVersionUID, so changing its fields changes the generated id and can break reading
 * instances that were serialized earlier.
 */
package me.brivira.trucksonthemap.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadedFile implements Serializable {

    @SerializedName("id")
    long id;

    @SerializedName("taskId")
    long taskId;

    @SerializedName("jobId")
    long jobId;

    @SerializedName("userId")
    long userId;

    /**
     * This is the only public field, so code can write it directly as well as through setFileType.
     */
    @SerializedName("fileType")
    public int fileType;

    @SerializedName("localUri")
    String localUri;

    @SerializedName("date")
    String date;

    /**
     * Defaults to false until setSynced(true) is called.
     */
    @SerializedName("synced")
    boolean synced;

    /**
     * Two independent int codes, each 0 when not set.
     */
    @SerializedName("docType1")
    int docType1;

    @SerializedName("docType2")
    int docType2;

    @SerializedName("truckId")
    String truckId;

    /**
     * The keys ExtraInfo and SignedBy start with a capital letter, unlike the other keys, and JSON
     * input must match that case exactly.
     */
    @SerializedName("ExtraInfo")
    String extraInfo;

    @SerializedName("SignedBy")
    String signedBy;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public int getDocType1() {
        return docType1;
    }

    public void setDocType1(int docType1) {
        this.docType1 = docType1;
    }

    public int getDocType2() {
        return docType2;
    }

    public void setDocType2(int docType2) {
        this.docType2 = docType2;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getSignedBy() {
        return signedBy;
    }

    public void setSignedBy(String signedBy) {
        this.signedBy = signedBy;
    }
}
