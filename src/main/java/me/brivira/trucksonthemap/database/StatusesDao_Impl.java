/*
 * Keeps a local history of job and task statuses; each row has a type, a value, the id of the job
 * or task it belongs to, and an upload flag. Rows are written through adapters that share __bind,
 * so inserts and updates place columns identically. They are read back through __queryList, which
 * restores the two booleans from 0 and 1. The list and count queries reduce each job to its
 * current row with the CURRENT_JOB_STATUS condition before testing the value. Each write runs in
 * its own transaction, and each read releases its cursor and statement in a finally block.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.models.response.Status;

/**
 * Room DAO for the statuses table, written against its real columns (type, value, referenceId,
 * synced, countable). A job's current status is its newest countable row of type 0; the request,
 * next and done lists and counts take the job status values and match them against that row only.
 */
@SuppressWarnings("unchecked")
public class StatusesDao_Impl implements StatusesDao {
  /**
   * Correlated subquery: for each row s it finds the highest id among countable rows with the same
   * type and referenceId, and keeps s only if s is that row. Example: job 7 has countable rows id
   * 3 with value 1 and id 5 with value 2, plus a non-countable row id 6; only id 5 passes, so job
   * 7 is counted under value 2.
   */
  private static final String CURRENT_JOB_STATUS = "s.countable = 1 and s.id = (Select max(t.id) from statuses t where t.type = s.type and t.referenceId = s.referenceId and t.countable = 1)";

