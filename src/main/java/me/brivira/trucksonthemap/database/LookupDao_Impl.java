/*
 * Stores the server's lookup codes and answers two kinds of question about them: the rows or
 * labels of one (tableName, columnName) group in numeric code order, and the code behind one known
 * label. Each fixed-name getter, such as the job status and attachment type methods, goes through
 * selectFileType, which reads a single int through __queryInt. Each write runs in its own
 * transaction, and each query releases its cursor and pooled statement in a finally block, so
 * callers need no cleanup.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.db.SupportSQLiteProgram;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.models.response.LookupResponse;

/**
 * Room DAO for the lookups table. A lookup row is the code lookupId of a server column
 * (tableName, columnName) with its label text. The single-value queries return the code of one
 * label as an int, or 0 when no such row is stored.
 */
@SuppressWarnings("unchecked")
public class LookupDao_Impl implements LookupDao {
  /**
   * The database that every query, transaction and shared statement of this DAO runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it binds all nine columns of a
   * LookupResponse.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLookupResponse;

  /**
   * A shared statement is compiled once and handed out by acquire, so each user must release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LookupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Lookups are fetched again on every start, so a stored locKey is replaced.
    this.__insertionAdapterOfLookupResponse = new EntityInsertionAdapter<LookupResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lookups`(`locKey`,`tableName`,`columnName`,`text`,`pictureName`,`misc1`,`misc2`,`lookupId`,`error`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LookupResponse value) {
        // Parameter order must match the column list of the INSERT above; moving one binding
        // shifts every later column.
        __bindString(stmt, 1, value.getLocKey());
        __bindString(stmt, 2, value.getTableName());
        __bindString(stmt, 3, value.getColumnName());
        __bindString(stmt, 4, value.getText());
        __bindString(stmt, 5, value.getPictureName());
        __bindString(stmt, 6, value.getMisc1());
        __bindString(stmt, 7, value.getMisc2());
        __bindString(stmt, 8, value.getLookupId());
        __bindString(stmt, 9, value.getError());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from lookups";
        return _query;
      }
    };
  }

  /**
   * bindString does not take null, so null fields are bound as SQL NULL explicitly.
   */
  private static void __bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(LookupResponse info) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLookupResponse.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<LookupResponse> info) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: a failure on any element leaves none of them
      // stored, and a duplicate locKey within the list overwrites the earlier element.
      __insertionAdapterOfLookupResponse.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction so the finally block can release it even when the delete
    // fails.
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
  public LookupResponse select() {
    // Goes through __queryList, which needs every entity column, hence Select *; an empty table
    // gives null.
    final String _sql = "Select * from lookups limit 1";
    final List<LookupResponse> _list = __queryList(RoomSQLiteQuery.acquire(_sql, 0));
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<LookupResponse> selectAll() {
    final String _sql = "Select * from lookups";
    return __queryList(RoomSQLiteQuery.acquire(_sql, 0));
  }

  /**
   * The labels of one lookup group, ordered by code, so that flag j of a flag string selects
   * element j. Called with the table and column name of the group.
   */
  @Override
  public List<String> selectLookupGroup(String group, String language) {
    // lookupId is stored as text, so it is cast for ordering: compared as text, "10" would sort
    // before "2" and break the match between list position and code.
    final String _sql = "Select text from lookups where tableName = ? and columnName = ? order by CAST(lookupId AS INTEGER)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    __bindString(_statement, 1, group);
    __bindString(_statement, 2, language);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only the text column is selected, so it is read at position 0 instead of through the
      // column lookup that __queryList uses.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The codes of one column (fg = tableName, fv = columnName) whose misc1 equals ln; misc1 "1"
   * marks the document types a driver may pick.
   */
  @Override
  public List<LookupResponse> selectDocumentTypes(String fg, String fv, String ln) {
    // A null ln binds NULL, and since misc1 = NULL is never true in SQL the list is then empty.
    final String _sql = "Select * from lookups where tableName = ? and columnName = ? and misc1 = ? order by CAST(lookupId AS INTEGER)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    __bindString(_statement, 1, fg);
    __bindString(_statement, 2, fv);
    __bindString(_statement, 3, ln);
    return __queryList(_statement);
  }

  /**
   * The code labelled ln in column fv of table fg.
   */
  @Override
  public int selectFileType(String fg, String fv, String ln) {
    // The cast hands __queryInt a number; if several rows share the label, limit 1 without
    // ordering returns any one of them, and no match gives 0.
    final String _sql = "Select CAST(lookupId AS INTEGER) from lookups where tableName = ? and columnName = ? and text = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    __bindString(_statement, 1, fg);
    __bindString(_statement, 2, fv);
    __bindString(_statement, 3, ln);
    return __queryInt(_statement);
  }

  @Override
  public String selectImageLabel(int code) {
    // Table and column are fixed in the SQL, so only the code is bound; the lookup uses column
    // DocTypeID.
    final String _sql = "Select text from lookups where tableName = 'job_item_attachment' and columnName = 'DocTypeID' and CAST(lookupId AS INTEGER) = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, code);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // No row for the code gives null rather than 0, since the result is a label.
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
  public int selectRequestValue() {
    // The label strings in these getters must match the stored text exactly, case included,
    // because SQLite compares text case-sensitively by default; otherwise the getter returns 0.
    return selectFileType("jobs", "JobStatus", "Request");
  }

  @Override
  public int selectNextValue1() {
    return selectFileType("jobs", "JobStatus", "Accepted");
  }

  @Override
  public int selectNextValue2() {
    return selectFileType("jobs", "JobStatus", "Started");
  }

  @Override
  public int selectDoneValue() {
    return selectFileType("jobs", "JobStatus", "Done");
  }

  @Override
  public int selectImageFileType() {
    return selectFileType("job_item_attachment", "FileTypeID", "Image");
  }

  @Override
  public int selectVoiceFileType() {
    return selectFileType("job_item_attachment", "FileTypeID", "Voice");
  }

  @Override
  public int selectPdfFileType() {
    return selectFileType("job_item_attachment", "FileTypeID", "PDF");
  }

  @Override
  public int selectTruckPictureDoctypeValue() {
    // Truck picture and Job attachment are looked up in DocTypeID_1, the other document types in
    // DocTypeID.
    return selectFileType("job_item_attachment", "DocTypeID_1", "Truck picture");
  }

  @Override
  public int selectJobAttachmentDoctypeValue() {
    return selectFileType("job_item_attachment", "DocTypeID_1", "Job attachment");
  }

  @Override
  public int selectSignatureDoctypeValue() {
    return selectFileType("job_item_attachment", "DocTypeID", "Signature");
  }

  @Override
  public int selectDamageNoteDoctypeValue() {
    return selectFileType("job_item_attachment", "DocTypeID", "Damage Note");
  }

  @Override
  public int selectBillOfLadingDoctypeValue() {
    return selectFileType("job_item_attachment", "DocTypeID", "Bill of lading");
  }

  @Override
  public int selectWaybillDoctypeValue() {
    return selectFileType("job_item_attachment", "DocTypeID", "Waybill");
  }

  @Override
  public int selectCmrDoctypeValue() {
    return selectFileType("job_item_attachment", "DocTypeID", "CMR");
  }

  @Override
  public int selectImmediatelyPushType() {
    // Push message types come from the MsgType group of push_messages.
    return selectFileType("push_messages", "MsgType", "Immediately");
  }

  @Override
  public int selectTimePushType() {
    return selectFileType("push_messages", "MsgType", "Time");
  }

  @Override
  public int selectNearbyPushType() {
    return selectFileType("push_messages", "MsgType", "Nearby");
  }

  @Override
  public int getCount() {
    // count(locKey) skips rows whose locKey is NULL.
    final String _sql = "Select count(locKey) from lookups";
    return __queryInt(RoomSQLiteQuery.acquire(_sql, 0));
  }

  /**
   * Reads the first column of the first row; a query with no rows yields 0, so a missing code and
   * code 0 look the same to callers.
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
   * Maps every row to a LookupResponse; getColumnIndexOrThrow throws if the query did not select
   * all nine columns, so only Select * queries may be passed. Column indexes are resolved once,
   * before the loop.
   */
  private List<LookupResponse> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLocKey = _cursor.getColumnIndexOrThrow("locKey");
      final int _cursorIndexOfTableName = _cursor.getColumnIndexOrThrow("tableName");
      final int _cursorIndexOfColumnName = _cursor.getColumnIndexOrThrow("columnName");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfPictureName = _cursor.getColumnIndexOrThrow("pictureName");
      final int _cursorIndexOfMisc1 = _cursor.getColumnIndexOrThrow("misc1");
      final int _cursorIndexOfMisc2 = _cursor.getColumnIndexOrThrow("misc2");
      final int _cursorIndexOfLookupId = _cursor.getColumnIndexOrThrow("lookupId");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final List<LookupResponse> _result = new ArrayList<LookupResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LookupResponse _item;
        _item = new LookupResponse();
        _item.setLocKey(_cursor.getString(_cursorIndexOfLocKey));
        _item.setTableName(_cursor.getString(_cursorIndexOfTableName));
        _item.setColumnName(_cursor.getString(_cursorIndexOfColumnName));
        _item.setText(_cursor.getString(_cursorIndexOfText));
        _item.setPictureName(_cursor.getString(_cursorIndexOfPictureName));
        _item.setMisc1(_cursor.getString(_cursorIndexOfMisc1));
        _item.setMisc2(_cursor.getString(_cursorIndexOfMisc2));
        _item.setLookupId(_cursor.getString(_cursorIndexOfLookupId));
        _item.setError(_cursor.getString(_cursorIndexOfError));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
