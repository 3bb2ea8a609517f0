package me.brivira.trucksonthemap.database.base;

import java.io.File;

import me.brivira.trucksonthemap.MainApplication;

/**
 * Location of the database file: a settings folder in the app's private files.
 */
public final class DbFileUtils {

    private static final String SETTINGS_FOLDER = "settings";

    private DbFileUtils() {

    }

    /**
     * Creates the folder when missing, because SQLite does not create parent folders.
     */
    public static String getSettingsAbsoluteFilePath() {
        // getFilesDir is the app's private storage, so no storage permission is involved.
        File folder = new File(MainApplication.getContext().getFilesDir(), SETTINGS_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Returns the folder's path. The database file name is joined to it elsewhere.
        return folder.getAbsolutePath();
    }
}
