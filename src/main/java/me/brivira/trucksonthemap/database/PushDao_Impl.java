/*
 * Stores and reads PushMessage rows in the push_message table through a RoomDatabase. The
 * constructor builds three statement holders on the same database: an insert-or-replace adapter, a
 * delete-by-key adapter and a shared delete-all statement. Each write method runs one of these
 * inside its own transaction. Each read method runs a raw query, finds the nine columns by name
 * and builds PushMessage objects from the rows. The constructor takes seven of the strings, and
 * key and error are set on the object afterwards.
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

import me.brivira.trucksonthemap.models.PushMessage;

@SuppressWarnings("unchecked")
public class PushDao_Impl implements PushDao {
  /**
   * Every adapter, shared statement, query and transaction below runs on this one database.
   */
  private final RoomDatabase __db;

  /**
   * Because the insert uses INSERT OR REPLACE, inserting a message whose key already has a row
   * replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPushMessage;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPushMessage;

  /**
   * One compiled statement that deleteAll acquires and releases on each call instead of compiling
   * it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PushDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushMessage = new EntityInsertionAdapter<PushMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a key of 0 as NULL, which lets SQLite pick the key if key is the
        // table's integer primary key. Any other key is written as given. For example, key 0 adds
        // a new row, while key 5 replaces the row whose key is 5.
        return "INSERT OR REPLACE INTO `push_message`(`key`,`showTimestamp`,`gpsLat`,`gpsLong`,`gpsDistance`,`msgType`,`text`,`link`,`error`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushMessage value) {
        // Placeholder indexes 1 to 9 follow the column order in createQuery. Key is read as a
        // primitive long, so it is never null.
        stmt.bindLong(1, value.getKey());
        // Each nullable string is bound with bindNull when null, because Android's bindString
        // throws IllegalArgumentException for a null value.
        if (value.getShowTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowTimestamp());
        }
        if (value.getGpsLat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGpsLat());
        }
        if (value.getGpsLong() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGpsLong());
        }
        if (value.getGpsDistance() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGpsDistance());
        }
        if (value.getMsgType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMsgType());
        }
        if (value.getText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getText());
        }
        if (value.getLink() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLink());
        }
        if (value.getError() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getError());
        }
      }
    };
    this.__deletionAdapterOfPushMessage = new EntityDeletionOrUpdateAdapter<PushMessage>(__db) {
      @Override
      public String createQuery() {
        // Matches on key alone, so the other fields of the passed message do not matter. A key
        // with no row deletes nothing.
        return "DELETE FROM `push_message` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushMessage value) {
        stmt.bindLong(1, value.getKey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "Delete from push_message";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PushMessage pushMessage) {
    // setTransactionSuccessful must run before endTransaction for the insert to commit. If the
    // insert throws, endTransaction still runs in finally and rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPushMessage.insert(pushMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<PushMessage> pushMessages) {
    __db.beginTransaction();
    try {
      // Returns the new row ids in list order. All rows share one transaction, so a failure on any
      // row rolls back the whole batch. An empty list commits nothing and returns an empty array.
      long[] _result = __insertionAdapterOfPushMessage.insertAndReturnIdsArray(pushMessages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PushMessage pushMessage) {
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, and that count is discarded here.
      __deletionAdapterOfPushMessage.handle(pushMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. This returns it to the shared holder even when the delete throws.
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
  public PushMessage selectById() {
    // The query has no WHERE or ORDER BY, so the result is whichever row the cursor yields first,
    // or null when the table is empty.
    final String _sql = "Select * from push_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a named column.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfShowTimestamp = _cursor.getColumnIndexOrThrow("showTimestamp");
      final int _cursorIndexOfGpsLat = _cursor.getColumnIndexOrThrow("gpsLat");
      final int _cursorIndexOfGpsLong = _cursor.getColumnIndexOrThrow("gpsLong");
      final int _cursorIndexOfGpsDistance = _cursor.getColumnIndexOrThrow("gpsDistance");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final PushMessage _result;
      if(_cursor.moveToFirst()) {
        final String _tmpShowTimestamp;
        _tmpShowTimestamp = _cursor.getString(_cursorIndexOfShowTimestamp);
        final String _tmpGpsLat;
        _tmpGpsLat = _cursor.getString(_cursorIndexOfGpsLat);
        final String _tmpGpsLong;
        _tmpGpsLong = _cursor.getString(_cursorIndexOfGpsLong);
        final String _tmpGpsDistance;
        _tmpGpsDistance = _cursor.getString(_cursorIndexOfGpsDistance);
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        // The constructor takes only the seven text fields, so key and error are copied onto the
        // object by setters afterwards.
        _result = new PushMessage(_tmpShowTimestamp,_tmpGpsLat,_tmpGpsLong,_tmpGpsDistance,_tmpMsgType,_tmpText,_tmpLink);
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpError;
        _tmpError = _cursor.getString(_cursorIndexOfError);
        _result.setError(_tmpError);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled RoomSQLiteQuery on every path, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PushMessage select() {
    // LIMIT 1 returns at most one row, which is mapped the same way as in selectById. The result
    // is null when the table is empty.
    final String _sql = "Select * from push_message limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfShowTimestamp = _cursor.getColumnIndexOrThrow("showTimestamp");
      final int _cursorIndexOfGpsLat = _cursor.getColumnIndexOrThrow("gpsLat");
      final int _cursorIndexOfGpsLong = _cursor.getColumnIndexOrThrow("gpsLong");
      final int _cursorIndexOfGpsDistance = _cursor.getColumnIndexOrThrow("gpsDistance");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final PushMessage _result;
      if(_cursor.moveToFirst()) {
        final String _tmpShowTimestamp;
        _tmpShowTimestamp = _cursor.getString(_cursorIndexOfShowTimestamp);
        final String _tmpGpsLat;
        _tmpGpsLat = _cursor.getString(_cursorIndexOfGpsLat);
        final String _tmpGpsLong;
        _tmpGpsLong = _cursor.getString(_cursorIndexOfGpsLong);
        final String _tmpGpsDistance;
        _tmpGpsDistance = _cursor.getString(_cursorIndexOfGpsDistance);
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _result = new PushMessage(_tmpShowTimestamp,_tmpGpsLat,_tmpGpsLong,_tmpGpsDistance,_tmpMsgType,_tmpText,_tmpLink);
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpError;
        _tmpError = _cursor.getString(_cursorIndexOfError);
        _result.setError(_tmpError);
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
  public List<PushMessage> selectAll() {
    final String _sql = "Select * from push_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfShowTimestamp = _cursor.getColumnIndexOrThrow("showTimestamp");
      final int _cursorIndexOfGpsLat = _cursor.getColumnIndexOrThrow("gpsLat");
      final int _cursorIndexOfGpsLong = _cursor.getColumnIndexOrThrow("gpsLong");
      final int _cursorIndexOfGpsDistance = _cursor.getColumnIndexOrThrow("gpsDistance");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      // The list is sized to the row count up front. An empty table yields an empty list, not
      // null.
      final List<PushMessage> _result = new ArrayList<PushMessage>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final PushMessage _item;
        final String _tmpShowTimestamp;
        _tmpShowTimestamp = _cursor.getString(_cursorIndexOfShowTimestamp);
        final String _tmpGpsLat;
        _tmpGpsLat = _cursor.getString(_cursorIndexOfGpsLat);
        final String _tmpGpsLong;
        _tmpGpsLong = _cursor.getString(_cursorIndexOfGpsLong);
        final String _tmpGpsDistance;
        _tmpGpsDistance = _cursor.getString(_cursorIndexOfGpsDistance);
        final String _tmpMsgType;
        _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item = new PushMessage(_tmpShowTimestamp,_tmpGpsLat,_tmpGpsLong,_tmpGpsDistance,_tmpMsgType,_tmpText,_tmpLink);
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpError;
        _tmpError = _cursor.getString(_cursorIndexOfError);
        _item.setError(_tmpError);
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
    // count(`key`) skips rows whose key is NULL. An aggregate query always returns one row, so the
    // else branch is only a fallback.
    final String _sql = "Select count(`key`) from push_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
}
