/*
 * Declares FileInfo persistence on top of ApplicationDao: list and single-row reads, a count,
 * lookups by path or by a short type code, plus update, insert and delete-all writes.
 */
package me.brivira.trucksonthemap.database;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.FileInfo;

public interface FileInfoDao extends ApplicationDao {

    List<FileInfo> selectAllUsers();

    FileInfo selectUser();

    int getCount();

    FileInfo selectFileByUri(String path);

    String getLastFileByType(short type);

    String getLengthByType(short type);


    void update(FileInfo model);

    void updateAll(List<FileInfo> models);

    long insert(FileInfo model);

    void insertAll(List<FileInfo> models);

    void deleteAll();

}
