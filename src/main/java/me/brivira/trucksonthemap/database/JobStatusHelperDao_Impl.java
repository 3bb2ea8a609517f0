/*
 * Stores job status changes in the job_item_status SQLite table through Room and reads them back
 * as JobStatusHelper objects. Writes go through one insertion adapter that binds an object's
 * twelve fields into an INSERT OR REPLACE, and through two reusable DELETE statements. Each write
 * runs inside its own transaction on the shared RoomDatabase. Reads build a query, open a cursor,
 * copy every column of each row into a new JobStatusHelper, then close the cursor and release the
 * query in a finally block. The isUploaded flag, stored as 1 or 0, splits rows into pending ones
 * returned by selectAllNotUploaded and sent ones cleared by removeAllUploaded.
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

import me.brivira.trucksonthemap.models.JobStatusHelper;

/**
 * Implements JobStatusHelperDao against one RoomDatabase; every column name used in the read
 * methods must match the table built by the insert query, or getColumnIndexOrThrow fails at read
 * time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class JobStatusHelperDao_Impl implements JobStatusHelperDao {
    // Database passed in by the constructor; every query, transaction and reusable statement in
    // this class runs against it.
    private final RoomDatabase __db;

    // Built once in the constructor and shared by insert and insertAll, so both methods write rows
    // with the same twelve-column layout.
    private final EntityInsertionAdapter __insertionAdapterOfJobStatusHelper;

    // Reusable compiled statement for deleteAll; it is acquired before use and must be released
    // afterwards so later calls can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Reusable compiled statement for removeAllUploaded, handled with the same acquire and release
    // pattern as the deleteAll statement.
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllUploaded;

    public JobStatusHelperDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a row that collides with an existing row on a unique or primary
        // key replaces it rather than making the insert fail, so saving the same item twice leaves
        // one row.
        this.__insertionAdapterOfJobStatusHelper = new EntityInsertionAdapter<JobStatusHelper>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `job_item_status`(`itemKey`,`userId`,`jobkey`,`changeType`,`arrivedDate`,`arrivedTime`,`changedAt`,`truckId`,`isUploaded`,`jobStatusCode`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JobStatusHelper value) {
                // Placeholders are numbered from 1 in the order the columns appear in the INSERT
                // text; adding or moving a column means renumbering every bind call after it.
                stmt.bindLong(1, value.getItemKey());
                stmt.bindLong(2, value.getUserId());
                // Each nullable string field is checked first so a null value is written as SQL
                // NULL instead of being handed to bindString; the same pattern repeats for
                // arrivedDate, arrivedTime, changedAt, truckId and jobStatusCode.
                if (value.getJobkey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getJobkey());
                }
                // itemKey, userId and changeType come from primitive getters, so they are bound
                // directly with no null check.
                stmt.bindLong(4, value.getChangeType());
                if (value.getArrivedDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getArrivedDate());
                }
                if (value.getArrivedTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getArrivedTime());
                }
                if (value.getChangedAt() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getChangedAt());
                }
                if (value.getTruckId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTruckId());
                }
                // SQLite has no boolean column type, so the flag is stored as 1 for true and 0 for
                // false; the delete and select queries below compare isUploaded against exactly
                // these two values.
                final int _tmp;
                _tmp = value.isUploaded() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                if (value.getJobStatusCode() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getJobStatusCode());
                }
                // Latitude and longitude are primitive doubles, so they are always bound as
                // numbers and never as NULL.
                stmt.bindDouble(11, value.getLatitude());
                stmt.bindDouble(12, value.getLongitude());
            }
        };
        // Deletes every row of the table, uploaded or not.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Delete from job_item_status";
                return _query;
            }
        };
        // Deletes only rows flagged as uploaded (isUploaded = 1), so rows still waiting to be sent
        // stay in the table.
        this.__preparedStmtOfRemoveAllUploaded = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from job_item_status where isUploaded = 1";
                return _query;
            }
        };
    }

    @Override
    public long insert(JobStatusHelper info) {
        // The insert runs in its own transaction; the returned value is the SQLite row id of the
        // written row as reported by insertAndReturnId.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfJobStatusHelper.insertAndReturnId(info);
            // Marking the transaction successful before endTransaction commits it; if
            // insertAndReturnId throws, this line is skipped and endTransaction rolls the write
            // back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<JobStatusHelper> info) {
        // All rows of the list are written in one transaction, so either the whole list is stored
        // or, if any insert throws, none of it is; an empty list commits an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfJobStatusHelper.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction opens and released in the finally block
        // only after endTransaction, so it is returned for reuse even when the delete throws.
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
    public void removeAllUploaded() {
        // Same transaction and acquire/release order as deleteAll, but only rows with isUploaded =
        // 1 are removed.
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
    public JobStatusHelper select() {
        // With no ORDER BY clause, the row returned is whichever one SQLite yields first; an empty
        // table gives null rather than an exception.
        final String _sql = "Select * from job_item_status limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read; if a named
            // column is absent from the result, getColumnIndexOrThrow throws and no object is
            // built.
            final int _cursorIndexOfItemKey = _cursor.getColumnIndexOrThrow("itemKey");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfJobkey = _cursor.getColumnIndexOrThrow("jobkey");
            final int _cursorIndexOfChangeType = _cursor.getColumnIndexOrThrow("changeType");
            final int _cursorIndexOfArrivedDate = _cursor.getColumnIndexOrThrow("arrivedDate");
            final int _cursorIndexOfArrivedTime = _cursor.getColumnIndexOrThrow("arrivedTime");
            final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
            final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
            final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
            final int _cursorIndexOfJobStatusCode = _cursor.getColumnIndexOrThrow("jobStatusCode");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final JobStatusHelper _result;
            // moveToFirst returns false when the query found no row, which sends control to the
            // null branch below.
            if(_cursor.moveToFirst()) {
                _result = new JobStatusHelper();
                final long _tmpItemKey;
                _tmpItemKey = _cursor.getLong(_cursorIndexOfItemKey);
                _result.setItemKey(_tmpItemKey);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpJobkey;
                // Cursor.getString returns null for a SQL NULL, so strings written as NULL by the
                // insertion adapter come back as null fields.
                _tmpJobkey = _cursor.getString(_cursorIndexOfJobkey);
                _result.setJobkey(_tmpJobkey);
                final int _tmpChangeType;
                _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
                _result.setChangeType(_tmpChangeType);
                final String _tmpArrivedDate;
                _tmpArrivedDate = _cursor.getString(_cursorIndexOfArrivedDate);
                _result.setArrivedDate(_tmpArrivedDate);
                final String _tmpArrivedTime;
                _tmpArrivedTime = _cursor.getString(_cursorIndexOfArrivedTime);
                _result.setArrivedTime(_tmpArrivedTime);
                final String _tmpChangedAt;
                _tmpChangedAt = _cursor.getString(_cursorIndexOfChangedAt);
                _result.setChangedAt(_tmpChangedAt);
                final String _tmpTruckId;
                _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
                _result.setTruckId(_tmpTruckId);
                final boolean _tmpIsUploaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
                // Any nonzero stored value maps to true and only 0 maps to false, mirroring the
                // 1/0 encoding used when binding.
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
            // The cursor is closed and the query object released even if mapping a column throws,
            // so neither is left open after the call.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public JobStatusHelper select(long key) {
        // Looks up rows by itemKey; the key is bound to the single placeholder, and if no row
        // matches the method returns null.
        final String _sql = "Select * from job_item_status where itemKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, key);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemKey = _cursor.getColumnIndexOrThrow("itemKey");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfJobkey = _cursor.getColumnIndexOrThrow("jobkey");
            final int _cursorIndexOfChangeType = _cursor.getColumnIndexOrThrow("changeType");
            final int _cursorIndexOfArrivedDate = _cursor.getColumnIndexOrThrow("arrivedDate");
            final int _cursorIndexOfArrivedTime = _cursor.getColumnIndexOrThrow("arrivedTime");
            final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
            final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
            final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
            final int _cursorIndexOfJobStatusCode = _cursor.getColumnIndexOrThrow("jobStatusCode");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final JobStatusHelper _result;
            // Only the first matching row is read; any further rows with the same itemKey are
            // ignored.
            if(_cursor.moveToFirst()) {
                _result = new JobStatusHelper();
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
                final String _tmpArrivedDate;
                _tmpArrivedDate = _cursor.getString(_cursorIndexOfArrivedDate);
                _result.setArrivedDate(_tmpArrivedDate);
                final String _tmpArrivedTime;
                _tmpArrivedTime = _cursor.getString(_cursorIndexOfArrivedTime);
                _result.setArrivedTime(_tmpArrivedTime);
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
    public List<JobStatusHelper> selectAll() {
        final String _sql = "Select * from job_item_status";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemKey = _cursor.getColumnIndexOrThrow("itemKey");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfJobkey = _cursor.getColumnIndexOrThrow("jobkey");
            final int _cursorIndexOfChangeType = _cursor.getColumnIndexOrThrow("changeType");
            final int _cursorIndexOfArrivedDate = _cursor.getColumnIndexOrThrow("arrivedDate");
            final int _cursorIndexOfArrivedTime = _cursor.getColumnIndexOrThrow("arrivedTime");
            final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
            final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
            final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
            final int _cursorIndexOfJobStatusCode = _cursor.getColumnIndexOrThrow("jobStatusCode");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            // The list is sized to the cursor's row count up front, and an empty table yields an
            // empty list rather than null.
            final List<JobStatusHelper> _result = new ArrayList<JobStatusHelper>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext both advances and ends the
            // loop once every row has been read.
            while(_cursor.moveToNext()) {
                final JobStatusHelper _item;
                _item = new JobStatusHelper();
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
                final String _tmpArrivedDate;
                _tmpArrivedDate = _cursor.getString(_cursorIndexOfArrivedDate);
                _item.setArrivedDate(_tmpArrivedDate);
                final String _tmpArrivedTime;
                _tmpArrivedTime = _cursor.getString(_cursorIndexOfArrivedTime);
                _item.setArrivedTime(_tmpArrivedTime);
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
                // Each row gets its own new JobStatusHelper, so objects in the returned list share
                // no state with each other.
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
        // count(itemKey) counts only rows whose itemKey is not NULL; for example, three rows with
        // keys 5, 6 and 7 give 3.
        final String _sql = "Select count(itemKey) from job_item_status";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // An aggregate query returns one row even on an empty table, where the count is 0; the
            // else branch also yields 0 if no row comes back.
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
    public List<JobStatusHelper> selectAllNotUploaded() {
        // Returns every row still flagged as not uploaded (isUploaded = 0); once those rows are
        // written back with the flag set to true, removeAllUploaded clears them.
        final String _sql = "Select * from job_item_status where isUploaded = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemKey = _cursor.getColumnIndexOrThrow("itemKey");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfJobkey = _cursor.getColumnIndexOrThrow("jobkey");
            final int _cursorIndexOfChangeType = _cursor.getColumnIndexOrThrow("changeType");
            final int _cursorIndexOfArrivedDate = _cursor.getColumnIndexOrThrow("arrivedDate");
            final int _cursorIndexOfArrivedTime = _cursor.getColumnIndexOrThrow("arrivedTime");
            final int _cursorIndexOfChangedAt = _cursor.getColumnIndexOrThrow("changedAt");
            final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
            final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
            final int _cursorIndexOfJobStatusCode = _cursor.getColumnIndexOrThrow("jobStatusCode");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final List<JobStatusHelper> _result = new ArrayList<JobStatusHelper>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final JobStatusHelper _item;
                _item = new JobStatusHelper();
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
                final String _tmpArrivedDate;
                _tmpArrivedDate = _cursor.getString(_cursorIndexOfArrivedDate);
                _item.setArrivedDate(_tmpArrivedDate);
                final String _tmpArrivedTime;
                _tmpArrivedTime = _cursor.getString(_cursorIndexOfArrivedTime);
                _item.setArrivedTime(_tmpArrivedTime);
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
