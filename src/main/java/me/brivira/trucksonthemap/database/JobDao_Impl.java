/*
 * Implements JobDao over Room for the jobs table, whose rows hold id, jobNumber and userId. The
 * constructor builds one insertion, one deletion and one update adapter that bind a Job's fields
 * to SQL placeholders; insert, remove and update each run their adapter in a transaction that
 * commits only if the adapter returns. The select methods bind their argument into a pooled
 * RoomSQLiteQuery, map cursor rows to Job objects or to a single long, and close the cursor and
 * release the query in finally.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.models.response.Job;

public class JobDao_Impl implements JobDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfJob;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfJob;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfJob;

  public JobDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJob = new EntityInsertionAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // Unlike the FileInfo insert, id is bound as given, so a Job with id 0 is written with id
        // 0; OR REPLACE swaps out any row it conflicts with.
        return "INSERT OR REPLACE INTO `jobs`(`id`,`jobNumber`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Job value) {
        stmt.bindLong(1, value.getId());
        if (value.getJobNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobNumber());
        }
        stmt.bindLong(3, value.getUserId());
      }
    };
    this.__deletionAdapterOfJob = new EntityDeletionOrUpdateAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the Job's other fields play no part in the delete.
        return "DELETE FROM `jobs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Job value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfJob = new EntityDeletionOrUpdateAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, so setTransactionSuccessful is skipped and
        // update's transaction rolls back. Parameters 1 and 4 both carry getId(), so the id itself
        // never changes.
        return "UPDATE OR ABORT `jobs` SET `id` = ?,`jobNumber` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Job value) {
        stmt.bindLong(1, value.getId());
        if (value.getJobNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobNumber());
        }
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(Job job) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfJob.insert(job);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(Job job) {
    __db.beginTransaction();
    try {
      // Deletes zero rows, without error, when no job has this id.
      __deletionAdapterOfJob.handle(job);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Job job) {
    __db.beginTransaction();
    try {
      __updateAdapterOfJob.handle(job);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Job> selectJobsByUser(long userId) {
    final String _sql = "Select * from jobs where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobNumber = _cursor.getColumnIndexOrThrow("jobNumber");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // A new list, empty rather than null when the user has no jobs; rows come in whatever order
      // the database returns them.
      final List<Job> _result = new ArrayList<Job>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Job _item;
        _item = new Job();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpJobNumber;
        _tmpJobNumber = _cursor.getString(_cursorIndexOfJobNumber);
        _item.setJobNumber(_tmpJobNumber);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Job selectJob(long jobId) {
    final String _sql = "Select * from jobs where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobNumber = _cursor.getColumnIndexOrThrow("jobNumber");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final Job _result;
      // Only the first row is read; no job with this id gives null.
      if(_cursor.moveToFirst()) {
        _result = new Job();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpJobNumber;
        _tmpJobNumber = _cursor.getString(_cursorIndexOfJobNumber);
        _result.setJobNumber(_tmpJobNumber);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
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
  public long selectJobsByNumber(String currentJobNumber) {
    final String _sql = "Select * from jobs where jobNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds NULL, and jobNumber = NULL is never true in SQL, so a null argument
    // always returns 0.
    if (currentJobNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentJobNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Reads column 0 of Select *, whichever column the jobs table lists first, from the first
        // matching row; 0L when no job has this number, so a stored 0 and a missing job look the
        // same.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
