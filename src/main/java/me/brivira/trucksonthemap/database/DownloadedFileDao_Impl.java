/*
 * Persists and reads DownloadedFile rows in the downloaded_file table through a Room database. The
 * constructor builds three reusable write statements (insert-or-replace, delete by id, delete
 * every row), and insert, remove and removeAll each run one of them inside a transaction on the
 * shared database. The five query methods each acquire a RoomSQLiteQuery, run it, copy cursor
 * columns by name onto new DownloadedFile objects, and close the cursor and release the query in a
 * finally block. The column list in the insert SQL, the bind positions, and the columns read back
 * in every select must all change together when the entity gains or loses a field.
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

import me.brivira.trucksonthemap.models.DownloadedFile;

public class DownloadedFileDao_Impl implements DownloadedFileDao {
  /**
   * Shared database handle passed in at construction; every method uses it either for a
   * transaction or for a query, so all calls here see the same connection state.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; it binds one DownloadedFile at
   * a time onto its compiled statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadedFile;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadedFile;

  /**
   * Reusable statement for clearing the table; callers must acquire it before use and release it
   * afterwards, as removeAll does.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public DownloadedFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadedFile = new EntityInsertionAdapter<DownloadedFile>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object whose id is still 0 is written without
        // its own id value, while a nonzero id such as 7 replaces a conflicting existing row 7
        // because of OR REPLACE instead of failing.
        return "INSERT OR REPLACE INTO `downloaded_file`(`id`,`taskId`,`userId`,`localUri`,`jobId`,`synced`,`docType1`,`docType2`,`date`,`fileType`,`truckId`,`extraInfo`,`signedBy`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedFile value) {
        // Bind indexes are 1-based and must match the column order above: 1 is id, 2 taskId, and
        // so on up to 13 for signedBy.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        stmt.bindLong(3, value.getUserId());
        // Android's bindString rejects null, so every nullable string column is checked first and
        // bound with bindNull when empty of a value.
        if (value.getLocalUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalUri());
        }
        stmt.bindLong(5, value.getJobId());
        final int _tmp;
        // SQLite has no boolean type, so synced is stored as 1 or 0; the selects map any nonzero
        // value back to true, and selectAllNotUploaded relies on the 0 form.
        _tmp = value.isSynced() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getDocType1());
        stmt.bindLong(8, value.getDocType2());
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate());
        }
        // fileType is read from the public field directly, not through a getter, and the selects
        // likewise assign the field directly.
        stmt.bindLong(10, value.fileType);
        if (value.getTruckId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTruckId());
        }
        if (value.getExtraInfo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtraInfo());
        }
        if (value.getSignedBy() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSignedBy());
        }
      }
    };
    // Deletion matches on id alone, so only getId of the passed object matters; every other field
    // is ignored.
    this.__deletionAdapterOfDownloadedFile = new EntityDeletionOrUpdateAdapter<DownloadedFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `downloaded_file` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedFile value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // One compiled statement shared across calls instead of recompiling the same SQL on each
    // removeAll.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from downloaded_file";
        return _query;
      }
    };
  }

  @Override
  public void insert(DownloadedFile file) {
    // The insert runs in a transaction; if it throws, setTransactionSuccessful is skipped and
    // endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadedFile.insert(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(DownloadedFile file) {
    __db.beginTransaction();
    try {
      // Deletes the row whose id equals file.getId(); an object with no matching row leaves the
      // table unchanged without an error.
      __deletionAdapterOfDownloadedFile.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    // The statement is acquired before the transaction opens and released in finally only after
    // endTransaction, so it returns to reuse even when the delete throws.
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

  @Override
  public String getTruckImage() {
    // There is no ORDER BY, so when several rows have docType1 = 1 the query does not fix which
    // one's localUri comes back.
    final String _sql = "select localUri from downloaded_file where docType1 = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first row is read; with no matching row the method returns null, and it also
      // returns null when that row's localUri column holds NULL.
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
  public List<DownloadedFile> selectAllNotUploaded() {
    // Rows still marked synced = 0 (false) are returned; rows inserted with isSynced true never
    // appear here.
    final String _sql = "select * from downloaded_file where synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the row loop; getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks a column, so a schema change surfaces
      // here rather than as wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localUri");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfDocType1 = _cursor.getColumnIndexOrThrow("docType1");
      final int _cursorIndexOfDocType2 = _cursor.getColumnIndexOrThrow("docType2");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extraInfo");
      final int _cursorIndexOfSignedBy = _cursor.getColumnIndexOrThrow("signedBy");
      // Sizing the list from getCount avoids regrowth; when nothing matches, the loop never runs
      // and an empty list, not null, is returned.
      final List<DownloadedFile> _result = new ArrayList<DownloadedFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedFile _item;
        _item = new DownloadedFile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpLocalUri;
        _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
        _item.setLocalUri(_tmpLocalUri);
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        // Any nonzero stored value, not just 1, reads back as synced true.
        _tmpSynced = _tmp != 0;
        _item.setSynced(_tmpSynced);
        final int _tmpDocType1;
        _tmpDocType1 = _cursor.getInt(_cursorIndexOfDocType1);
        _item.setDocType1(_tmpDocType1);
        final int _tmpDocType2;
        _tmpDocType2 = _cursor.getInt(_cursorIndexOfDocType2);
        _item.setDocType2(_tmpDocType2);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        // Assigned to the public field to mirror how bind reads value.fileType.
        _item.fileType = _tmpFileType;
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _item.setTruckId(_tmpTruckId);
        final String _tmpExtraInfo;
        _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _item.setExtraInfo(_tmpExtraInfo);
        final String _tmpSignedBy;
        _tmpSignedBy = _cursor.getString(_cursorIndexOfSignedBy);
        _item.setSignedBy(_tmpSignedBy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadedFile selectJobAttachmentByTaskId(long id, int docType1) {
    // Rows with docType2 = -1 are the only ones this lookup can match, which is the exact
    // complement of the docType2 != -1 filter in selectFilesByJobKey.
    final String _sql = "select * from downloaded_file where taskId = ? and docType1 = ? and docType2 = -1";
    // The 2 is the count of placeholders in the SQL; the binds below fill positions 1 and 2 in
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // The int docType1 widens to long for binding; SQLite compares it to the stored integer
    // unchanged.
    _statement.bindLong(_argIndex, docType1);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localUri");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfDocType1 = _cursor.getColumnIndexOrThrow("docType1");
      final int _cursorIndexOfDocType2 = _cursor.getColumnIndexOrThrow("docType2");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extraInfo");
      final int _cursorIndexOfSignedBy = _cursor.getColumnIndexOrThrow("signedBy");
      final DownloadedFile _result;
      // Only the first matching row is mapped; additional matches are ignored, and with no match
      // the method returns null instead of an empty object.
      if(_cursor.moveToFirst()) {
        _result = new DownloadedFile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _result.setTaskId(_tmpTaskId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpLocalUri;
        _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
        _result.setLocalUri(_tmpLocalUri);
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        _result.setJobId(_tmpJobId);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        _result.setSynced(_tmpSynced);
        final int _tmpDocType1;
        _tmpDocType1 = _cursor.getInt(_cursorIndexOfDocType1);
        _result.setDocType1(_tmpDocType1);
        final int _tmpDocType2;
        _tmpDocType2 = _cursor.getInt(_cursorIndexOfDocType2);
        _result.setDocType2(_tmpDocType2);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _result.fileType = _tmpFileType;
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _result.setTruckId(_tmpTruckId);
        final String _tmpExtraInfo;
        _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _result.setExtraInfo(_tmpExtraInfo);
        final String _tmpSignedBy;
        _tmpSignedBy = _cursor.getString(_cursorIndexOfSignedBy);
        _result.setSignedBy(_tmpSignedBy);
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
  public List<DownloadedFile> selectFilesByJobKey(long jobId) {
    // Example: with jobId 5, a row (jobId 5, docType1 2, docType2 3) is returned, while (jobId 5,
    // docType1 2, docType2 -1) and (jobId 5, docType1 1, docType2 3) are not.
    final String _sql = "select * from downloaded_file where jobId = ? and docType1 = 2 and docType2 != -1";
    // One placeholder, bound with jobId at position 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localUri");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfDocType1 = _cursor.getColumnIndexOrThrow("docType1");
      final int _cursorIndexOfDocType2 = _cursor.getColumnIndexOrThrow("docType2");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extraInfo");
      final int _cursorIndexOfSignedBy = _cursor.getColumnIndexOrThrow("signedBy");
      // An unmatched jobId yields an empty list.
      final List<DownloadedFile> _result = new ArrayList<DownloadedFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedFile _item;
        _item = new DownloadedFile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpLocalUri;
        _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
        _item.setLocalUri(_tmpLocalUri);
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        _item.setSynced(_tmpSynced);
        final int _tmpDocType1;
        _tmpDocType1 = _cursor.getInt(_cursorIndexOfDocType1);
        _item.setDocType1(_tmpDocType1);
        final int _tmpDocType2;
        _tmpDocType2 = _cursor.getInt(_cursorIndexOfDocType2);
        _item.setDocType2(_tmpDocType2);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.fileType = _tmpFileType;
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _item.setTruckId(_tmpTruckId);
        final String _tmpExtraInfo;
        _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _item.setExtraInfo(_tmpExtraInfo);
        final String _tmpSignedBy;
        _tmpSignedBy = _cursor.getString(_cursorIndexOfSignedBy);
        _item.setSignedBy(_tmpSignedBy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadedFile> selectAll() {
    // Every row, with no filter and no ORDER BY, so callers must not rely on the order of the
    // returned list.
    final String _sql = "select * from downloaded_file";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localUri");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfSynced = _cursor.getColumnIndexOrThrow("synced");
      final int _cursorIndexOfDocType1 = _cursor.getColumnIndexOrThrow("docType1");
      final int _cursorIndexOfDocType2 = _cursor.getColumnIndexOrThrow("docType2");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extraInfo");
      final int _cursorIndexOfSignedBy = _cursor.getColumnIndexOrThrow("signedBy");
      final List<DownloadedFile> _result = new ArrayList<DownloadedFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedFile _item;
        _item = new DownloadedFile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpLocalUri;
        _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
        _item.setLocalUri(_tmpLocalUri);
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        _item.setSynced(_tmpSynced);
        final int _tmpDocType1;
        _tmpDocType1 = _cursor.getInt(_cursorIndexOfDocType1);
        _item.setDocType1(_tmpDocType1);
        final int _tmpDocType2;
        _tmpDocType2 = _cursor.getInt(_cursorIndexOfDocType2);
        _item.setDocType2(_tmpDocType2);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.fileType = _tmpFileType;
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _item.setTruckId(_tmpTruckId);
        final String _tmpExtraInfo;
        _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        _item.setExtraInfo(_tmpExtraInfo);
        final String _tmpSignedBy;
        _tmpSignedBy = _cursor.getString(_cursorIndexOfSignedBy);
        _item.setSignedBy(_tmpSignedBy);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query matches the order in every other select, and
      // the finally block ensures both happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
