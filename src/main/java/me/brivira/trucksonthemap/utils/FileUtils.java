/*
 * Helpers for files under the public Documents directory and for reading streams as text.
 * writeStringToTxt appends timestamped lines to a per-day log under Documents/TRUCKS_LOG, and
 * getFile gives a per-day text file under Documents. The Documents/TRUCKS tree holds images,
 * signatures and voices folders, which the path getters create on demand. Two deletion helpers
 * walk that tree: one removes everything, the other only entries whose names contain "pic_".
 * Directories are created one level at a time, parent before child, because mkdir does not create
 * missing parents.
 */
package me.brivira.trucksonthemap.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * Returns true once the line is written and false on any exception, such as an unavailable
     * Documents directory; nothing is rethrown. Each entry has the form "<DateUtils date-time>:
     * <tag>: <text>" followed by a newline.
     */
    public static boolean writeStringToTxt(String tag, String text) {
        try {
            File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath());
            // mkdir results are not checked; if a level is not created, opening the FileWriter
            // below throws and the method returns false.
            if (!root.exists()) {
                root.mkdir();
            }
            root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/TRUCKS_LOG");
            if (!root.exists()) {
                root.mkdir();
            }
            // One folder per day, named by DateUtils.getCurrentDate, so entries from different
            // days go to different folders and files.
            root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/TRUCKS_LOG/" + DateUtils.getCurrentDate());
            if (!root.exists()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "log" + DateUtils.getCurrentDate() + ".txt");
            // Append mode keeps earlier entries of the same day. The writer is closed even when
            // a write fails.
            try (FileWriter writer = new FileWriter(gpxfile, true)) {
                writer.append(DateUtils.getCurrentDateTime(true));
                writer.append(": ");
                writer.append(tag);
                writer.append(": ");
                writer.append(text);
                writer.append("\n");
                writer.flush();
            }

            return true;
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Reads the whole file as text using the platform default charset. Line breaks are dropped, so
     * "a\nb" comes back as "ab", and an empty file gives an empty string. A missing file throws
     * from the FileInputStream constructor before anything needs closing.
     */
    public static String getFileContents(final File file)
            throws IOException {
        final InputStream inputStream = new FileInputStream(file);
        final BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream));
        final StringBuilder stringBuilder = new StringBuilder();

        boolean done = false;

        // The loop ends after the first null from readLine, which marks end of file. Both are
        // closed even when a read fails.
        try {
            while (!done) {
                final String line = reader.readLine();
                done = (line == null);

                if (line != null) {
                    stringBuilder.append(line);
                }
            }
        } finally {
            reader.close();
            inputStream.close();
        }

        return stringBuilder.toString();
    }


    /**
     * Returns Documents/<date>/<date>.txt. Only the folders are created, not the file itself. The
     * method returns null if building the path throws.
     */
    public static File getFile() {
        try {
            File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath());
            if (!root.exists()) {
                root.mkdir();
            }
            root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/");
            if (!root.exists()) {
                root.mkdir();
            }
            root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/" + DateUtils.getCurrentDate());
            if (!root.exists()) {
                root.mkdir();
            }
            return new File(root, DateUtils.getCurrentDate() + ".txt");
        } catch (Exception ex) {
            return null;
        }
    }

    public static void deleteTmpFile() {
    }

    /**
     * Unlike getFileContents, this adds a newline after every line, the last one included, so
     * "a\nb" returns "a\nb\n". Closing the reader also closes the InputStream underneath it.
     */
    public static String convertStreamToString(InputStream is)
            throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }


    /**
     * Returns the same text as convertStreamToString, with a newline after each line; read
     * exceptions propagate to the caller.
     */
    public static String getStringFromFile(InputStream is) throws Exception {
        String ret = convertStreamToString(is);
        //Make sure you close all streams.
        is.close();
        return ret;
    }

    /**
     * Root folder for the app's files, Documents/TRUCKS, created with its parent when missing.
     * mkdir results are not checked, so the returned File may not exist.
     */
    public static File getDocumentsPath(){
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath());
        if (!root.exists()) {
            root.mkdir();
        }
        root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/TRUCKS");
        if (!root.exists()) {
            root.mkdir();
        }
        return root;
    }


    /**
     * Builds the path from the TRUCKS folder plus "/images", so every call first repeats
     * getDocumentsPath's directory checks; the signatures and voices getters below follow the same
     * pattern.
     */
    public static File getImagePath(){
        File imageRoot = new File(getDocumentsPath()+"/images");
        if (!imageRoot.exists()) {
            imageRoot.mkdir();
        }
        return imageRoot;
    }
    public static File getSignaturesPath(){
        File imageRoot = new File(getDocumentsPath()+"/signatures");
        if (!imageRoot.exists()) {
            imageRoot.mkdir();
        }
        return imageRoot;
    }
    public static File getVoicePath(){
        File imageRoot = new File(getDocumentsPath()+"/voices");
        if (!imageRoot.exists()) {
            imageRoot.mkdir();
        }
        return imageRoot;
    }

    /**
     * Deletes Documents/TRUCKS together with its images, signatures and voices folders and
     * everything in them.
     */
    public static void removeAllLocalFiles() {
        final File documents = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/TRUCKS");
        deleteRecursive(documents);
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete removes only
     * empty directories. delete results are ignored. A path that does not exist is not a
     * directory, so only the final delete runs, and it returns false without error.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        fileOrDirectory.delete();
    }
    /**
     * Deletes only entries under Documents/TRUCKS/images whose names contain "pic_"; other files
     * stay.
     */
    public static void removeAllNotSyncedFiles() {
        final File images = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/TRUCKS/images");
        deleteNotSyncedRecursive(images);
    }
    /**
     * Recurses into every directory but deletes an entry only when its own name contains "pic_". A
     * directory goes only if it matches and is empty by then. For example, images/pic_a/ holding
     * only pic_1.jpg is removed entirely, while images/ stays because its name lacks "pic_".
     */
    private static void deleteNotSyncedRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteNotSyncedRecursive(child);
            }
        if(fileOrDirectory.getName().contains("pic_"))
        fileOrDirectory.delete();
    }
}
