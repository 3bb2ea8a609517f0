/*
 * Declares Room queries on the statuses table, whose rows point to a stop in the stops table
 * through stops_key. Lookups find a stop's statuses by type, or its newest status by updatedAt.
 * Other lookups reach statuses across one job's stops through a subquery on stops, and counters
 * split statuses by the isUploaded flag. removeAll and selectAllNotUploaded act only on rows not
 * yet uploaded, so uploaded statuses stay in the table.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.response.Status;

@Dao
public interface StatusesDao extends ApplicationDao {

    @Query("Select * from statuses where status_type = :type and stops_key = :taskKey")
    List<Status> selectByReferenceIdType(long taskKey, int type);

    /**
     * Sorting by updatedAt DESC with Limit 1 gives the newest status of that type for the stop, or
     * null when there is none.
     */
    @Query("Select * from statuses where status_type = :statusType and stops_key = :taskKey order by updatedAt DESC Limit 1")
    Status selectByReferenceId(long taskKey, int statusType);

    @Query("Select * from statuses where stops_key = :taskKey order by updatedAt DESC Limit 1")
    Status selectLastByReferenceId(long taskKey);

    /**
     * The subquery gathers the keys of the job's stops of the given stopsType, and the outer query
     * returns every status attached to them.
     */
    @Query("Select * from statuses where stops_key in " +
            "(Select key from stops where jobs_key = :jobKey and stopsType = :stopsType) order by stopOrder")
    List<Status> getJobKeysByType(int jobKey, int stopsType);

    /**
     * Only stops after the given stopOrder are considered. Limit 1 means the list has at most one
     * element, the status with the latest updatedAt.
     */
    @Query("Select * from statuses where stops_key in " +
            "(Select key from stops where stopOrder > :stopOrder and jobs_key = :jobKey and stopsType = :stopsType) order by updatedAt DESC Limit 1")
    List<Status> getNextJobKeysByType(int stopOrder, int jobKey, int stopsType);

    /**
     * Counts statuses of types 1, 2 or 3 for the stop that are already uploaded.
     */
    @Query("Select count('key') from statuses where stops_key = :taskKey and (status_type = 1 or status_type = 2 or status_type = 3 ) and isUploaded")
    int getDoneCountable(int taskKey);

    @Query("Select count('key') from statuses where stops_key = :taskKey and not isUploaded")
    int getRequestCountable(int taskKey);

    @Query("Select count('key') from statuses where stops_key = :taskKey and (status_type = 1 or status_type = 2 or status_type = 3) and not isUploaded")
    int getNextCountable(int taskKey, int i);

    @Insert
    void insert(Status status);

    @Update
    void update(Status status);

    @Delete
    void remove(Status status);

    /**
     * Deletes by key value, while the remove(Status) overload above deletes by the entity's
     * primary key.
     */
    @Query("DELETE FROM statuses WHERE key = :key")
    void remove(long key);

    @Query("Delete from statuses where not isUploaded")
    void removeAll();

    @Query("Select * from statuses where not isUploaded")
    List<Status> selectAllNotUploaded();
}
