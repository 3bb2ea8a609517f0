/*
 * Keeps the local database tables for users, jobs, tasks and statuses in step with incoming data,
 * through the DAOs of ApplicationDatabase. updateJobs is the main path. It upserts each job and
 * task and appends changed statuses, then deletes the current user's stored jobs that are missing
 * from the list, together with their tasks and statuses. Users are kept rather than deleted, and a
 * logged-in flag marks the current one. Access goes through one instance created on first
 * getInstance.
 */
package me.brivira.trucksonthemap.helper;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.models.response.Job;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.User;

public class DatabaseManager {

    public static DatabaseManager instance = null;
    /**
     * Status type codes stored with a status's reference id, telling whether that id belongs to a
     * job or to a task.
     */
    private static final int JOB_TYPE = 0;
    private static final int TASK_TYPE = 1;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private DatabaseManager() {

    }

    /**
     * A new user is inserted and then read back, so the returned object is the stored row. For an
     * existing user only the logged-in flag is set to true; the argument's other fields are not
     * written.
     */
    public User addUser(User user) {
        User dbUser = ApplicationDatabase.getInstance().userDao().selectUserById(user.getUserId());
        if (dbUser == null) {
            ApplicationDatabase.getInstance().userDao().insert(user);
            dbUser = ApplicationDatabase.getInstance().userDao().selectUserById(user.getUserId());
        } else {
            dbUser.setLoggedIn(true);
            ApplicationDatabase.getInstance().userDao().update(dbUser);
        }
        return dbUser;
    }

    /**
     * Logs a user out by clearing the flag rather than deleting the row. The user must already be
     * stored, or dbUser is null and this throws NullPointerException.
     */
    public void removeUser(User user) {
        User dbUser = ApplicationDatabase.getInstance().userDao().selectUserById(user.getUserId());
        dbUser.setLoggedIn(false);
        ApplicationDatabase.getInstance().userDao().update(dbUser);
    }

    public User getUser() {
        return ApplicationDatabase.getInstance().userDao().selectLoggedInUser();
    }

    /**
     * A logged-in user must exist. Every job and task also needs at least one status history
     * entry, because only entry 0 is stored and get(0) throws on an empty list. Example: stored
     * jobs 1, 2 and 3 with incoming jobs 1 and 3 leave job 2 deleted, along with its tasks and all
     * their statuses.
     */
    public void updateJobs(List<Job> jobList) {
        User currentUser = getUser();
        for (Job job : jobList) {
            updateJob(job);

            Status jobStatus = job.getStatusHistories().get(0);
            updateStatus(jobStatus);

            for (Task task : job.getTasks()) {
                updateTask(task);

                Status taskStatus = task.getStatusHistories().get(0);
                updateStatus(taskStatus);

            }
        }

        // Handle Remove Jobs and Tasks
        List<Job> dbJobs = ApplicationDatabase.getInstance().jobDao().selectJobsByUser(currentUser.getUserId());
        // Stored and incoming jobs are matched by id, and only jobs selected for the current user
        // can be deleted.
        for (Job dbJob : dbJobs) {
            boolean found = false;
            for (Job job : jobList) {
                if (job.getId() == dbJob.getId()) {
                    found = true;
                }
            }

            if (!found) {
                // Not found remove it.

                List<Status> dbJobStatuses = ApplicationDatabase.getInstance().statusDao().selectByReferenceIdType(dbJob.getId(), JOB_TYPE);
                for (Status dbJobStatus : dbJobStatuses) {
                    removeStatus(dbJobStatus.getId());
                }

                // Remove job tasks and their statuses
                List<Task> dbTasks = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(dbJob.getId());
                for (Task task : dbTasks) {
                    removeTask(task.getId());

                    // Now remove Tasks statuses
                    List<Status> dbTaskStatuses = ApplicationDatabase.getInstance().statusDao().selectByReferenceIdType(task.getId(), TASK_TYPE);
                    for (Status dbTaskStatus : dbTaskStatuses) {
                        removeStatus(dbTaskStatus.getId());
                    }
                }

                // Remove the Job
                removeJob(dbJob);

            }
        }
    }

    /**
     * Upsert keyed on id: update when a row with this id exists, insert otherwise.
     */
    public void updateJob(Job job) {
        Job jobStored = ApplicationDatabase.getInstance().jobDao().selectJob(job.getId());
        if (jobStored != null) {
            ApplicationDatabase.getInstance().jobDao().update(job);
        } else {
            ApplicationDatabase.getInstance().jobDao().insert(job);
        }
    }

    /**
     * Same id-based upsert as updateJob, applied to tasks.
     */
    public void updateTask(Task task) {
        Task taskStored = ApplicationDatabase.getInstance().taskDao().selectTask(task.getId());
        if (taskStored != null) {
            ApplicationDatabase.getInstance().taskDao().update(task);
        } else {
            ApplicationDatabase.getInstance().taskDao().insert(task);
        }
    }

    /**
     * Statuses form an append-only history per reference id and type. A row is added only when
     * none exists or its value differs from the last row the query returns. Example: with stored
     * values 1 then 2, an incoming 2 is skipped and an incoming 3 is inserted.
     */
    public void updateStatus(Status status) {
        List<Status> stored = ApplicationDatabase.getInstance().statusDao().selectByReferenceIdType(status.getReferenceId(), status.getType());
        if (stored.size() > 0) {
            Status last = stored.get(stored.size() - 1);
            if (last.getValue() != status.getValue()) {
                // Only insert if value change.
                ApplicationDatabase.getInstance().statusDao().insert(status);
            }
        } else {
            ApplicationDatabase.getInstance().statusDao().insert(status);
        }
    }

    public void removeJob(Job job) {
        ApplicationDatabase.getInstance().jobDao().remove(job);
    }

    /**
     * Plain insert with no existence check, unlike updateTask.
     */
    public void addTask(Task task) {
        ApplicationDatabase.getInstance().taskDao().insert(task);
    }

    public void removeTask(long taskId) {
        ApplicationDatabase.getInstance().taskDao().remove(taskId);
    }

    private void removeStatus(long id) {
        ApplicationDatabase.getInstance().statusDao().remove(id);
    }

}
