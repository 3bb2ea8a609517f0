/*
 * Lazily created singleton that registers SyncJobCreator with the android-job JobManager and keeps
 * a list of SyncListener objects. The first call to install or getInstance runs the constructor,
 * which creates the JobManager from the application context before it asks for job requests.
 * Listeners are added without duplicates, and the list can be replaced or cleared as a whole.
 */
package me.brivira.trucksonthemap.service.background;

import android.util.Log;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.ArrayList;
import java.util.Set;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.interfaces.SyncListener;

public class SyncJobManager {

        static SyncJobManager instance = null;

        ArrayList<SyncListener> listeners = new ArrayList<>();

        private SyncJobManager() {
            JobManager.create(MainApplication.getContext()).addJobCreator(new SyncJobCreator());

            // Only logs when requests for the sync tag already exist; nothing is scheduled or
            // cancelled here.
            Set<JobRequest> set = JobManager.instance().getAllJobRequestsForTag("job_note_sync");
            if (!set.isEmpty()) {
                Log.d("SYNCJOB", "scheduleJob: not empty");
            }

        }

        public static void install() {
            getInstance();
        }

        /**
         * Synchronized so that concurrent first calls build a single instance, which also
         * registers the job creator once.
         */
        public static synchronized SyncJobManager getInstance() {
            if(instance==null)
                instance = new SyncJobManager();

            return instance;
        }


        public ArrayList<SyncListener> getListeners() {
            return listeners;
        }

        public void setListeners(ArrayList<SyncListener> listeners) {
            this.listeners = listeners;
        }

        /**
         * Adds only when no equal listener is present, so repeated calls with the same listener
         * keep one entry.
         */
        public void setListener(SyncListener listener){
            if(!listeners.contains(listener)){
                listeners.add(listener);
            }
        }

        void removeAllListener(){
            listeners.clear();
        }
}
