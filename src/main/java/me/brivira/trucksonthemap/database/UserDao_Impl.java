/*
 * Implements UserDao over a RoomDatabase. Writes go through an insertion adapter, an update
 * adapter and a shared delete statement, all built once in the constructor, and each call runs in
 * its own transaction. Reads acquire a RoomSQLiteQuery and pass it to __queryList, which maps each
 * cursor row to a new User. Both directions use the same twelve columns in the same order, with
 * isLoggedIn kept as 1 or 0, so the SQL strings, __bind and __queryList must change together.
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

import me.brivira.trucksonthemap.models.response.User;

/**
 * Room DAO for the user table. Inserts replace the row with the same userId, because
 * registration stores the same user twice.
 */
@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * Shared by all adapters and queries; every write method begins and ends a transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow the column list in order, and __bind fills them as
        // indexes 1 to 12.
        return "INSERT OR REPLACE INTO `user`(`userId`,`firstName`,`lastName`,`email`,`defLanguageId`,`mobilTel`,`titulus`,`avgScore`,`nationality`,`isLoggedIn`,`truckId`,`error`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        __bind(stmt, value);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 12 set every column, userId included; the 13th, in WHERE, is that same
        // userId. A row is therefore found by the id the User carries, and an update cannot move a
        // row to another id. A User with no matching row changes nothing.
        return "UPDATE OR ABORT `user` SET `userId` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`defLanguageId` = ?,`mobilTel` = ?,`titulus` = ?,`avgScore` = ?,`nationality` = ?,`isLoggedIn` = ?,`truckId` = ?,`error` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        __bind(stmt, value);
        // Bound after __bind so it fills the WHERE placeholder.
        stmt.bindLong(13, value.getUserId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments, so one compiled statement can be shared across calls.
        final String _query = "Delete from user";
        return _query;
      }
    };
  }

  /**
   * Shared by insert and update so both bind the same columns in the same order. isLoggedIn
   * becomes 1 or 0, which matches the isLoggedIn = 1 filter in selectLoggedInUser.
   */
  private static void __bind(SupportSQLiteStatement stmt, User value) {
    stmt.bindLong(1, value.getUserId());
    __bindString(stmt, 2, value.getFirstName());
    __bindString(stmt, 3, value.getLastName());
    __bindString(stmt, 4, value.getEmail());
    __bindString(stmt, 5, value.getDefLanguageId());
    __bindString(stmt, 6, value.getMobilTel());
    __bindString(stmt, 7, value.getTitulus());
    __bindString(stmt, 8, value.getAvgScore());
    __bindString(stmt, 9, value.getNationality());
    final int _tmp;
    _tmp = value.isLoggedIn() ? 1 : 0;
    stmt.bindLong(10, _tmp);
    __bindString(stmt, 11, value.getTruckId());
    __bindString(stmt, 12, value.getError());
  }

  /**
   * A null string is bound as SQL NULL, because bindString rejects null.
   */
  private static void __bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(User user) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<User> items) {
    // One transaction covers the whole list, so either every User is written or, on an exception,
    // none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(User user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<User> items) {
    __db.beginTransaction();
    try {
      // Each User is updated in turn inside one transaction, so a failure on any of them undoes
      // the others.
      __updateAdapterOfUser.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned on every path.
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
  public List<User> selectAllUsers() {
    // An empty table gives an empty list, not null.
    final String _sql = "Select * from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement);
  }

  @Override
  public User selectUser() {
    // Returns null on an empty table. The query sets no order, so which row comes first is not
    // fixed.
    final String _sql = "Select * from user limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryFirst(_statement);
  }

  @Override
  public User selectLoggedInUser() {
    final String _sql = "Select * from user where isLoggedIn = 1 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryFirst(_statement);
  }

  @Override
  public User selectUserById(long userId) {
    // One argument, hence the size 1 passed to acquire; no match gives null.
    final String _sql = "Select * from user where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return __queryFirst(_statement);
  }

  @Override
  public int getCount() {
    // count(userId) skips rows whose userId is NULL.
    final String _sql = "Select count(userId) from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // A count query yields one row; the 0 branch covers only a cursor without rows.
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
   * Reads every matching row and keeps the first, or returns null when there are none.
   */
  private User __queryFirst(RoomSQLiteQuery _statement) {
    final List<User> _list = __queryList(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<User> __queryList(RoomSQLiteQuery _statement) {
    // The cursor is closed and the statement released in finally, so each RoomSQLiteQuery serves
    // exactly one call.
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws when a column is missing, so the query must return every User
      // column, as Select * does.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfDefLanguageId = _cursor.getColumnIndexOrThrow("defLanguageId");
      final int _cursorIndexOfMobilTel = _cursor.getColumnIndexOrThrow("mobilTel");
      final int _cursorIndexOfTitulus = _cursor.getColumnIndexOrThrow("titulus");
      final int _cursorIndexOfAvgScore = _cursor.getColumnIndexOrThrow("avgScore");
      final int _cursorIndexOfNationality = _cursor.getColumnIndexOrThrow("nationality");
      final int _cursorIndexOfIsLoggedIn = _cursor.getColumnIndexOrThrow("isLoggedIn");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setDefLanguageId(_cursor.getString(_cursorIndexOfDefLanguageId));
        _item.setMobilTel(_cursor.getString(_cursorIndexOfMobilTel));
        _item.setTitulus(_cursor.getString(_cursorIndexOfTitulus));
        _item.setAvgScore(_cursor.getString(_cursorIndexOfAvgScore));
        _item.setNationality(_cursor.getString(_cursorIndexOfNationality));
        // Any non-zero value reads as true.
        _item.setLoggedIn(_cursor.getInt(_cursorIndexOfIsLoggedIn) != 0);
        _item.setTruckId(_cursor.getString(_cursorIndexOfTruckId));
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
