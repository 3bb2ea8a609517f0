/*
 * Declares Room queries on job_file_helper that delete uploaded rows or all rows and list rows not
 * yet uploaded, reading isUploaded as 1 or 0.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.JobFileHelper;

@Dao
public interface JobFilesHelperDao extends ApplicationDao{

    @Query("Delete from job_file_helper where isUploaded = 1")
    void removeAllUploaded();

    @Query("Delete from job_file_helper")
    void deleteAll();

    @Query("Select * from job_file_helper where isUploaded = 0")
    List<JobFileHelper> selectAllNotUploaded();
}
