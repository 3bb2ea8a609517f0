/*
 * Declares Room access to the downloaded_file table. Rows can be looked up by a fixed file name,
 * by attachment key together with an item type code, by job key or by upload state. Inserts
 * replace on conflict, and deletes remove one row or every row.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.DownloadedFile;

@Dao
public interface DownloadedFileDao extends ApplicationDao{

    /**
     * Returns only the path column of the first row whose filename equals the fixed literal.
     */
    @Query("select path from downloaded_file where filename = 'trtucksonthemapicon.png' limit 1")
    String getTruckImage();

    /**
     * Both the attachment key and the item type must match, and at most one row is returned even
     * if several qualify.
     */
    @Query("select * from downloaded_file where job_attachment_key = :taskKey and itemType = :itemType limit 1 ")
    DownloadedFile selectJobAttachmentByTaskId(long taskKey, int itemType);

    @Query("select * from downloaded_file where job_key = :jobKey")
    List<DownloadedFile> selectFilesByJobKey(long jobKey);

    @Query("select * from downloaded_file where isUploaded = 0")
    List<DownloadedFile> selectAllNotUploaded();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadedFile downloadedFile);
    @Query("select * from downloaded_file")
    List<DownloadedFile> selectAll();

    @Query("Delete from downloaded_file")
    void removeAll();

    @Delete
    void remove(DownloadedFile downloadedFile);

}
