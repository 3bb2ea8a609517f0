/*
 * Declares truck position storage on top of ApplicationDao: single and bulk inserts, lookups by id
 * or without one, counting, deleting everything, and reading or removing rows according to whether
 * they were uploaded.
 */
package me.brivira.trucksonthemap.database;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.TruckPositionData;

public interface TruckPositionDao extends ApplicationDao {
    long insert(TruckPositionData truckPositionData);

    void insertAll(List<TruckPositionData> truckPositionData);

    List<TruckPositionData> selectAll();

    TruckPositionData select(long id);

    TruckPositionData select();

    int getCount();

    void deleteAll();

    void removeAllUploaded();

    List<TruckPositionData> selectAllNotUploaded();
}
