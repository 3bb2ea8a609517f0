/*
 * Stores and reads rows of the `translation` table through Room's RoomDatabase, mapping each of
 * TranslationResponse's seven string properties to a column of the same name. The constructor
 * builds the insert adapter, the update adapter and the shared delete statement once, and every
 * later call reuses them together with `__db`. Each write runs inside a transaction that is
 * committed only if no exception escapes. Each read takes a pooled RoomSQLiteQuery, binds its
 * arguments, runs it and copies cursor columns into new objects or strings. It then closes the
 * cursor and returns the query in a `finally` block.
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

import me.brivira.trucksonthemap.models.response.TranslationResponse;

@SuppressWarnings("unchecked")
public class TranslationDao_Impl implements TranslationDao {
  /**
   * Database that every query, adapter and transaction in this class runs against; the three
   * holders below are created from it in the constructor, so they must not outlive it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole TranslationResponse objects with INSERT OR REPLACE: a new row that conflicts with
   * an existing one on a unique or primary key replaces that row instead of failing the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTranslationResponse;

  /**
   * Rewrites an existing row located by its `locKey`; used by both `update` and `updateAll`.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTranslationResponse;

  /**
   * Single DELETE statement shared across calls: `deleteAll` borrows it with `acquire` and must
   * hand it back with `release`.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TranslationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslationResponse = new EntityInsertionAdapter<TranslationResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `translation`(`locKey`,`text`,`textType`,`languageId`,`translation`,`shortName`,`error`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationResponse value) {
        if (value.getLocKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocKey());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getTextType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextType());
        }
        if (value.getLanguageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanguageId());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTranslation());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortName());
        }
        if (value.getError() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getError());
        }
      }
    };
    this.__updateAdapterOfTranslationResponse = new EntityDeletionOrUpdateAdapter<TranslationResponse>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values clash with a unique constraint on some other
        // row, that other row is deleted and this update proceeds instead of aborting.
        return "UPDATE OR REPLACE `translation` SET `locKey` = ?,`text` = ?,`textType` = ?,`languageId` = ?,`translation` = ?,`shortName` = ?,`error` = ? WHERE `locKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationResponse value) {
        if (value.getLocKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocKey());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getTextType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextType());
        }
        if (value.getLanguageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanguageId());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTranslation());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortName());
        }
        if (value.getError() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getError());
        }
        // WHERE key: a row is matched only when its stored `locKey` equals this object's `locKey`.
        // If that is null, `= NULL` matches nothing and no row is changed.
        if (value.getLocKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocKey());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so executing this empties the table.
        final String _query = "Delete from translation";
        return _query;
      }
    };
  }

  @Override
  public void insert(TranslationResponse translation) {
    // Even a single insert is wrapped in a transaction. If the adapter throws,
    // `setTransactionSuccessful` is skipped and `endTransaction` rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTranslationResponse.insert(translation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<TranslationResponse> translation) {
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so either every row is written or, if
      // one insert throws, none are kept. An empty list commits nothing.
      __insertionAdapterOfTranslationResponse.insert(translation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TranslationResponse translation) {
    __db.beginTransaction();
    try {
      // `handle` runs the UPDATE for this one object; the number of rows it affected is not passed
      // back to the caller.
      __updateAdapterOfTranslationResponse.handle(translation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<TranslationResponse> translation) {
    __db.beginTransaction();
    try {
      // Every object in the list is updated inside the same transaction, so a failure part-way
      // through rolls back the earlier updates too.
      __updateAdapterOfTranslationResponse.handleMultiple(translation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is borrowed before the transaction begins and is released in `finally` only
    // after `endTransaction`, so it goes back to the shared holder even when the delete throws.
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
  public TranslationResponse selectTranslationById(long locId) {
    // Binds `locId` as an integer parameter against the `locKey` column and reads at most the
    // first matching row.
    final String _sql = "Select * from translation where locKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locId);
    // Reads run outside any transaction; the cursor holds the result until it is closed in
    // `finally`.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before reading rows. `getColumnIndexOrThrow`
      // throws IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfLocKey = _cursor.getColumnIndexOrThrow("locKey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTextType = _cursor.getColumnIndexOrThrow("textType");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
      final int _cursorIndexOfTranslation = _cursor.getColumnIndexOrThrow("translation");
      final int _cursorIndexOfShortName = _cursor.getColumnIndexOrThrow("shortName");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final TranslationResponse _result;
      // Only the first row is used; with no match, `null` is returned rather than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new TranslationResponse();
        final String _tmpLocKey;
        _tmpLocKey = _cursor.getString(_cursorIndexOfLocKey);
        _result.setLocKey(_tmpLocKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpTextType;
        _tmpTextType = _cursor.getString(_cursorIndexOfTextType);
        _result.setTextType(_tmpTextType);
        final String _tmpLanguageId;
        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
        _result.setLanguageId(_tmpLanguageId);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _result.setTranslation(_tmpTranslation);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        _result.setShortName(_tmpShortName);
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
  public TranslationResponse selectTranslation() {
    // Without ORDER BY, `limit 1` yields whichever row SQLite returns first. That is any one
    // translation, or `null` when the table is empty.
    final String _sql = "Select * from translation limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLocKey = _cursor.getColumnIndexOrThrow("locKey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTextType = _cursor.getColumnIndexOrThrow("textType");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
      final int _cursorIndexOfTranslation = _cursor.getColumnIndexOrThrow("translation");
      final int _cursorIndexOfShortName = _cursor.getColumnIndexOrThrow("shortName");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final TranslationResponse _result;
      if(_cursor.moveToFirst()) {
        _result = new TranslationResponse();
        final String _tmpLocKey;
        _tmpLocKey = _cursor.getString(_cursorIndexOfLocKey);
        _result.setLocKey(_tmpLocKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpTextType;
        _tmpTextType = _cursor.getString(_cursorIndexOfTextType);
        _result.setTextType(_tmpTextType);
        final String _tmpLanguageId;
        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
        _result.setLanguageId(_tmpLanguageId);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _result.setTranslation(_tmpTranslation);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        _result.setShortName(_tmpShortName);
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
  public List<TranslationResponse> selectAllTranslation() {
    final String _sql = "Select * from translation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLocKey = _cursor.getColumnIndexOrThrow("locKey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTextType = _cursor.getColumnIndexOrThrow("textType");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
      final int _cursorIndexOfTranslation = _cursor.getColumnIndexOrThrow("translation");
      final int _cursorIndexOfShortName = _cursor.getColumnIndexOrThrow("shortName");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      // The list is presized to the row count. An empty table gives an empty list, never `null`.
      final List<TranslationResponse> _result = new ArrayList<TranslationResponse>(_cursor.getCount());
      // The cursor starts before the first row, so `moveToNext` visits each row exactly once, in
      // the order SQLite returns them.
      while(_cursor.moveToNext()) {
        final TranslationResponse _item;
        _item = new TranslationResponse();
        final String _tmpLocKey;
        _tmpLocKey = _cursor.getString(_cursorIndexOfLocKey);
        _item.setLocKey(_tmpLocKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpTextType;
        _tmpTextType = _cursor.getString(_cursorIndexOfTextType);
        _item.setTextType(_tmpTextType);
        final String _tmpLanguageId;
        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
        _item.setLanguageId(_tmpLanguageId);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _item.setTranslation(_tmpTranslation);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        _item.setShortName(_tmpShortName);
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
    // count(locKey) skips rows whose `locKey` is NULL. For example, 3 rows, one with a NULL key,
    // give 2. An aggregate always yields one row, so the `else` branch returning 0 is only a
    // fallback.
    final String _sql = "Select count(locKey) from translation";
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

  @Override
  public List<TranslationResponse> selectAllTranslationByLanguage(String language) {
    // Filters on the `shortName` column. A null `language` is bound as NULL, and `shortName =
    // NULL` is never true in SQL, so it yields an empty list rather than the rows with no short
    // name.
    final String _sql = "Select * from translation where shortName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLocKey = _cursor.getColumnIndexOrThrow("locKey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTextType = _cursor.getColumnIndexOrThrow("textType");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
      final int _cursorIndexOfTranslation = _cursor.getColumnIndexOrThrow("translation");
      final int _cursorIndexOfShortName = _cursor.getColumnIndexOrThrow("shortName");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final List<TranslationResponse> _result = new ArrayList<TranslationResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslationResponse _item;
        _item = new TranslationResponse();
        final String _tmpLocKey;
        _tmpLocKey = _cursor.getString(_cursorIndexOfLocKey);
        _item.setLocKey(_tmpLocKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpTextType;
        _tmpTextType = _cursor.getString(_cursorIndexOfTextType);
        _item.setTextType(_tmpTextType);
        final String _tmpLanguageId;
        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
        _item.setLanguageId(_tmpLanguageId);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _item.setTranslation(_tmpTranslation);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        _item.setShortName(_tmpShortName);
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
  public List<TranslationResponse> selectAllTranslationsByLanguageId(String id) {
    // Same row mapping as `selectAllTranslationByLanguage`, but filtered on `languageId`. A null
    // `id` likewise matches no rows.
    final String _sql = "Select * from translation where languageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLocKey = _cursor.getColumnIndexOrThrow("locKey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTextType = _cursor.getColumnIndexOrThrow("textType");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
      final int _cursorIndexOfTranslation = _cursor.getColumnIndexOrThrow("translation");
      final int _cursorIndexOfShortName = _cursor.getColumnIndexOrThrow("shortName");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final List<TranslationResponse> _result = new ArrayList<TranslationResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslationResponse _item;
        _item = new TranslationResponse();
        final String _tmpLocKey;
        _tmpLocKey = _cursor.getString(_cursorIndexOfLocKey);
        _item.setLocKey(_tmpLocKey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpTextType;
        _tmpTextType = _cursor.getString(_cursorIndexOfTextType);
        _item.setTextType(_tmpTextType);
        final String _tmpLanguageId;
        _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
        _item.setLanguageId(_tmpLanguageId);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _item.setTranslation(_tmpTranslation);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        _item.setShortName(_tmpShortName);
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
  public String selectPickupTranslation(String id) {
    // The `text` key is fixed in the SQL and only the language is bound. The result is the
    // `translation` column of the first match, or `null` when there is no match. A stored NULL
    // translation also comes back as `null`, so the two cases look the same to the caller.
    final String _sql = "Select translation from translation where languageId = ? and text = 'phone_txt_Pick_Up'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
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
  public String selectDropoffTranslation(String id) {
    // Same lookup as `selectPickupTranslation` with a different fixed `text` key; returns `null`
    // when no row matches.
    final String _sql = "Select translation from translation where languageId = ? and text = 'phone_txt_Drop_Off'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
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
  public String selectPickupString(String id, String phoneTextNr) {
    final String _sql = "Select translation from translation where languageId = ? and text = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The second `?` in the SQL is the `text` filter; a null `phoneTextNr` matches no row and
    // gives `null`.
    _argIndex = 2;
    if (phoneTextNr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneTextNr);
    }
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
