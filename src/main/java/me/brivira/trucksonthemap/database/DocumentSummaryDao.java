/*
 * Declares the Room queries over the document_summary table, whose rows tie a document uri and
 * label to job and job-item keys and carry an upload flag. Rows are written with
 * replace-on-conflict inserts, have their datetime changed or are deleted by uri and label, and
 * are read back by job-item key, by job key, by upload state or as a count.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.DocumentSummary;

@Dao
public interface DocumentSummaryDao extends ApplicationDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DocumentSummary info);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DocumentSummary> info);

    /**
     * SQLite identifiers are case-insensitive, so datetime here names the dateTime column.
     */
    @Query("UPDATE document_summary SET datetime = :datetime WHERE uri = :uri and label = :label")
    void update(String datetime, String uri, String label);

    @Query("Delete from document_summary")
    void deleteAll();

    @Query("Delete from document_summary where uri = :uri and label = :label")
    void delete(String uri, String label);

    /**
     * Returns the first matching key, or 0 when no row matches, as the implementing class shows.
     */
    @Query("Select `key` from document_summary WHERE jobItemKey = :jobItemKey and uri = :uri and label = :label limit 1")
    long selectDocumentItem(String jobItemKey, String uri, String label);

    @Query("Select `key` from document_summary WHERE jobItemKey = :jobItemKey limit 1")
    long selectDocumentItem(String jobItemKey);

    @Query("Select * from document_summary where jobItemKey = :jobItemKey")
    List<DocumentSummary> selectDocuments(String jobItemKey);

    @Query("Select * from document_summary where isUploaded = 0")
    List<DocumentSummary> selectAllNotUploaded();

    @Query("Select uri from document_summary where jobKey = :jobKey")
    List<String> selectDocumentsByJobKey(String jobKey);

    @Query("Select count(`key`) from document_summary")
    int getCount();
}
