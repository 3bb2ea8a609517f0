/*
 * Declares Room access to the jobs table: annotations have Room generate the SQL for inserting,
 * deleting and updating Job rows, and the queries select jobs by user, by id or by job number.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.response.Job;

@Dao
public interface JobDao extends ApplicationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Job job);

    @Delete
    void remove(Job job);

    @Update
    void update(Job job);

    @Query("Select * from jobs where userId = :userId")
    List<Job> selectJobsByUser(long userId);

    @Query("Select * from jobs where id = :jobId")
    Job selectJob(long jobId);

    /**
     * Returns a long, not a Job: the implementation reads the first column of the first matching
     * row, or 0 when none match.
     */
    @Query("Select * from jobs where jobNumber = :currentJobNumber")
    long selectJobsByNumber(String currentJobNumber);

}
