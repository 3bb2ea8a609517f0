/*
 * Declares Room queries on the stops table, mapped to Task. Each row belongs to a job through
 * jobs_key and has a stopOrder within that job. selectCurrentTaskSort, selectLastTaskId and
 * selectNextTaskById let a caller step through a job's stops. The caller reads the current
 * stopOrder as a String, passes it back to find a later stop, and compares with the key of the
 * last stop.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.response.Task;

@Dao
public interface TaskDao extends ApplicationDao {

    @Query("Select * from stops where jobs_key = :jobKey order by stopOrder")
    List<Task> selectTasksByJob(long jobKey);

    @Query("Select * from stops where jobNumber = :jobNumber AND stopsType = :type Limit 1")
    Task selectTaskByJobNumber(String jobNumber, int type);

    @Query("Select * from stops where jobNumber = :jobNumber")
    Task selectTaskByJobNumber(String jobNumber);

    @Query("Select * from stops where key = :taskKey")
    Task selectTask(long taskKey);

    @Insert
    void insert(Task task);

    @Update
    void update(Task task);

    @Delete
    void remove(Task task);

    @Query("DELETE FROM stops WHERE key = :key")
    void remove(long key);

    @Query("Select stopOrder from stops where key = :taskId")
    String selectCurrentTaskSort(long taskId);

    /**
     * The subquery finds the job's highest stopOrder, and the outer query returns the key of a
     * stop holding it.
     */
    @Query("Select key from stops where jobs_key = :jobKey  and stopOrder in " +
            "(Select MAX(stopOrder) from stops where jobs_key = :jobKey)")
    long selectLastTaskId(long jobKey);

    /**
     * Has no ORDER BY, so when several later stops exist, the one returned is whichever row SQLite
     * yields first.
     */
    @Query("Select key from stops where jobs_key = :jobKey and stopOrder > :sort Limit 1")
    long selectNextTaskById(long jobKey, String sort);
}
