/*
 * Pairs a job number, passed to BaseJobData, with a boxed feedback image resource, truckload text
 * and a task list. jobList has a getter but no setter, so its reference cannot be replaced after
 * construction.
 */
package me.brivira.trucksonthemap.models;

import java.util.List;

import me.brivira.trucksonthemap.models.response.Task;

public class RequestsData extends BaseJobData {

    List<Task> jobList;
    Integer feedbackImageResource;
    String truckload;

    public RequestsData(String jobNumber, Integer feedbackImageResource, String truckload, List<Task> jobList) {
        super(jobNumber);
        this.feedbackImageResource = feedbackImageResource;
        this.truckload = truckload;
        this.jobList = jobList;
    }

    public Integer getFeedbackImageResource() {
        return feedbackImageResource;
    }

    /**
     * Takes a primitive int, so this setter cannot reset the boxed field to null.
     */
    public void setFeedbackImageResource(int feedbackImageResource) {
        this.feedbackImageResource = feedbackImageResource;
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
}
