/*
 * Implements the document_summary DAO by binding each argument by hand into SQLite statements run
 * through a RoomDatabase. Writes run inside a transaction that is marked successful only after the
 * statement finishes, so a throwing statement is rolled back. Reads acquire a pooled
 * RoomSQLiteQuery, walk a Cursor and release both in finally. The three write statements are
 * prepared once per DAO instance and shared through acquire and release, while both inserts go
 * through one EntityInsertionAdapter that maps a DocumentSummary to nine columns.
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

import me.brivira.trucksonthemap.models.DocumentSummary;

@SuppressWarnings("unchecked")
public class DocumentSummaryDao_Impl implements DocumentSummaryDao {
  /**
   * Every method opens its transaction on this database or runs its query against it, and all
   * statement holders below are bound to it.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfDocumentSummary;
  /**
   * Reusable compiled statements: each method acquires one, binds its arguments and releases it in
   * finally so a later call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfDelete;
  public DocumentSummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps one DocumentSummary to the INSERT below for both insert and insertAll, so a column
    // change must be made in createQuery and bind together.
    this.__insertionAdapterOfDocumentSummary = new EntityInsertionAdapter<DocumentSummary>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a key of 0 as NULL, so an object whose key was never set lets the
        // database assign one, while a non-zero key combined with OR REPLACE overwrites the row
        // holding that key.
        return "INSERT OR REPLACE INTO `document_summary`(`key`,`jobKey`,`jobItemKey`,`uri`,`label`,`dateTime`,`isRemoved`,`length`,`isUploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentSummary value) {
        // Placeholder indexes 1 to 9 follow the column list in createQuery; shifting one without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value.getKey());
        // Each missing string is bound explicitly as SQL NULL, so the column stores NULL rather
        // than a text value.
        if (value.getJobKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobKey());
        }
        if (value.getJobItemKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJobItemKey());
        }
        if (value.getUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUri());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateTime());
        }
        final int _tmp;
        // Booleans are stored as integers: isRemoved true is written as 1, false as 0.
        _tmp = value.isRemoved() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getLength() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLength());
        }
        final int _tmp_1;
        // isUploaded false is written as 0, which is the value selectAllNotUploaded filters on.
        _tmp_1 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE document_summary SET datetime = ? WHERE uri = ? and label = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from document_summary";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from document_summary where uri = ? and label = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DocumentSummary info) {
    // setTransactionSuccessful is reached only after the insert returns, so an exception leaves
    // the transaction unmarked and endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentSummary.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<DocumentSummary> info) {
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so either every row is written or, if one fails,
      // none are; an empty list commits without writing.
      __insertionAdapterOfDocumentSummary.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(String datetime, String uri, String label) {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to its holder even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument is bound as NULL, and because NULL = NULL is not true in SQL, a null uri
      // or label matches no row and nothing is updated.
      if (datetime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, datetime);
      }
      _argIndex = 2;
      if (uri == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uri);
      }
      _argIndex = 3;
      if (label == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, label);
      }
      // Every row with the given uri and label gets the new datetime; finding no match is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of the table in a single statement inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(String uri, String label) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (uri == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uri);
      }
      _argIndex = 2;
      if (label == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, label);
      }
      // Deletes all rows that share the uri and label, whatever their jobItemKey; as in update,
      // null arguments match nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public long selectDocumentItem(String jobItemKey, String uri, String label) {
    final String _sql = "Select `key` from document_summary WHERE jobItemKey = ? and uri = ? and label = ? limit 1";
    // The second argument is the number of placeholders, here 3; the query object comes from a
    // shared pool and must be released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (jobItemKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobItemKey);
    }
    _argIndex = 2;
    if (uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uri);
    }
    _argIndex = 3;
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // The first row's key is returned, and with no match the result is 0, which is the same
      // value insert treats as an unset key.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the return path and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long selectDocumentItem(String jobItemKey) {
    // Only jobItemKey is matched and there is no ORDER BY, so when several rows share it SQL does
    // not define which row's key comes back.
    final String _sql = "Select `key` from document_summary WHERE jobItemKey = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobItemKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobItemKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public List<DocumentSummary> selectDocuments(String jobItemKey) {
    final String _sql = "Select * from document_summary where jobItemKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobItemKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobItemKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column rather than letting the loop read the wrong one.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfJobKey = _cursor.getColumnIndexOrThrow("jobKey");
      final int _cursorIndexOfJobItemKey = _cursor.getColumnIndexOrThrow("jobItemKey");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
      final int _cursorIndexOfIsRemoved = _cursor.getColumnIndexOrThrow("isRemoved");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      // Sized to the row count; no match gives an empty list, not null.
      final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpJobItemKey;
        _tmpJobItemKey = _cursor.getString(_cursorIndexOfJobItemKey);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        final boolean _tmpIsRemoved;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
        // Any non-zero stored value reads back as true, so the 1 written by bind gives isRemoved
        // true.
        _tmpIsRemoved = _tmp != 0;
        final String _tmpLength;
        _tmpLength = _cursor.getString(_cursorIndexOfLength);
        final DocumentSummary _item;
        // The constructor takes six of the nine columns; key, jobKey and the uploaded flag are set
        // afterwards through setters, so all nine fields end up filled.
        _item = new DocumentSummary(_tmpJobItemKey,_tmpUri,_tmpLabel,_tmpDateTime,_tmpIsRemoved,_tmpLength);
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpJobKey;
        _tmpJobKey = _cursor.getString(_cursorIndexOfJobKey);
        _item.setJobKey(_tmpJobKey);
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        _item.setUploaded(_tmpIsUploaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocumentSummary> selectAllNotUploaded() {
    // Selects rows whose isUploaded was bound as 0, that is, objects saved with isUploaded false.
    final String _sql = "Select * from document_summary where isUploaded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfJobKey = _cursor.getColumnIndexOrThrow("jobKey");
      final int _cursorIndexOfJobItemKey = _cursor.getColumnIndexOrThrow("jobItemKey");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
      final int _cursorIndexOfIsRemoved = _cursor.getColumnIndexOrThrow("isRemoved");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      // Rows are mapped exactly as in selectDocuments, so a change to the DocumentSummary columns
      // must be mirrored in both loops.
      final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpJobItemKey;
        _tmpJobItemKey = _cursor.getString(_cursorIndexOfJobItemKey);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpDateTime;
        _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        final boolean _tmpIsRemoved;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
        _tmpIsRemoved = _tmp != 0;
        final String _tmpLength;
        _tmpLength = _cursor.getString(_cursorIndexOfLength);
        final DocumentSummary _item;
        _item = new DocumentSummary(_tmpJobItemKey,_tmpUri,_tmpLabel,_tmpDateTime,_tmpIsRemoved,_tmpLength);
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpJobKey;
        _tmpJobKey = _cursor.getString(_cursorIndexOfJobKey);
        _item.setJobKey(_tmpJobKey);
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        _item.setUploaded(_tmpIsUploaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> selectDocumentsByJobKey(String jobKey) {
    final String _sql = "Select uri from document_summary where jobKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null jobKey matches no row and yields an empty list.
    if (jobKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column, uri.
        _item = _cursor.getString(0);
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
    // count(`key`) counts rows whose key is not NULL; an aggregate without GROUP BY yields one
    // row, so the 0 fallback only covers the case where no row comes back.
    final String _sql = "Select count(`key`) from document_summary";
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
