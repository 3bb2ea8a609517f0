/*
 * Pairs a job number, handed to BaseJobData, with truckload text and a task list. Both extra
 * fields are set by the constructor and can be replaced later through setters.
 */
package me.brivira.trucksonthemap.models;

import java.util.List;

import me.brivira.trucksonthemap.models.response.Task;

public class NextJobsData extends BaseJobData {

    private List<Task> jobList;
    private String truckload;

    public NextJobsData(String jobNumber, String truckload, List<Task> jobList) {
        super(jobNumber);
        this.truckload = truckload;
        this.jobList = jobList;
    }

    public List<Task> getJobList() {
        return jobList;
    }

    public void setJobList(List<Task> jobList) {
        this.jobList = jobList;
    }

    public String getTruckload() {
        return truckload;
    }

    public void setTruckload(String truckload) {
        this.truckload = truckload;
    }
}
