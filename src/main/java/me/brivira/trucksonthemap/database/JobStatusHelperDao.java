/*
 * Declares Room access to job_status_helper: insert one or many rows, replacing those that
 * conflict, delete uploaded or all rows, and read pending rows, one row by key, the newest row,
 * all rows newest first, or the row count.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.JobStatusHelper;

@Dao
public interface JobStatusHelperDao extends ApplicationDao{

    /**
     * Returns the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(JobStatusHelper job);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<JobStatusHelper> job);

    @Query("Delete from job_status_helper where isUploaded = 1")
    void removeAllUploaded();

    @Query("Delete from job_status_helper")
    void deleteAll();

    @Query("Select * from job_status_helper where isUploaded = 0")
    List<JobStatusHelper> selectAllNotUploaded();

    @Query("Select * from job_status_helper where `key` = :id")
    JobStatusHelper select(long id);

    /**
     * Newest means highest key: descending order with limit 1.
     */
    @Query("Select * from job_status_helper order by `key` desc limit 1")
    JobStatusHelper select();

    @Query("Select * from job_status_helper order by `key` desc")
    List<JobStatusHelper> selectAll();

    @Query("Select count(`key`) from job_status_helper")
    int getCount();
}
