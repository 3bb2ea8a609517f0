/*
 * Keeps the list of files waiting for upload in memory and mirrors it, as one JSON string, in
 * preferences. PreferenceManager.create must run before create here, because the constructor reads
 * that singleton and loads the saved list. getInstance returns null until create has run. update
 * either assigns an id and appends a new file or just rewrites the stored JSON; remove and
 * removeList rewrite it too. The filters build new lists by task or by sync state, and
 * publishFiles hands the unsynced files to the sync timer manager.
 */
package me.brivira.trucksonthemap.domain.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import me.brivira.trucksonthemap.domain.preferences.PreferenceManager;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;

public class FileManager {
    private static final String TAG = FileManager.class.getSimpleName();
    private static FileManager instance;
    private static final String FILE_LIST = "file_list";
    private List<UploadAbleFile> list = new LinkedList<>();
    private Context context;
    private PreferenceManager pref;

    private FileManager(Context context) {
        this.pref = PreferenceManager.getInstance();
        this.context = context;
        load();
    }

    public static void create(Context context) {
        instance = new FileManager(context);
    }

    public static FileManager getInstance() {
        return instance;
    }

    /**
     * Returns 0 when the file had no id and was added, and 1 otherwise. For the second case, only
     * objects already in the list are written, so changes to a file held nowhere in the list are
     * not persisted.
     */
    public int update(UploadAbleFile file) {

        if (file.id == null) {
            save(file);
            return 0;
        } else {
            updatePref();
            return 1;
        }
    }

    /**
     * An empty list gives the first file id 0.
     */
    private void save(UploadAbleFile file) {

        if (list == null) {
            list = new LinkedList<>();
        }
        // The id is one above the highest stored id, so ids never repeat. For example, after
        // removing id 0 from [0,1], the next file gets id 2.
        long id = 0;
        for (UploadAbleFile u : list) {
            id = Math.max(id, u.id + 1);
        }
        file.id = id;
        list.add(file);
        updatePref();
    }

    /**
     * Removes by equals first. When no element is equal, as with a copy decoded from JSON, it
     * removes the first element with the same id; file.id must then be non-null. The break right
     * after list.remove stops the for-each loop from throwing ConcurrentModificationException.
     */
    public void remove(UploadAbleFile file) {
        if (!list.remove(file)) {
            for (UploadAbleFile u : list) {
                if (file.id.equals(u.id)) {
                    list.remove(u);
                    break;
                }
            }
        }
        updatePref();
    }

    /**
     * Keeps files whose task id equals taskId and whose docType2 is non-zero, in stored order.
     */
    public List<UploadAbleFile> filter(Long taskId) {
        List<UploadAbleFile> filter = new LinkedList<>();
        if (list == null) {
            list = new LinkedList<>();
        }
        for (UploadAbleFile u : list) {
            if (u.getTaskId().equals(taskId)) {
                if (u.getDocType2() != 0) {
                    filter.add(u);
                }
            }
        }
        Log.d(TAG, "filetered list size: " + filter.size() + "  - task id: " + taskId);
        return filter;
    }

    /**
     * Returns a new list, so callers can change it without touching the stored list.
     */
    public List<UploadAbleFile> filterNotUploaded() {
        List<UploadAbleFile> filter = new LinkedList<>();
        if (list == null) {
            list = new LinkedList<>();
        }
        for (UploadAbleFile u : list) {
            if (!u.isSynced()) {
                filter.add(u);
            }
        }
        Log.d(TAG, "filetered list size: " + filter.size());
        return filter;
    }

    public void publishFiles() {
        SyncTimerTaskManager.getInstance().syncFiles(filterNotUploaded());
    }

    /**
     * Writes the whole list on each call. A null list is written as "null", which load treats as
     * non-empty; Gson then decodes it to null and load replaces that with an empty list.
     */
    private void updatePref() {
        String json = new Gson().toJson(list);
        pref.save(FILE_LIST, json);
        Log.d(TAG, "json:" + json);
    }

    private void load() {
        String raw = pref.getString(FILE_LIST);

        // A missing key gives null here, and both null and empty strings leave an empty list.
        if (!TextUtils.isEmpty(raw)) {

            Type type = new TypeToken<List<UploadAbleFile>>() {
            }.getType();
            list = new Gson().fromJson(raw, type);

            if (list == null) {
                list = new LinkedList<>();
            }

        } else {
            list.clear();
        }

    }

    /**
     * Clears the list in memory and in preferences. Later calls to filter or save recreate an
     * empty list, but remove would throw first.
     */
    public void removeList() {
        list = null;
        updatePref();
    }

    /**
     * Only logs, once per file; nothing is logged for a null or empty list.
     */
    public void printList() {

        if (list == null || list.size() == 0)
            return;

        for (UploadAbleFile file : list) {
            Log.d(TAG, "printList: " + file.toString());
        }


    }

}