  /**
   * The database that every statement and transaction here runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfStatus;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStatus;

  /**
   * Rewrites all ten columns of the row whose id matches, binding that id twice: once as the new
   * id and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStatus;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public StatusesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR ABORT, a Status whose non-zero id already exists makes the insert throw instead of
    // replacing the row.
    this.__insertionAdapterOfStatus = new EntityInsertionAdapter<Status>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new Status (id 0).
        return "INSERT OR ABORT INTO `statuses`(`id`,`type`,`value`,`changedAt`,`synced`,`referenceId`,`truckId`,`latitude`,`longitude`,`countable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Status value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfStatus = new EntityDeletionOrUpdateAdapter<Status>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statuses` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Status value) {
        // Only the id is bound; the other fields of the passed Status play no part in the delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStatus = new EntityDeletionOrUpdateAdapter<Status>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `statuses` SET `id` = ?,`type` = ?,`value` = ?,`changedAt` = ?,`synced` = ?,`referenceId` = ?,`truckId` = ?,`latitude` = ?,`longitude` = ?,`countable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Status value) {
        __bind(stmt, value);
        // Parameter 11 is the WHERE id; __bind fills parameters 1 to 10.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statuses WHERE id = ?";
        return _query;
      }
    };
    // Deletes the statuses not yet uploaded (synced = 0); uploaded ones stay.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from statuses where synced = 0";
        return _query;
      }
    };
  }

  /**
   * Binds parameters 1 to 10 in the column order shared by the INSERT and the UPDATE, so both
   * adapters depend on this order. Booleans are stored as 1 or 0, matching the != 0 checks in
   * __queryList.
   */
  private static void __bind(SupportSQLiteStatement stmt, Status value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getType());
    stmt.bindLong(3, value.getValue());
    // changedAt is the only field checked for null before binding.
    if (value.getChangedAt() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getChangedAt());
    }
    final int _tmp;
    _tmp = value.isSynced() ? 1 : 0;
    stmt.bindLong(5, _tmp);
    stmt.bindLong(6, value.getReferenceId());
    stmt.bindLong(7, value.getTruckId());
    stmt.bindDouble(8, value.getLatitude());
    stmt.bindDouble(9, value.getLongitude());
    final int _tmp_1;
    _tmp_1 = value.isCountable() ? 1 : 0;
    stmt.bindLong(10, _tmp_1);
  }

  @Override
  public void insert(Status status) {
    __db.beginTransaction();
    try {
      // On failure setTransactionSuccessful is skipped and endTransaction rolls back.
      __insertionAdapterOfStatus.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Status status) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE; a Status whose id matches no row changes nothing and does not
      // throw.
      __updateAdapterOfStatus.handle(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(Status status) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfStatus.handle(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(long key) {
    // Acquired outside the try so the finally can release it for reuse whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, key);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public void removeAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  /**
   * The whole history of one job (type 0) or task (type 1), oldest first.
   */
  @Override
  public List<Status> selectByReferenceIdType(long taskKey, int type) {
    // Parameters are bound in SQL order, type first, although the method takes the reference id
    // first.
    final String _sql = "Select * from statuses where type = ? and referenceId = ? order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, type);
    _statement.bindLong(2, taskKey);
    return __queryList(_statement);
  }

  /**
   * The newest status of one job or task, or null.
   */
  @Override
  public Status selectByReferenceId(long taskKey, int statusType) {
    // Unlike CURRENT_JOB_STATUS this ignores countable, so a non-countable row can come back as
    // the newest.
    final String _sql = "Select * from statuses where type = ? and referenceId = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, statusType);
    _statement.bindLong(2, taskKey);
    return __queryFirst(_statement);
  }

  /**
   * The newest status of a job (callers pass a job id), or null.
   */
  @Override
  public Status selectLastByReferenceId(long taskKey) {
    // The type is fixed at 0 in the SQL, so only the reference id is bound.
    final String _sql = "Select * from statuses where type = 0 and referenceId = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, taskKey);
    return __queryFirst(_statement);
  }

  /**
   * Called with (type, value): the current status rows that have this value, one per job.
   */
  @Override
  public List<Status> getJobKeysByType(int jobKey, int stopsType) {
    // Both conditions apply to the same row, so a job matches only if its current row has the
    // value; an older row with that value does not count.
    final String _sql = "Select s.* from statuses s where s.type = ? and s.value = ? and " + CURRENT_JOB_STATUS + " order by s.referenceId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, jobKey);
    _statement.bindLong(2, stopsType);
    return __queryList(_statement);
  }

  /**
   * Called with (type, value1, value2): the current status rows that have either value, one per
   * job.
   */
  @Override
  public List<Status> getNextJobKeysByType(int stopOrder, int jobKey, int stopsType) {
    // Passing the same value twice makes this behave like the single-value query above.
    final String _sql = "Select s.* from statuses s where s.type = ? and s.value in (?, ?) and " + CURRENT_JOB_STATUS + " order by s.referenceId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, stopOrder);
    _statement.bindLong(2, jobKey);
    _statement.bindLong(3, stopsType);
    return __queryList(_statement);
  }

  /**
   * Called with the done value: the number of jobs whose current status has it.
   */
  @Override
  public int getDoneCountable(int taskKey) {
    // count(*) always returns one row, so the 0 fallback in __queryInt is never used here; a
    // result of 0 means no job matched.
    final String _sql = "Select count(*) from statuses s where s.type = 0 and s.value = ? and " + CURRENT_JOB_STATUS;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, taskKey);
    return __queryInt(_statement);
  }

  /**
   * Called with the request value: the number of jobs whose current status has it.
   */
  @Override
  public int getRequestCountable(int taskKey) {
    // Same query as getDoneCountable; only the value passed differs.
    final String _sql = "Select count(*) from statuses s where s.type = 0 and s.value = ? and " + CURRENT_JOB_STATUS;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, taskKey);
    return __queryInt(_statement);
  }

  /**
   * Called with the two next values: the number of jobs whose current status has either.
   */
  @Override
  public int getNextCountable(int taskKey, int i) {
    // Each job is counted at most once even if both values appear in its history, because only its
    // current row can match.
    final String _sql = "Select count(*) from statuses s where s.type = 0 and s.value in (?, ?) and " + CURRENT_JOB_STATUS;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, taskKey);
    _statement.bindLong(2, i);
    return __queryInt(_statement);
  }

  /**
   * The statuses waiting for upload, in the order they were stored.
   */
  @Override
  public List<Status> selectAllNotUploaded() {
    final String _sql = "Select * from statuses where synced = 0 order by id";
    return __queryList(RoomSQLiteQuery.acquire(_sql, 0));
  }

  /**
   * First column of the first row, or 0 when the query yields no rows.
   */
  private int __queryInt(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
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

  /**
   * Maps the full result and keeps the first element; the queries that use it already limit to one
   * row.
   */
  private Status __queryFirst(RoomSQLiteQuery _statement) {
    final List<Status> _list = __queryList(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  /**
   * getColumnIndexOrThrow needs all ten columns in the result, which is why every query passed
   * here selects * or s.*.
   */
  private List<Status> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfCountable = _cursor.getColumnIndexOrThrow("countable");
      final List<Status> _result = new ArrayList<Status>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Status _item;
        _item = new Status();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setValue(_cursor.getInt(_cursorIndexOfValue));
        _item.setChangedAt(_cursor.getString(_cursorIndexOfChangedAt));
        // Stored 1 and 0 become booleans again; any non-zero value reads as true.
        _item.setSynced(_cursor.getInt(_cursorIndexOfSynced) != 0);
        _item.setReferenceId(_cursor.getLong(_cursorIndexOfReferenceId));
        _item.setTruckId(_cursor.getLong(_cursorIndexOfTruckId));
        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _item.setCountable(_cursor.getInt(_cursorIndexOfCountable) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
