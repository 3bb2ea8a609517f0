/*
 * Room DAO for stored push messages: Room generates the SQL implementation from these annotations,
 * inserts replace a conflicting row, and the single-row queries return null when the table is
 * empty.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.PushMessage;

@Dao
public interface PushDao extends ApplicationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PushMessage pushMessage);

    /**
     * Returns the row id of each inserted message, in list order, all within one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(List<PushMessage> pushMessages);

    @Delete
    void delete(PushMessage pushMessage);

    @Query("Delete from push_message")
    void deleteAll();

    /**
     * Takes no id: returns the first stored message.
     */
    @Query("Select * from push_message")
    PushMessage selectById();

    @Query("Select * from push_message limit 1")
    PushMessage select();

    @Query("Select * from push_message")
    List<PushMessage> selectAll();

    /**
     * Backticks quote key as an identifier because KEY is an SQL keyword; rows with a null key are
     * not counted.
     */
    @Query("Select count(`key`) from push_message")
    int getCount();
}
