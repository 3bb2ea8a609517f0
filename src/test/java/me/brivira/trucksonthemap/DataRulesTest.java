/*
 * Tests the local data rules under Robolectric, with one backend started for the class and the app
 * state reset after each test. The status() and job() builders make a Job the way the sync
 * receives it: user 42, one type-0 status row for the job and one type-1 row for each stop. The
 * first two tests pass these to DatabaseManager.updateJobs and read the results back through the
 * DAOs. The other two check FileManager's pending-file list across a reload from preferences, and
 * that storing the same user twice keeps one row.
 */
package me.brivira.trucksonthemap;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.brivira.trucksonthemap.database.StatusesDao;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.models.response.Job;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The data rules the sync and Home rest on: jobs kept and dropped, status rows, counters, users. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend is started once per class, and tearDown resets the app state after each test
        // so rows from one test do not reach the next.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Every row is marked synced and countable, like a row that came from the server, so the
     * counter queries count it. The type is 0 for a job and 1 for a stop, as job() uses it.
     */
    private static Status status(int type, long referenceId, int value) {
        Status status = new Status();
        status.setType(type);
        status.setReferenceId(referenceId);
        status.setValue(value);
        // Synced rows stay out of selectAllNotUploaded; the statuses test sets this to false on
        // the one row it wants queued.
        status.setSynced(true);
        status.setCountable(true);
        return status;
    }

    /** A job of the signed-in user as the sync parses it: its status and stops, each with a status. */
    private static Job job(long id, int value, long... taskIds) {
        Job job = new Job();
        job.setId(id);
        // 42 is the user id TestSupport.signIn stores, as MainApplicationTest checks, so these
        // jobs belong to the signed-in user.
        job.setUserId(42);
        job.setJobNumber("J-" + id);
        job.setStatusHistories(Collections.singletonList(status(0, id, value)));
        List<Task> tasks = new ArrayList<>();
        for (long taskId : taskIds) {
            Task task = new Task();
            task.setId(taskId);
            task.setJobId(id);
            // Each stop's status refers to the stop id, so a dropped job can be checked all the
            // way down to its stops' statuses.
            task.setStatusHistories(Collections.singletonList(status(1, taskId, 1)));
            tasks.add(task);
        }
        job.setTasks(tasks);
        return job;
    }

    @Test
    public void updateJobsKeepsListedJobsAndDropsTheRestWithTheirStopsAndStatuses() {
        TestSupport.signIn();
        ApplicationDatabase db = ApplicationDatabase.getInstance();
        // Job 9 belongs to user 43 and goes in through the DAO, not updateJobs, so the later syncs
        // have to leave it alone.
        Job other = job(9, 1, 91);
        other.setUserId(43);
        db.jobDao().insert(other);

        // The first list holds jobs 1 and 2 and the second only job 1, so job 2, its stops 21 and
        // 22, and all their statuses must go. The assertion between the two calls proves the stops
        // were stored before they are dropped.
        DatabaseManager.getInstance().updateJobs(Arrays.asList(job(1, 1, 11), job(2, 2, 21, 22)));
        assertEquals(2, db.taskDao().selectTasksByJob(2).size());
        DatabaseManager.getInstance().updateJobs(Collections.singletonList(job(1, 1, 11)));

        assertNotNull(db.jobDao().selectJob(1));
        assertEquals(1, db.taskDao().selectTasksByJob(1).size());
        // Listing job 1 again with the same stop still leaves one status row for stop 11, so a
        // repeated sync adds no duplicates.
        assertEquals(1, db.statusDao().selectByReferenceIdType(11, 1).size());
        assertNull(db.jobDao().selectJob(2));
        assertTrue(db.taskDao().selectTasksByJob(2).isEmpty());
        assertTrue(db.statusDao().selectByReferenceIdType(2, 0).isEmpty());
        assertTrue(db.statusDao().selectByReferenceIdType(22, 1).isEmpty());
        // Another user's job is not the signed-in user's to drop.
        assertNotNull(db.jobDao().selectJob(9));
    }

    @Test
    public void statusRowsAreAddedOnChangeAndCountersCountEachJobsCurrentStatus() {
        TestSupport.signIn();
        StatusesDao statuses = ApplicationDatabase.getInstance().statusDao();
        // The first sync has jobs 1 and 2 at value 1 and job 3 at value 8; the second changes only
        // job 2, to value 2.
        DatabaseManager.getInstance().updateJobs(Arrays.asList(job(1, 1), job(2, 1), job(3, 8)));
        DatabaseManager.getInstance().updateJobs(Arrays.asList(job(1, 1), job(2, 2), job(3, 8)));

        // The unchanged job 1 keeps one row and job 2 gains a second. The request counter for
        // value 1 is still 1, so job 2's older value-1 row is not counted. Next (2 or 3) counts
        // job 2, and done (8) counts job 3.
        assertEquals(1, statuses.selectByReferenceIdType(1, 0).size());
        assertEquals(2, statuses.selectByReferenceIdType(2, 0).size());
        assertEquals(1, statuses.getRequestCountable(1));
        assertEquals(1, statuses.getNextCountable(2, 3));
        assertEquals(1, statuses.getDoneCountable(8));

        // Accepting job 1 offline, as DetailRequestFragment does: the old row stops counting and
        // a new unsynced row waits for upload.
        Status old = statuses.selectLastByReferenceId(1);
        // Clearing countable on job 1's old row takes it out of the request count. The new
        // unsynced value-2 row raises next to 2, jobs 1 and 2, and is the only row waiting for
        // upload.
        old.setCountable(false);
        statuses.update(old);
        Status accepted = status(0, 1, 2);
        accepted.setSynced(false);
        statuses.insert(accepted);
        assertEquals(0, statuses.getRequestCountable(1));
        assertEquals(2, statuses.getNextCountable(2, 3));
        assertEquals(2, statuses.getNextJobKeysByType(0, 2, 3).size());
        assertEquals(1, statuses.selectAllNotUploaded().size());

        // Once uploaded, the queued row goes and the job list brings the new status back.
        statuses.removeAll();
        assertTrue(statuses.selectAllNotUploaded().isEmpty());
        // removeAll cleared only the queued row: job 2's two synced rows are still there.
        assertEquals(2, statuses.selectByReferenceIdType(2, 0).size());
        // With the queued row gone, job 1's value 2 now comes from the job list, and that keeps
        // next at 2 and request at 0.
        DatabaseManager.getInstance().updateJobs(Arrays.asList(job(1, 2), job(2, 2), job(3, 8)));
        assertEquals(2, statuses.getNextCountable(2, 3));
        assertEquals(0, statuses.getRequestCountable(1));
    }

    private static UploadAbleFile pending(String localUri) {
        UploadAbleFile file = new UploadAbleFile();
        file.setLocalUri(localUri);
        return file;
    }

    @Test
    public void aPendingFileRemovedAfterARestartIsThatFileAndNotOneSharingItsId() {
        UploadAbleFile first = pending("first.jpg");
        UploadAbleFile second = pending("second.jpg");
        UploadAbleFile third = pending("third.jpg");
        // The calls add first and second, remove first, then add third after that removal. Going
        // by the test name, after the reload third may carry the same id as another entry.
        FileManager.getInstance().update(first);
        FileManager.getInstance().update(second);
        FileManager.getInstance().remove(first);
        FileManager.getInstance().update(third);

        // A restart reads the list back from preferences; the screen still holds its own third file.
        FileManager.create(RuntimeEnvironment.getApplication());
        FileManager.getInstance().remove(third);
        List<UploadAbleFile> left = FileManager.getInstance().filterNotUploaded();
        assertEquals(1, left.size());
        assertEquals("second.jpg", left.get(0).getLocalUri());
    }

    @Test
    public void aUserStoredTwiceIsReplacedAndStaysTheLoggedInUser() {
        // signIn has already stored user 42, so this second insert with the same id must replace
        // that row, not add one.
        TestSupport.signIn();
        User again = new User();
        again.setUserId(42);
        again.setFirstName("Anna Maria");
        again.setTruckId("8");
        again.setLoggedIn(true);
        ApplicationDatabase.getInstance().userDao().insert(again);

        assertEquals(1, ApplicationDatabase.getInstance().userDao().selectAllUsers().size());
        // The truck id from the second insert shows getUser returns the replacing row, which still
        // counts as the logged-in user.
        assertEquals("8", DatabaseManager.getInstance().getUser().getTruckId());
        // Removing that user leaves no user row, so getUser returns null.
        DatabaseManager.getInstance().removeUser(again);
        assertNull(DatabaseManager.getInstance().getUser());
    }
}
