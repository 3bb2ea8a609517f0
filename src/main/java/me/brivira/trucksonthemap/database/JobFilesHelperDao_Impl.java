/*
 * Implements JobFilesHelperDao over Room for the job_file_helper table. Both deletes are compiled
 * once as shared statements in the constructor, then acquired, run inside a transaction and
 * released on each call. selectAllNotUploaded reads rows with isUploaded = 0 into JobFileHelper
 * objects, turning each integer flag column into a boolean.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.models.JobFileHelper;

public class JobFilesHelperDao_Impl implements JobFilesHelperDao {
  private final RoomDatabase __db;

  /**
   * Each acquire must be followed by release so later calls can reuse the statement; both delete
   * methods release in finally, after the transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllUploaded;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JobFilesHelperDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfRemoveAllUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "Delete from job_file_helper where isUploaded = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "Delete from job_file_helper";
        return _query;
      }
    };
  }

  @Override
  public void removeAllUploaded() {
    // Removes only rows whose isUploaded is exactly 1; rows with 0 or any other value stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllUploaded.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllUploaded.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Empties the table whatever each row's flag.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<JobFileHelper> selectAllNotUploaded() {
    final String _sql = "Select * from job_file_helper where isUploaded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfTmp = _cursor.getColumnIndexOrThrow("tmp");
      final int _cursorIndexOfTmp2 = _cursor.getColumnIndexOrThrow("tmp2");
      // Presized to the row count; no pending rows gives an empty list.
      final List<JobFileHelper> _result = new ArrayList<JobFileHelper>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobFileHelper _item;
        _item = new JobFileHelper();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
        // Any nonzero integer maps to true, e.g. 1 or 2 give true and 0 gives false; here
        // isUploaded is always false because the WHERE clause admits only 0.
        _tmpIsUploaded = _tmp != 0;
        _item.setUploaded(_tmpIsUploaded);
        final boolean _tmpTmp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTmp);
        // tmp and tmp2 are converted the same way.
        _tmpTmp = _tmp_1 != 0;
        _item.setTmp(_tmpTmp);
        final boolean _tmpTmp2;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTmp2);
        _tmpTmp2 = _tmp_2 != 0;
        _item.setTmp2(_tmpTmp2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
