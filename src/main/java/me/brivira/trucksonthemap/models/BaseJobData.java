package me.brivira.trucksonthemap.models;

/**
 * Common base of the job list rows; each row is a job, known by its number.
 */
public class BaseJobData {

    /**
     * There is no setter; the number is fixed at construction.
     */
    String jobNumber;

    public BaseJobData(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJobNumber() {
        return jobNumber;
    }
}
