/*
 * Holds one job as parsed by Gson, with its tasks and status history as nested lists beside the
 * scalar columns. It has a no-argument constructor and a getter and setter for each field, so it
 * can be read from JSON or filled by hand.
 */
package me.brivira.trucksonthemap.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A job of the jobs table; its tasks and status history are not columns.
 */
public class Job {

    @SerializedName("id")
    long id;
    @SerializedName("jobNumber")
    String jobNumber;
    @SerializedName("userId")
    long userId;
    /**
     * Public as well as behind a getter and setter, so code may change the list without going
     * through setTasks.
     */
    @SerializedName("tasks")
    public List<Task> tasks;
    /**
     * Null when the JSON lacks the key; callers must check before iterating.
     */
    @SerializedName("statusHistories")
    List<Status> statusHistories;

    /**
     * An empty constructor, so Gson and hand-filling both start from default values.
     */
    public Job() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    public List<Status> getStatusHistories() {
        return statusHistories;
    }

    public void setStatusHistories(List<Status> statusHistories) {
        this.statusHistories = statusHistories;
    }
}
