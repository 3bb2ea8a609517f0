/*
 * Maps a job tag to a new SyncJob for the android-job library. The tag "job_note_sync" gets a
 * fresh job on each call, and any other tag gets null, which tells the library this creator does
 * not handle it.
 */
package me.brivira.trucksonthemap.service.background;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

class SyncJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case "job_note_sync":
                return new SyncJob();
            default:
                return null;
        }
    }

}
