/*
 * Stores and reads truck position records in the SQLite table truck_position_data through a Room
 * database, implementing TruckPositionDao. The constructor builds one insertion adapter and two
 * shared delete statements, and each write method wraps its work in a transaction on __db. Each
 * read acquires a pooled query, walks a cursor and copies every column into a TruckPositionData
 * through its setters. Each record carries an isUploaded flag stored as 1 or 0, so
 * selectAllNotUploaded and removeAllUploaded split the table into pending and flagged rows.
 * Columns are looked up by name, so the ten column names written here must match those read back.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.models.TruckPositionData;

/**
 * Holds no row data of its own; all state lives in the database, and the three statement helpers
 * below are built once per instance and reused across calls.
 */
public class TruckPositionDao_Impl implements TruckPositionDao {
  /**
   * Database every statement, query and transaction in this class runs against; the helpers built
   * in the constructor are bound to it too.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert once and binds a TruckPositionData into it, so insert and insertAll share
   * one statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTruckPositionData;

  /**
   * Reusable delete-everything statement; callers must pair each acquire with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that deletes only rows whose isUploaded column holds 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllUploaded;

  public TruckPositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTruckPositionData = new EntityInsertionAdapter<TruckPositionData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
        // key and then insert the new one, so re-inserting a record overwrites it instead of
        // failing; the ten placeholders match the ten bind indices below.
        return "INSERT OR REPLACE INTO `truck_position_data`(`itemKey`,`userId`,`jobkey`,`changeType`,`changedAt`,`truckId`,`isUploaded`,`jobStatusCode`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TruckPositionData value) {
        // Bind indices are 1-based and follow the column list in the insert, so index 1 is itemKey
        // and index 10 is longitude; reordering either side without the other stores values in the
        // wrong columns.
        stmt.bindLong(1, value.getItemKey());
        stmt.bindLong(2, value.getUserId());
        // Nullable string fields are bound as SQL NULL when absent, since a null passed to
        // bindString would not be accepted.
        if (value.getJobkey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJobkey());
        }
        stmt.bindLong(4, value.getChangeType());
        if (value.getChangedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChangedAt());
        }
        if (value.getTruckId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTruckId());
        }
        // The boolean is stored as an integer, for example true becomes 1, which is the exact
        // value removeAllUploaded matches and which selectAllNotUploaded excludes.
        stmt.bindLong(7, value.isUploaded() ? 1 : 0);
        if (value.getJobStatusCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJobStatusCode());
        }
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
      }
    };
    // Removes every row in one statement, with no filter.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "Delete from truck_position_data";
      }
    };
    // Only rows stored with isUploaded = 1 are removed; rows written with false (0) stay.
    this.__preparedStmtOfRemoveAllUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from truck_position_data where isUploaded = 1";
      }
    };
  }

  @Override
  public long insert(final TruckPositionData info) {
    // Begin, mark successful, then end in finally: if the insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row, which the method passes straight to the
      // caller.
      long _result = __insertionAdapterOfTruckPositionData.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<TruckPositionData> info) {
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so a failure on any element rolls back
      // every row of the call; an empty list commits nothing.
      __insertionAdapterOfTruckPositionData.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after it ends, so the
    // shared compiled statement is not handed to another caller while this delete runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the delete throws, so the next call
      // can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void removeAllUploaded() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllUploaded.acquire();
    __db.beginTransaction();
    try {
      // Runs the filtered delete; the count of removed rows it returns is dropped, so callers
      // cannot tell how many rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllUploaded.release(_stmt);
    }
  }

  @Override
  public TruckPositionData select() {
    // LIMIT 1 with no ORDER BY returns some single row, but the query does not fix which one when
    // several exist.
    final String _sql = "Select * from truck_position_data limit 1";
    // Pooled query with zero bound arguments; it must be released after use, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before reading; a missing column throws here
      // rather than yielding wrong data.
      final int _cursorIndexOfItemKey = _cursor.getColumnIndexOrThrow("itemKey");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfJobkey = _cursor.getColumnIndexOrThrow("jobkey");
      final int _cursorIndexOfChangeType = _cursor.getColumnIndexOrThrow("changeType");
      final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfJobStatusCode = _cursor.getColumnIndexOrThrow("jobStatusCode");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final TruckPositionData _result;
      // moveToFirst is false on an empty result, which sends the method to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new TruckPositionData();
        final long _tmpItemKey;
        _tmpItemKey = _cursor.getLong(_cursorIndexOfItemKey);
        _result.setItemKey(_tmpItemKey);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpJobkey;
        _tmpJobkey = _cursor.getString(_cursorIndexOfJobkey);
        _result.setJobkey(_tmpJobkey);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        _result.setChangeType(_tmpChangeType);
        final String _tmpChangedAt;
        _tmpChangedAt = _cursor.getString(_cursorIndexOfChangedAt);
        _result.setChangedAt(_tmpChangedAt);
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _result.setTruckId(_tmpTruckId);
        final boolean _tmpIsUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
        // Any nonzero stored value reads back as true, so 1 written by bind maps to true and 0 to
        // false.
        _tmpIsUploaded = _tmp != 0;
        _result.setUploaded(_tmpIsUploaded);
        final String _tmpJobStatusCode;
        _tmpJobStatusCode = _cursor.getString(_cursorIndexOfJobStatusCode);
        _result.setJobStatusCode(_tmpJobStatusCode);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
      } else {
        // An empty table gives null, not an empty object, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws, freeing both
      // for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TruckPositionData select(final long key) {
    final String _sql = "Select * from truck_position_data where itemKey = ?";
    // One argument slot is reserved to match the single placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested key into slot 1; a key that matches no row leads to the null result
    // below.
    _statement.bindLong(_argIndex, key);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemKey = _cursor.getColumnIndexOrThrow("itemKey");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfJobkey = _cursor.getColumnIndexOrThrow("jobkey");
      final int _cursorIndexOfChangeType = _cursor.getColumnIndexOrThrow("changeType");
      final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfJobStatusCode = _cursor.getColumnIndexOrThrow("jobStatusCode");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final TruckPositionData _result;
      // Only the first matching row is mapped; if more than one row had the same itemKey the rest
      // would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new TruckPositionData();
        final long _tmpItemKey;
        _tmpItemKey = _cursor.getLong(_cursorIndexOfItemKey);
        _result.setItemKey(_tmpItemKey);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpJobkey;
        _tmpJobkey = _cursor.getString(_cursorIndexOfJobkey);
        _result.setJobkey(_tmpJobkey);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        _result.setChangeType(_tmpChangeType);
        final String _tmpChangedAt;
        _tmpChangedAt = _cursor.getString(_cursorIndexOfChangedAt);
        _result.setChangedAt(_tmpChangedAt);
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _result.setTruckId(_tmpTruckId);
        final boolean _tmpIsUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp != 0;
        _result.setUploaded(_tmpIsUploaded);
        final String _tmpJobStatusCode;
        _tmpJobStatusCode = _cursor.getString(_cursorIndexOfJobStatusCode);
        _result.setJobStatusCode(_tmpJobStatusCode);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TruckPositionData> selectAll() {
    final String _sql = "Select * from truck_position_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemKey = _cursor.getColumnIndexOrThrow("itemKey");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfJobkey = _cursor.getColumnIndexOrThrow("jobkey");
      final int _cursorIndexOfChangeType = _cursor.getColumnIndexOrThrow("changeType");
      final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfJobStatusCode = _cursor.getColumnIndexOrThrow("jobStatusCode");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      // The list is presized to the row count, and an empty table yields an empty list rather than
      // null.
      final List<TruckPositionData> _result = new ArrayList<TruckPositionData>(_cursor.getCount());
      // A fresh cursor starts before the first row, so moveToNext visits each row exactly once,
      // from the first.
      while(_cursor.moveToNext()) {
        final TruckPositionData _item;
        _item = new TruckPositionData();
        final long _tmpItemKey;
        _tmpItemKey = _cursor.getLong(_cursorIndexOfItemKey);
        _item.setItemKey(_tmpItemKey);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpJobkey;
        _tmpJobkey = _cursor.getString(_cursorIndexOfJobkey);
        _item.setJobkey(_tmpJobkey);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        _item.setChangeType(_tmpChangeType);
        final String _tmpChangedAt;
        _tmpChangedAt = _cursor.getString(_cursorIndexOfChangedAt);
        _item.setChangedAt(_tmpChangedAt);
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _item.setTruckId(_tmpTruckId);
        final boolean _tmpIsUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp != 0;
        _item.setUploaded(_tmpIsUploaded);
        final String _tmpJobStatusCode;
        _tmpJobStatusCode = _cursor.getString(_cursorIndexOfJobStatusCode);
        _item.setJobStatusCode(_tmpJobStatusCode);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // count(itemKey) counts only rows whose itemKey is not NULL.
    final String _sql = "Select count(itemKey) from truck_position_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query returns one row even on an empty table, so column 0 then holds 0; the
      // else branch covers a cursor with no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TruckPositionData> selectAllNotUploaded() {
    // Matches only rows stored with isUploaded = 0, the value bind writes for false.
    final String _sql = "Select * from truck_position_data where isUploaded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemKey = _cursor.getColumnIndexOrThrow("itemKey");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfJobkey = _cursor.getColumnIndexOrThrow("jobkey");
      final int _cursorIndexOfChangeType = _cursor.getColumnIndexOrThrow("changeType");
      final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfJobStatusCode = _cursor.getColumnIndexOrThrow("jobStatusCode");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      // Same mapping as selectAll, but over the filtered rows; no matches gives an empty list.
      final List<TruckPositionData> _result = new ArrayList<TruckPositionData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TruckPositionData _item;
        _item = new TruckPositionData();
        final long _tmpItemKey;
        _tmpItemKey = _cursor.getLong(_cursorIndexOfItemKey);
        _item.setItemKey(_tmpItemKey);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpJobkey;
        _tmpJobkey = _cursor.getString(_cursorIndexOfJobkey);
        _item.setJobkey(_tmpJobkey);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        _item.setChangeType(_tmpChangeType);
        final String _tmpChangedAt;
        _tmpChangedAt = _cursor.getString(_cursorIndexOfChangedAt);
        _item.setChangedAt(_tmpChangedAt);
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _item.setTruckId(_tmpTruckId);
        final boolean _tmpIsUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp != 0;
        _item.setUploaded(_tmpIsUploaded);
        final String _tmpJobStatusCode;
        _tmpJobStatusCode = _cursor.getString(_cursorIndexOfJobStatusCode);
        _item.setJobStatusCode(_tmpJobStatusCode);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
