package me.brivira.trucksonthemap.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One file of a job as listed by the server: a dispatcher attachment (docType "-1") or a driver
 * upload. Every value arrives as a string.
 */
public class JobFileResponse extends BaseResponse {

    @SerializedName("fileLink")
    String fileLink;
    @SerializedName("fileType")
    String fileType;
    /**
     * docType is compared as text: "-1" is a string, not a number.
     */
    @SerializedName("docType")
    String docType;
    /**
     * The ids are strings too; parse them before comparing with numeric ids such as Job.getId().
     */
    @SerializedName("jobItemId")
    String jobItemId;
    @SerializedName("jobId")
    String jobId;
    @SerializedName("date")
    String date;
    @SerializedName("extraInfo")
    String extraInfo;

    public String getFileLink() {
        return fileLink;
    }

    public String getFileType() {
        return fileType;
    }

    public String getDocType() {
        return docType;
    }

    public String getJobItemId() {
        return jobItemId;
    }

    public String getJobId() {
        return jobId;
    }

    public String getDate() {
        return date;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
