/*
 * Groups a job number, passed to BaseJobData, with truckload text, a task list and a list of
 * downloaded files. The constructor sets only truckload and jobList, so jobKey and pathList stay
 * null until setJobKey and setPathList are called.
 */
package me.brivira.trucksonthemap.models;

import java.util.List;

import me.brivira.trucksonthemap.models.response.Task;

public class DoneData extends BaseJobData {

    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the setters.
     */
    String jobKey;
    String truckload;
    List<Task> jobList;
    List<DownloadedFile> pathList;

    public DoneData(String jobNumber, String truckload, List<Task> jobList) {
        super(jobNumber);
        this.truckload = truckload;
        this.jobList = jobList;
    }

    public String getTruckload() {
        return truckload;
    }

    public void setTruckload(String truckload) {
        this.truckload = truckload;
    }

    public List<Task> getJobList() {
        return jobList;
    }

    public void setJobList(List<Task> jobList) {
        this.jobList = jobList;
    }

    public List<DownloadedFile> getPathList() {
        return pathList;
    }

    public void setPathList(List<DownloadedFile> pathList) {
        this.pathList = pathList;
    }

    public void setJobKey(String jobKey) {
        this.jobKey = jobKey;
    }

    public String getJobKey() {
        return jobKey;
    }
}
