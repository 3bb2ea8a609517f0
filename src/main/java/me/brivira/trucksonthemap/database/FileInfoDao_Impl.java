/*
 * Implements FileInfoDao over Room by turning each call into SQL against the file_info table,
 * whose rows carry key, type, uri and length. Writes go through objects built once in the
 * constructor: an insertion adapter and an update adapter bind a FileInfo's fields to
 * placeholders, and a shared statement empties the table. Every write runs in its own transaction,
 * marked successful only after the statement returns, so an exception rolls it back. Reads acquire
 * a pooled RoomSQLiteQuery, copy cursor columns into new FileInfo objects or a single value, then
 * close the cursor and release the query in a finally block.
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

import me.brivira.trucksonthemap.models.FileInfo;

public class FileInfoDao_Impl implements FileInfoDao {
  /**
   * Database that every adapter and query of this class runs against; it also supplies the
   * transaction calls.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both insert and insertAll; its SQL replaces a conflicting row instead
   * of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFileInfo;

  /**
   * handle and handleMultiple bind each FileInfo to this adapter and run its UPDATE.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFileInfo;

  /**
   * Compiled once and reused by every deleteAll call; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FileInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileInfo = new EntityInsertionAdapter<FileInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a key of 0 as NULL and any other key unchanged, e.g. key 0 becomes
        // NULL while key 7 stays 7, so a FileInfo with key 0 is written without an explicit key.
        return "INSERT OR REPLACE INTO `file_info`(`key`,`type`,`uri`,`length`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileInfo value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getType());
        // uri and length are nullable strings, so each is bound with bindNull rather than
        // bindString when absent.
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        if (value.getLength() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLength());
        }
      }
    };
    this.__updateAdapterOfFileInfo = new EntityDeletionOrUpdateAdapter<FileInfo>(__db) {
      @Override
      public String createQuery() {
        // The key appears twice: parameter 1 sets it and parameter 5 finds the row, and both are
        // bound from the same getKey(), so the key itself never changes. OR REPLACE removes a
        // conflicting row rather than aborting the update.
        return "UPDATE OR REPLACE `file_info` SET `key` = ?,`type` = ?,`uri` = ?,`length` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileInfo value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getType());
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        if (value.getLength() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLength());
        }
        stmt.bindLong(5, value.getKey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of file_info is removed.
        String _query = "Delete from file_info";
        return _query;
      }
    };
  }

  @Override
  public long insert(FileInfo info) {
    // setTransactionSuccessful is reached only when the insert returns; after an exception the
    // transaction stays unmarked and endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the new or replacing row.
      long _result = __insertionAdapterOfFileInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<FileInfo> info) {
    __db.beginTransaction();
    try {
      // All items share one transaction, so a failure on any of them also undoes those already
      // inserted in this call.
      __insertionAdapterOfFileInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FileInfo info) {
    __db.beginTransaction();
    try {
      // Updates the row whose key equals info's key; when no row matches, nothing changes and no
      // error is raised.
      __updateAdapterOfFileInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<FileInfo> info) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFileInfo.handleMultiple(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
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
  public FileInfo selectFileByUri(String uri) {
    final String _sql = "Select * from file_info where uri = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uri binds NULL, and uri = NULL is never true in SQL, so a null argument always yields
    // null.
    if (uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uri);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name in the Select * result, so the mapping does not depend on
      // column order; a missing column throws.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final FileInfo _result;
      // Only the first matching row is read, and with no order by, which of several rows sharing
      // this uri comes first is not fixed; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new FileInfo();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final short _tmpType;
        // type is read back as a short.
        _tmpType = _cursor.getShort(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        _result.setUri(_tmpUri);
        final String _tmpLength;
        _tmpLength = _cursor.getString(_cursorIndexOfLength);
        _result.setLength(_tmpLength);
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
  public FileInfo selectUser() {
    // limit 1 without order by returns one unspecified file_info row, or null when the table is
    // empty.
    final String _sql = "Select * from file_info limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final FileInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new FileInfo();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final short _tmpType;
        _tmpType = _cursor.getShort(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        _result.setUri(_tmpUri);
        final String _tmpLength;
        _tmpLength = _cursor.getString(_cursorIndexOfLength);
        _result.setLength(_tmpLength);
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
  public List<FileInfo> selectAllUsers() {
    final String _sql = "Select * from file_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileInfo _item;
        _item = new FileInfo();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final short _tmpType;
        _tmpType = _cursor.getShort(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        _item.setUri(_tmpUri);
        final String _tmpLength;
        _tmpLength = _cursor.getString(_cursorIndexOfLength);
        _item.setLength(_tmpLength);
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
    // count(`key`) counts only rows whose key is not NULL.
    final String _sql = "Select count(`key`) from file_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields one row, so the 0 branch only guards the
      // cursor API.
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
  public String getLastFileByType(short type) {
    // Sorted by key descending with only the first row read, so keys 3 and 9 of this type give the
    // uri of key 9; no row of that type gives null.
    final String _sql = "Select uri from file_info where type = ? order by `key` desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public String getLengthByType(short type) {
    // Same filter and order as getLastFileByType, so it returns the length from the row whose uri
    // that method returns.
    final String _sql = "Select length from file_info where type = ? order by `key` desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
