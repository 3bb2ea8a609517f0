/*
 * Stores, updates, deletes and looks up Task records in the `tasks` table of a Room database,
 * either singly or grouped by job. The constructor builds three statement adapters and one shared
 * delete statement against the same RoomDatabase, and later calls reuse them. The insert, update
 * and delete paths each copy the Task's fields into statement placeholders in one fixed column
 * order inside a short transaction. Each read method binds its arguments into a pooled query,
 * walks the returned cursor to rebuild Task objects or single values, and closes the cursor and
 * returns the query in a finally block. Every column list, bind index and cursor read must list
 * the same columns in the same order.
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

import me.brivira.trucksonthemap.models.response.Task;

/**
 * Implements TaskDao against one RoomDatabase given at construction. The adapter fields are
 * declared with raw types but are built as Task adapters, and the unchecked warning that this
 * causes is suppressed here. The class keeps no state besides these final references, so each
 * method's result depends only on its arguments and the current database contents.
 */
@SuppressWarnings("unchecked")
public class TaskDao_Impl implements TaskDao {
  /**
   * The database that every statement, transaction and query in this class runs on. The adapters
   * and the shared statement are bound to this same instance in the constructor, so they all see
   * the same connection and the same transactions.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full Task row with INSERT OR REPLACE. Room compiles its statement on demand and
   * reuses it between calls, which is why it is built once and kept in this field.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTask;

  /**
   * Deletes the row whose id matches a given Task. Only the id of the Task passed in is read;
   * every other field is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTask;

  /**
   * Rewrites every column of the row whose id matches a given Task. It is an
   * EntityDeletionOrUpdateAdapter because Room runs deletes and updates through the same
   * bind-and-execute path.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTask;

  /**
   * Reusable DELETE-by-id statement used by remove(long). It lets a caller delete a row without
   * building a Task object first.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  /**
   * Builds every write statement once, so later inserts, updates and deletes only bind values and
   * execute. Nothing here touches the database yet; each statement is compiled when its adapter
   * first needs it.
   */
  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter pairs the SQL text from createQuery with bind, which fills the 39
    // placeholders from one Task. Room runs bind for each Task passed to insert.
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, OR REPLACE deletes the conflicting row and inserts this one.
        // For example, inserting a Task whose id 7 already exists overwrites row 7 instead of
        // failing. The 39 column names here set the meaning of placeholder indexes 1 to 39 used in
        // bind below.
        return "INSERT OR REPLACE INTO `tasks`(`id`,`jobId`,`itemType`,`ftlText`,`itemDateDisp`,`cargoWeightMetric`,`cargoPackageVolumeType`,`itemLocCompanyName`,`itemAddress`,`countryZip`,`itemTimeDisp`,`itemLocCity`,`itemTypeLabel`,`jobSort`,`itemLocationLong`,`itemLocationLat`,`routePath`,`cargoDangerous`,`cargoHazardClass`,`overSizeUnit`,`overSizeLength`,`overSizeWidth`,`overSizeHeight`,`shortDesc`,`cargoRemarks`,`cargoHandlingInstr`,`isPickup`,`truckId`,`itemStatus`,`userName`,`signaturePath`,`fileLink`,`docType`,`fileType`,`arrivedButtonText`,`proofButtonText`,`isUploaded`,`intemStatustSetTimeStamp`,`displayTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes are 1-based and must follow the column list in createQuery exactly.
      // Shifting one index would silently write a value into a neighbouring column rather than
      // throwing.
      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // The id, jobId and itemType values are primitives in this code, so they are always bound
        // as integers and never as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getJobId());
        stmt.bindLong(3, value.getItemType());
        // ftlText is read straight from the field, not through a getter, and the reader methods
        // below also write it straight to the field. A string column is bound as NULL when the
        // value is null, because the platform's bindString throws IllegalArgumentException on a
        // null value.
        if (value.ftlText == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ftlText);
        }
        // Each nullable string follows the same pattern: null becomes SQL NULL, and any other
        // value, including an empty string, is stored as text.
        if (value.getItemDateDisp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemDateDisp());
        }
        if (value.getCargoWeightMetric() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCargoWeightMetric());
        }
        if (value.getCargoPackageVolumeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCargoPackageVolumeType());
        }
        if (value.getItemLocCompanyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemLocCompanyName());
        }
        if (value.getItemAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getItemAddress());
        }
        if (value.getCountryZip() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountryZip());
        }
        if (value.getItemTimeDisp() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getItemTimeDisp());
        }
        // itemLocCity, itemTypeLabel and jobSort are also accessed as fields rather than through
        // accessors. If any of them becomes private, this bind code, the update binding and all
        // four row readers must change together.
        if (value.itemLocCity == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.itemLocCity);
        }
        if (value.itemTypeLabel == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.itemTypeLabel);
        }
        if (value.jobSort == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.jobSort);
        }
        // Longitude and latitude are bound as text, not as numbers, so the stored value is
        // whatever string the Task holds, with no numeric checking here.
        if (value.getItemLocationLong() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getItemLocationLong());
        }
        if (value.getItemLocationLat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getItemLocationLat());
        }
        if (value.getRoutePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRoutePath());
        }
        if (value.getCargoDangerous() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCargoDangerous());
        }
        if (value.getCargoHazardClass() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCargoHazardClass());
        }
        if (value.getOverSizeUnit() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOverSizeUnit());
        }
        if (value.getOverSizeLength() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOverSizeLength());
        }
        if (value.getOverSizeWidth() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOverSizeWidth());
        }
        if (value.getOverSizeHeight() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOverSizeHeight());
        }
        if (value.getShortDesc() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getShortDesc());
        }
        if (value.getCargoRemarks() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCargoRemarks());
        }
        if (value.getCargoHandlingInstr() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCargoHandlingInstr());
        }
        // SQLite has no boolean type, so isPickup is stored as an integer: true becomes 1 and
        // false becomes 0. The readers turn it back with a non-zero test.
        final int _tmp;
        _tmp = value.isPickup() ? 1 : 0;
        stmt.bindLong(27, _tmp);
        if (value.getTruckId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTruckId());
        }
        if (value.getItemStatus() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getItemStatus());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getUserName());
        }
        if (value.getSignaturePath() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSignaturePath());
        }
        if (value.getFileLink() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getFileLink());
        }
        if (value.getDocType() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDocType());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getFileType());
        }
        if (value.getArrivedButtonText() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getArrivedButtonText());
        }
        if (value.getProofButtonText() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getProofButtonText());
        }
        // isUploaded is converted in the same way as isPickup, true to 1 and false to 0, at
        // placeholder 37.
        final int _tmp_1;
        _tmp_1 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(37, _tmp_1);
        // The timestamp value is stored as the string the Task holds. No parsing or formatting
        // happens in this layer.
        if (value.getIntemStatustSetTimeStamp() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getIntemStatustSetTimeStamp());
        }
        // displayTime fills the last of the 39 insert placeholders. An added column needs a new
        // placeholder in the SQL and a new bind at index 40 here.
        if (value.getDisplayTime() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getDisplayTime());
        }
      }
    };
    // The deletion adapter's statement has a single placeholder, so bind only needs the id.
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // A Task whose id matches no row deletes nothing and raises no error; handle then reports
        // zero affected rows.
        return "DELETE FROM `tasks` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // For example, a Task with id 12 and any other field values deletes exactly the row with
        // id 12.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter binds all columns plus a trailing id for the WHERE clause, giving 40
    // placeholders in total.
    this.__updateAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and raise an exception, which
        // prevents the transaction in update from being marked successful. If no row has the given
        // id, nothing changes and no row is inserted.
        return "UPDATE OR ABORT `tasks` SET `id` = ?,`jobId` = ?,`itemType` = ?,`ftlText` = ?,`itemDateDisp` = ?,`cargoWeightMetric` = ?,`cargoPackageVolumeType` = ?,`itemLocCompanyName` = ?,`itemAddress` = ?,`countryZip` = ?,`itemTimeDisp` = ?,`itemLocCity` = ?,`itemTypeLabel` = ?,`jobSort` = ?,`itemLocationLong` = ?,`itemLocationLat` = ?,`routePath` = ?,`cargoDangerous` = ?,`cargoHazardClass` = ?,`overSizeUnit` = ?,`overSizeLength` = ?,`overSizeWidth` = ?,`overSizeHeight` = ?,`shortDesc` = ?,`cargoRemarks` = ?,`cargoHandlingInstr` = ?,`isPickup` = ?,`truckId` = ?,`itemStatus` = ?,`userName` = ?,`signaturePath` = ?,`fileLink` = ?,`docType` = ?,`fileType` = ?,`arrivedButtonText` = ?,`proofButtonText` = ?,`isUploaded` = ?,`intemStatustSetTimeStamp` = ?,`displayTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Placeholder 1 sets the id column and placeholder 40 selects the row, and both come from
        // getId. So update rewrites a row under its own id and cannot move a Task to a new id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getJobId());
        stmt.bindLong(3, value.getItemType());
        // From here to placeholder 39 the binding mirrors the insert adapter one index at a time.
        // A column change must be applied to both bind methods, both SQL strings and the readers
        // together.
        if (value.ftlText == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ftlText);
        }
        if (value.getItemDateDisp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemDateDisp());
        }
        if (value.getCargoWeightMetric() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCargoWeightMetric());
        }
        if (value.getCargoPackageVolumeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCargoPackageVolumeType());
        }
        if (value.getItemLocCompanyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemLocCompanyName());
        }
        if (value.getItemAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getItemAddress());
        }
        if (value.getCountryZip() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountryZip());
        }
        if (value.getItemTimeDisp() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getItemTimeDisp());
        }
        if (value.itemLocCity == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.itemLocCity);
        }
        if (value.itemTypeLabel == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.itemTypeLabel);
        }
        if (value.jobSort == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.jobSort);
        }
        if (value.getItemLocationLong() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getItemLocationLong());
        }
        if (value.getItemLocationLat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getItemLocationLat());
        }
        if (value.getRoutePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRoutePath());
        }
        if (value.getCargoDangerous() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCargoDangerous());
        }
        if (value.getCargoHazardClass() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCargoHazardClass());
        }
        if (value.getOverSizeUnit() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOverSizeUnit());
        }
        if (value.getOverSizeLength() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOverSizeLength());
        }
        if (value.getOverSizeWidth() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOverSizeWidth());
        }
        if (value.getOverSizeHeight() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOverSizeHeight());
        }
        if (value.getShortDesc() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getShortDesc());
        }
        if (value.getCargoRemarks() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCargoRemarks());
        }
        if (value.getCargoHandlingInstr() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCargoHandlingInstr());
        }
        // isPickup uses the same 1/0 encoding as on insert, so a row survives an update and a
        // later read with the same boolean value.
        final int _tmp;
        _tmp = value.isPickup() ? 1 : 0;
        stmt.bindLong(27, _tmp);
        if (value.getTruckId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTruckId());
        }
        if (value.getItemStatus() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getItemStatus());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getUserName());
        }
        if (value.getSignaturePath() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSignaturePath());
        }
        if (value.getFileLink() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getFileLink());
        }
        if (value.getDocType() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDocType());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getFileType());
        }
        if (value.getArrivedButtonText() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getArrivedButtonText());
        }
        if (value.getProofButtonText() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getProofButtonText());
        }
        // isUploaded is encoded in the same way at placeholder 37, matching the insert adapter.
        final int _tmp_1;
        _tmp_1 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(37, _tmp_1);
        if (value.getIntemStatustSetTimeStamp() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getIntemStatustSetTimeStamp());
        }
        if (value.getDisplayTime() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getDisplayTime());
        }
        // The extra placeholder 40 is the WHERE id value. For a Task with id 7, placeholders 1 to
        // 39 carry its new column values and placeholder 40 is 7, so only row 7 is rewritten.
        stmt.bindLong(40, value.getId());
      }
    };
    // SharedSQLiteStatement hands out one compiled statement while it is free and creates a fresh
    // one if it is already in use. Callers must pair each acquire with a release.
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This deletes by a raw id value, with the same effect as the deletion adapter but without
        // needing a Task instance.
        final String _query = "Delete from tasks where id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one Task inside its own transaction.
   */
  @Override
  public void insert(Task task) {
    // beginTransaction, setTransactionSuccessful and endTransaction must come in this order. If
    // the insert throws, the success mark is skipped and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds this Task through bind above, executes the
      // insert and releases the statement.
      __insertionAdapterOfTask.insert(task);
      // This mark is reached only if the insert returned normally; without it, endTransaction
      // would roll the insert back even on success.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed on success and on exception
      // alike and is never left open on the connection.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the Task's id inside a transaction, with the same commit-or-rollback
   * pattern as insert.
   */
  @Override
  public void remove(Task task) {
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here, so a caller cannot tell
      // whether the row existed.
      __deletionAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row for this Task's id inside a transaction. A Task that was never
   * inserted leaves the table unchanged.
   */
  @Override
  public void update(Task task) {
    __db.beginTransaction();
    try {
      // If the update throws, for example on a constraint violation under OR ABORT, the exception
      // leaves before the success mark and the transaction rolls back.
      __updateAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by id without a Task object. A taskId that matches no row deletes nothing and does not
   * throw.
   */
  @Override
  public void remove(long taskId) {
    // The shared statement is taken before the transaction begins. The finally block below returns
    // it after the transaction ends, so it is handed back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // taskId goes into the statement's only placeholder, index 1.
      _stmt.bindLong(_argIndex, taskId);
      // The affected-row count returned here is ignored, so a missing id and a deleted row look
      // the same to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction frees the statement for the next remove(long) call.
      // Skipping this would make later calls compile a fresh statement each time.
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  /**
   * Returns every Task whose jobId equals the argument, in the order the query produces, since the
   * SQL has no ORDER BY.
   */
  @Override
  public List<Task> selectTasksByJob(long jobId) {
    final String _sql = "Select * from tasks where jobId = ?";
    // RoomSQLiteQuery comes from a pool sized by argument count, here 1. It must go back through
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    // The read runs without an explicit transaction, so it sees the data committed at the time of
    // the query.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column position is looked up once by name before the loop. getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks a column the reader expects.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfFtlText = _cursor.getColumnIndexOrThrow("ftlText");
      final int _cursorIndexOfItemDateDisp = _cursor.getColumnIndexOrThrow("itemDateDisp");
      final int _cursorIndexOfCargoWeightMetric = _cursor.getColumnIndexOrThrow("cargoWeightMetric");
      final int _cursorIndexOfCargoPackageVolumeType = _cursor.getColumnIndexOrThrow("cargoPackageVolumeType");
      final int _cursorIndexOfItemLocCompanyName = _cursor.getColumnIndexOrThrow("itemLocCompanyName");
      final int _cursorIndexOfItemAddress = _cursor.getColumnIndexOrThrow("itemAddress");
      final int _cursorIndexOfCountryZip = _cursor.getColumnIndexOrThrow("countryZip");
      final int _cursorIndexOfItemTimeDisp = _cursor.getColumnIndexOrThrow("itemTimeDisp");
      final int _cursorIndexOfItemLocCity = _cursor.getColumnIndexOrThrow("itemLocCity");
      final int _cursorIndexOfItemTypeLabel = _cursor.getColumnIndexOrThrow("itemTypeLabel");
      final int _cursorIndexOfJobSort = _cursor.getColumnIndexOrThrow("jobSort");
      final int _cursorIndexOfItemLocationLong = _cursor.getColumnIndexOrThrow("itemLocationLong");
      final int _cursorIndexOfItemLocationLat = _cursor.getColumnIndexOrThrow("itemLocationLat");
      final int _cursorIndexOfRoutePath = _cursor.getColumnIndexOrThrow("routePath");
      final int _cursorIndexOfCargoDangerous = _cursor.getColumnIndexOrThrow("cargoDangerous");
      final int _cursorIndexOfCargoHazardClass = _cursor.getColumnIndexOrThrow("cargoHazardClass");
      final int _cursorIndexOfOverSizeUnit = _cursor.getColumnIndexOrThrow("overSizeUnit");
      final int _cursorIndexOfOverSizeLength = _cursor.getColumnIndexOrThrow("overSizeLength");
      final int _cursorIndexOfOverSizeWidth = _cursor.getColumnIndexOrThrow("overSizeWidth");
      final int _cursorIndexOfOverSizeHeight = _cursor.getColumnIndexOrThrow("overSizeHeight");
      final int _cursorIndexOfShortDesc = _cursor.getColumnIndexOrThrow("shortDesc");
      final int _cursorIndexOfCargoRemarks = _cursor.getColumnIndexOrThrow("cargoRemarks");
      final int _cursorIndexOfCargoHandlingInstr = _cursor.getColumnIndexOrThrow("cargoHandlingInstr");
      final int _cursorIndexOfIsPickup = _cursor.getColumnIndexOrThrow("isPickup");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfItemStatus = _cursor.getColumnIndexOrThrow("itemStatus");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfSignaturePath = _cursor.getColumnIndexOrThrow("signaturePath");
      final int _cursorIndexOfFileLink = _cursor.getColumnIndexOrThrow("fileLink");
      final int _cursorIndexOfDocType = _cursor.getColumnIndexOrThrow("docType");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfArrivedButtonText = _cursor.getColumnIndexOrThrow("arrivedButtonText");
      final int _cursorIndexOfProofButtonText = _cursor.getColumnIndexOrThrow("proofButtonText");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfIntemStatustSetTimeStamp = _cursor.getColumnIndexOrThrow("intemStatustSetTimeStamp");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      // The list is sized from the cursor's row count, so it does not grow during the loop.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once past the last, so the loop
      // body runs exactly once per matching row.
      while(_cursor.moveToNext()) {
        final Task _item;
        // Each row gets its own new Task, and its fields are filled from the cursor one by one,
        // through setters except for the four fields set directly.
        _item = new Task();
        final long _tmpId;
        // For numeric columns, a NULL value read through getLong or getInt comes back as 0, so the
        // Task gets 0 rather than an error.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        _item.setJobId(_tmpJobId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItemType(_tmpItemType);
        // getString returns null for a SQL NULL, so a null written by the insert adapter reads
        // back as null.
        _item.ftlText = _cursor.getString(_cursorIndexOfFtlText);
        final String _tmpItemDateDisp;
        _tmpItemDateDisp = _cursor.getString(_cursorIndexOfItemDateDisp);
        _item.setItemDateDisp(_tmpItemDateDisp);
        final String _tmpCargoWeightMetric;
        _tmpCargoWeightMetric = _cursor.getString(_cursorIndexOfCargoWeightMetric);
        _item.setCargoWeightMetric(_tmpCargoWeightMetric);
        final String _tmpCargoPackageVolumeType;
        _tmpCargoPackageVolumeType = _cursor.getString(_cursorIndexOfCargoPackageVolumeType);
        _item.setCargoPackageVolumeType(_tmpCargoPackageVolumeType);
        final String _tmpItemLocCompanyName;
        _tmpItemLocCompanyName = _cursor.getString(_cursorIndexOfItemLocCompanyName);
        _item.setItemLocCompanyName(_tmpItemLocCompanyName);
        final String _tmpItemAddress;
        _tmpItemAddress = _cursor.getString(_cursorIndexOfItemAddress);
        _item.setItemAddress(_tmpItemAddress);
        final String _tmpCountryZip;
        _tmpCountryZip = _cursor.getString(_cursorIndexOfCountryZip);
        _item.setCountryZip(_tmpCountryZip);
        final String _tmpItemTimeDisp;
        _tmpItemTimeDisp = _cursor.getString(_cursorIndexOfItemTimeDisp);
        _item.setItemTimeDisp(_tmpItemTimeDisp);
        _item.itemLocCity = _cursor.getString(_cursorIndexOfItemLocCity);
        _item.itemTypeLabel = _cursor.getString(_cursorIndexOfItemTypeLabel);
        _item.jobSort = _cursor.getString(_cursorIndexOfJobSort);
        final String _tmpItemLocationLong;
        _tmpItemLocationLong = _cursor.getString(_cursorIndexOfItemLocationLong);
        _item.setItemLocationLong(_tmpItemLocationLong);
        final String _tmpItemLocationLat;
        _tmpItemLocationLat = _cursor.getString(_cursorIndexOfItemLocationLat);
        _item.setItemLocationLat(_tmpItemLocationLat);
        final String _tmpRoutePath;
        _tmpRoutePath = _cursor.getString(_cursorIndexOfRoutePath);
        _item.setRoutePath(_tmpRoutePath);
        final String _tmpCargoDangerous;
        _tmpCargoDangerous = _cursor.getString(_cursorIndexOfCargoDangerous);
        _item.setCargoDangerous(_tmpCargoDangerous);
        final String _tmpCargoHazardClass;
        _tmpCargoHazardClass = _cursor.getString(_cursorIndexOfCargoHazardClass);
        _item.setCargoHazardClass(_tmpCargoHazardClass);
        final String _tmpOverSizeUnit;
        _tmpOverSizeUnit = _cursor.getString(_cursorIndexOfOverSizeUnit);
        _item.setOverSizeUnit(_tmpOverSizeUnit);
        final String _tmpOverSizeLength;
        _tmpOverSizeLength = _cursor.getString(_cursorIndexOfOverSizeLength);
        _item.setOverSizeLength(_tmpOverSizeLength);
        final String _tmpOverSizeWidth;
        _tmpOverSizeWidth = _cursor.getString(_cursorIndexOfOverSizeWidth);
        _item.setOverSizeWidth(_tmpOverSizeWidth);
        final String _tmpOverSizeHeight;
        _tmpOverSizeHeight = _cursor.getString(_cursorIndexOfOverSizeHeight);
        _item.setOverSizeHeight(_tmpOverSizeHeight);
        final String _tmpShortDesc;
        _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        _item.setShortDesc(_tmpShortDesc);
        final String _tmpCargoRemarks;
        _tmpCargoRemarks = _cursor.getString(_cursorIndexOfCargoRemarks);
        _item.setCargoRemarks(_tmpCargoRemarks);
        final String _tmpCargoHandlingInstr;
        _tmpCargoHandlingInstr = _cursor.getString(_cursorIndexOfCargoHandlingInstr);
        _item.setCargoHandlingInstr(_tmpCargoHandlingInstr);
        final boolean _tmpIsPickup;
        final int _tmp;
        // The stored integer turns into a boolean by a non-zero test: 1 gives true, 0 gives false,
        // any other non-zero number such as 2 also gives true, and NULL reads as 0 and so false.
        _tmp = _cursor.getInt(_cursorIndexOfIsPickup);
        _tmpIsPickup = _tmp != 0;
        _item.setPickup(_tmpIsPickup);
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _item.setTruckId(_tmpTruckId);
        final String _tmpItemStatus;
        _tmpItemStatus = _cursor.getString(_cursorIndexOfItemStatus);
        _item.setItemStatus(_tmpItemStatus);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpSignaturePath;
        _tmpSignaturePath = _cursor.getString(_cursorIndexOfSignaturePath);
        _item.setSignaturePath(_tmpSignaturePath);
        final String _tmpFileLink;
        _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        _item.setFileLink(_tmpFileLink);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _item.setDocType(_tmpDocType);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpArrivedButtonText;
        _tmpArrivedButtonText = _cursor.getString(_cursorIndexOfArrivedButtonText);
        _item.setArrivedButtonText(_tmpArrivedButtonText);
        final String _tmpProofButtonText;
        _tmpProofButtonText = _cursor.getString(_cursorIndexOfProofButtonText);
        _item.setProofButtonText(_tmpProofButtonText);
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        // isUploaded is decoded with the same non-zero test as isPickup.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        _item.setUploaded(_tmpIsUploaded);
        final String _tmpIntemStatustSetTimeStamp;
        _tmpIntemStatustSetTimeStamp = _cursor.getString(_cursorIndexOfIntemStatustSetTimeStamp);
        _item.setIntemStatustSetTimeStamp(_tmpIntemStatustSetTimeStamp);
        final String _tmpDisplayTime;
        _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        _item.setDisplayTime(_tmpDisplayTime);
        // The filled Task is added in cursor order, one entry per row.
        _result.add(_item);
      }
      // With no matching rows the loop never runs and an empty list is returned, never null.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or read throws,
      // so neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest task id stored for a job, or 0 if the job has no tasks.
   */
  @Override
  public long selectLastTaskId(long jobId) {
    // Sorting by id descending and keeping one row yields the highest id. For example, a job with
    // tasks 3, 9 and 12 gives 12.
    final String _sql = "Select id from tasks where jobId = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // The query selects a single column, so index 0 is the id.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // An empty result gives 0, which callers cannot tell apart from a stored id of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one Task by id and returns it fully filled, or null when no row has that id.
   */
  @Override
  public Task selectTask(long taskId) {
    final String _sql = "Select * from tasks where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column lookups here are the same as in selectTasksByJob. All four full-row readers
      // must stay in step with the entity columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfFtlText = _cursor.getColumnIndexOrThrow("ftlText");
      final int _cursorIndexOfItemDateDisp = _cursor.getColumnIndexOrThrow("itemDateDisp");
      final int _cursorIndexOfCargoWeightMetric = _cursor.getColumnIndexOrThrow("cargoWeightMetric");
      final int _cursorIndexOfCargoPackageVolumeType = _cursor.getColumnIndexOrThrow("cargoPackageVolumeType");
      final int _cursorIndexOfItemLocCompanyName = _cursor.getColumnIndexOrThrow("itemLocCompanyName");
      final int _cursorIndexOfItemAddress = _cursor.getColumnIndexOrThrow("itemAddress");
      final int _cursorIndexOfCountryZip = _cursor.getColumnIndexOrThrow("countryZip");
      final int _cursorIndexOfItemTimeDisp = _cursor.getColumnIndexOrThrow("itemTimeDisp");
      final int _cursorIndexOfItemLocCity = _cursor.getColumnIndexOrThrow("itemLocCity");
      final int _cursorIndexOfItemTypeLabel = _cursor.getColumnIndexOrThrow("itemTypeLabel");
      final int _cursorIndexOfJobSort = _cursor.getColumnIndexOrThrow("jobSort");
      final int _cursorIndexOfItemLocationLong = _cursor.getColumnIndexOrThrow("itemLocationLong");
      final int _cursorIndexOfItemLocationLat = _cursor.getColumnIndexOrThrow("itemLocationLat");
      final int _cursorIndexOfRoutePath = _cursor.getColumnIndexOrThrow("routePath");
      final int _cursorIndexOfCargoDangerous = _cursor.getColumnIndexOrThrow("cargoDangerous");
      final int _cursorIndexOfCargoHazardClass = _cursor.getColumnIndexOrThrow("cargoHazardClass");
      final int _cursorIndexOfOverSizeUnit = _cursor.getColumnIndexOrThrow("overSizeUnit");
      final int _cursorIndexOfOverSizeLength = _cursor.getColumnIndexOrThrow("overSizeLength");
      final int _cursorIndexOfOverSizeWidth = _cursor.getColumnIndexOrThrow("overSizeWidth");
      final int _cursorIndexOfOverSizeHeight = _cursor.getColumnIndexOrThrow("overSizeHeight");
      final int _cursorIndexOfShortDesc = _cursor.getColumnIndexOrThrow("shortDesc");
      final int _cursorIndexOfCargoRemarks = _cursor.getColumnIndexOrThrow("cargoRemarks");
      final int _cursorIndexOfCargoHandlingInstr = _cursor.getColumnIndexOrThrow("cargoHandlingInstr");
      final int _cursorIndexOfIsPickup = _cursor.getColumnIndexOrThrow("isPickup");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfItemStatus = _cursor.getColumnIndexOrThrow("itemStatus");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfSignaturePath = _cursor.getColumnIndexOrThrow("signaturePath");
      final int _cursorIndexOfFileLink = _cursor.getColumnIndexOrThrow("fileLink");
      final int _cursorIndexOfDocType = _cursor.getColumnIndexOrThrow("docType");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfArrivedButtonText = _cursor.getColumnIndexOrThrow("arrivedButtonText");
      final int _cursorIndexOfProofButtonText = _cursor.getColumnIndexOrThrow("proofButtonText");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfIntemStatustSetTimeStamp = _cursor.getColumnIndexOrThrow("intemStatustSetTimeStamp");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final Task _result;
      // Only the first row is read; matching by id is expected to give at most one row.
      if(_cursor.moveToFirst()) {
        _result = new Task();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        _result.setJobId(_tmpJobId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _result.setItemType(_tmpItemType);
        // ftlText is filled straight into the field, matching how the adapters read it.
        _result.ftlText = _cursor.getString(_cursorIndexOfFtlText);
        final String _tmpItemDateDisp;
        _tmpItemDateDisp = _cursor.getString(_cursorIndexOfItemDateDisp);
        _result.setItemDateDisp(_tmpItemDateDisp);
        final String _tmpCargoWeightMetric;
        _tmpCargoWeightMetric = _cursor.getString(_cursorIndexOfCargoWeightMetric);
        _result.setCargoWeightMetric(_tmpCargoWeightMetric);
        final String _tmpCargoPackageVolumeType;
        _tmpCargoPackageVolumeType = _cursor.getString(_cursorIndexOfCargoPackageVolumeType);
        _result.setCargoPackageVolumeType(_tmpCargoPackageVolumeType);
        final String _tmpItemLocCompanyName;
        _tmpItemLocCompanyName = _cursor.getString(_cursorIndexOfItemLocCompanyName);
        _result.setItemLocCompanyName(_tmpItemLocCompanyName);
        final String _tmpItemAddress;
        _tmpItemAddress = _cursor.getString(_cursorIndexOfItemAddress);
        _result.setItemAddress(_tmpItemAddress);
        final String _tmpCountryZip;
        _tmpCountryZip = _cursor.getString(_cursorIndexOfCountryZip);
        _result.setCountryZip(_tmpCountryZip);
        final String _tmpItemTimeDisp;
        _tmpItemTimeDisp = _cursor.getString(_cursorIndexOfItemTimeDisp);
        _result.setItemTimeDisp(_tmpItemTimeDisp);
        _result.itemLocCity = _cursor.getString(_cursorIndexOfItemLocCity);
        _result.itemTypeLabel = _cursor.getString(_cursorIndexOfItemTypeLabel);
        _result.jobSort = _cursor.getString(_cursorIndexOfJobSort);
        final String _tmpItemLocationLong;
        _tmpItemLocationLong = _cursor.getString(_cursorIndexOfItemLocationLong);
        _result.setItemLocationLong(_tmpItemLocationLong);
        final String _tmpItemLocationLat;
        _tmpItemLocationLat = _cursor.getString(_cursorIndexOfItemLocationLat);
        _result.setItemLocationLat(_tmpItemLocationLat);
        final String _tmpRoutePath;
        _tmpRoutePath = _cursor.getString(_cursorIndexOfRoutePath);
        _result.setRoutePath(_tmpRoutePath);
        final String _tmpCargoDangerous;
        _tmpCargoDangerous = _cursor.getString(_cursorIndexOfCargoDangerous);
        _result.setCargoDangerous(_tmpCargoDangerous);
        final String _tmpCargoHazardClass;
        _tmpCargoHazardClass = _cursor.getString(_cursorIndexOfCargoHazardClass);
        _result.setCargoHazardClass(_tmpCargoHazardClass);
        final String _tmpOverSizeUnit;
        _tmpOverSizeUnit = _cursor.getString(_cursorIndexOfOverSizeUnit);
        _result.setOverSizeUnit(_tmpOverSizeUnit);
        final String _tmpOverSizeLength;
        _tmpOverSizeLength = _cursor.getString(_cursorIndexOfOverSizeLength);
        _result.setOverSizeLength(_tmpOverSizeLength);
        final String _tmpOverSizeWidth;
        _tmpOverSizeWidth = _cursor.getString(_cursorIndexOfOverSizeWidth);
        _result.setOverSizeWidth(_tmpOverSizeWidth);
        final String _tmpOverSizeHeight;
        _tmpOverSizeHeight = _cursor.getString(_cursorIndexOfOverSizeHeight);
        _result.setOverSizeHeight(_tmpOverSizeHeight);
        final String _tmpShortDesc;
        _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        _result.setShortDesc(_tmpShortDesc);
        final String _tmpCargoRemarks;
        _tmpCargoRemarks = _cursor.getString(_cursorIndexOfCargoRemarks);
        _result.setCargoRemarks(_tmpCargoRemarks);
        final String _tmpCargoHandlingInstr;
        _tmpCargoHandlingInstr = _cursor.getString(_cursorIndexOfCargoHandlingInstr);
        _result.setCargoHandlingInstr(_tmpCargoHandlingInstr);
        final boolean _tmpIsPickup;
        final int _tmp;
        // The pickup flag is decoded with the same non-zero test as in the list reader.
        _tmp = _cursor.getInt(_cursorIndexOfIsPickup);
        _tmpIsPickup = _tmp != 0;
        _result.setPickup(_tmpIsPickup);
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _result.setTruckId(_tmpTruckId);
        final String _tmpItemStatus;
        _tmpItemStatus = _cursor.getString(_cursorIndexOfItemStatus);
        _result.setItemStatus(_tmpItemStatus);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpSignaturePath;
        _tmpSignaturePath = _cursor.getString(_cursorIndexOfSignaturePath);
        _result.setSignaturePath(_tmpSignaturePath);
        final String _tmpFileLink;
        _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        _result.setFileLink(_tmpFileLink);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _result.setDocType(_tmpDocType);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final String _tmpArrivedButtonText;
        _tmpArrivedButtonText = _cursor.getString(_cursorIndexOfArrivedButtonText);
        _result.setArrivedButtonText(_tmpArrivedButtonText);
        final String _tmpProofButtonText;
        _tmpProofButtonText = _cursor.getString(_cursorIndexOfProofButtonText);
        _result.setProofButtonText(_tmpProofButtonText);
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        _result.setUploaded(_tmpIsUploaded);
        final String _tmpIntemStatustSetTimeStamp;
        _tmpIntemStatustSetTimeStamp = _cursor.getString(_cursorIndexOfIntemStatustSetTimeStamp);
        _result.setIntemStatustSetTimeStamp(_tmpIntemStatustSetTimeStamp);
        final String _tmpDisplayTime;
        _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        _result.setDisplayTime(_tmpDisplayTime);
      } else {
        // An unknown id yields null rather than an empty Task, so callers must check for null
        // before using the result.
        _result = null;
      }
      // The finally block below still closes the cursor and releases the query after this return
      // value has been computed.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one task of the job whose jobNumber matches, narrowed by comparing jobSort with
   * position. It returns null when nothing matches.
   */
  @Override
  public Task selectTaskByJobNumber(String activeJobNumber, int position) {
    // The inner join keeps only tasks whose jobId matches the id of a jobs row. A task whose job
    // row is missing can never be returned here.
    final String _sql = "select tasks.* from tasks inner join jobs on tasks.jobId = jobs.id where jobs.jobNumber =? and jobSort = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null job number is bound as SQL NULL. Since NULL compared with = is never true in SQL, a
    // null argument always yields no row and a null result.
    if (activeJobNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeJobNumber);
    }
    // The second placeholder is set by index after the job-number branch, so both branches leave
    // the statement fully bound.
    _argIndex = 2;
    // position is bound as an integer and compared with the jobSort column in the database.
    _statement.bindLong(_argIndex, position);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The SELECT uses tasks.*, so the cursor carries only task columns and the same name lookups
      // as in the other readers apply.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfFtlText = _cursor.getColumnIndexOrThrow("ftlText");
      final int _cursorIndexOfItemDateDisp = _cursor.getColumnIndexOrThrow("itemDateDisp");
      final int _cursorIndexOfCargoWeightMetric = _cursor.getColumnIndexOrThrow("cargoWeightMetric");
      final int _cursorIndexOfCargoPackageVolumeType = _cursor.getColumnIndexOrThrow("cargoPackageVolumeType");
      final int _cursorIndexOfItemLocCompanyName = _cursor.getColumnIndexOrThrow("itemLocCompanyName");
      final int _cursorIndexOfItemAddress = _cursor.getColumnIndexOrThrow("itemAddress");
      final int _cursorIndexOfCountryZip = _cursor.getColumnIndexOrThrow("countryZip");
      final int _cursorIndexOfItemTimeDisp = _cursor.getColumnIndexOrThrow("itemTimeDisp");
      final int _cursorIndexOfItemLocCity = _cursor.getColumnIndexOrThrow("itemLocCity");
      final int _cursorIndexOfItemTypeLabel = _cursor.getColumnIndexOrThrow("itemTypeLabel");
      final int _cursorIndexOfJobSort = _cursor.getColumnIndexOrThrow("jobSort");
      final int _cursorIndexOfItemLocationLong = _cursor.getColumnIndexOrThrow("itemLocationLong");
      final int _cursorIndexOfItemLocationLat = _cursor.getColumnIndexOrThrow("itemLocationLat");
      final int _cursorIndexOfRoutePath = _cursor.getColumnIndexOrThrow("routePath");
      final int _cursorIndexOfCargoDangerous = _cursor.getColumnIndexOrThrow("cargoDangerous");
      final int _cursorIndexOfCargoHazardClass = _cursor.getColumnIndexOrThrow("cargoHazardClass");
      final int _cursorIndexOfOverSizeUnit = _cursor.getColumnIndexOrThrow("overSizeUnit");
      final int _cursorIndexOfOverSizeLength = _cursor.getColumnIndexOrThrow("overSizeLength");
      final int _cursorIndexOfOverSizeWidth = _cursor.getColumnIndexOrThrow("overSizeWidth");
      final int _cursorIndexOfOverSizeHeight = _cursor.getColumnIndexOrThrow("overSizeHeight");
      final int _cursorIndexOfShortDesc = _cursor.getColumnIndexOrThrow("shortDesc");
      final int _cursorIndexOfCargoRemarks = _cursor.getColumnIndexOrThrow("cargoRemarks");
      final int _cursorIndexOfCargoHandlingInstr = _cursor.getColumnIndexOrThrow("cargoHandlingInstr");
      final int _cursorIndexOfIsPickup = _cursor.getColumnIndexOrThrow("isPickup");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfItemStatus = _cursor.getColumnIndexOrThrow("itemStatus");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfSignaturePath = _cursor.getColumnIndexOrThrow("signaturePath");
      final int _cursorIndexOfFileLink = _cursor.getColumnIndexOrThrow("fileLink");
      final int _cursorIndexOfDocType = _cursor.getColumnIndexOrThrow("docType");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfArrivedButtonText = _cursor.getColumnIndexOrThrow("arrivedButtonText");
      final int _cursorIndexOfProofButtonText = _cursor.getColumnIndexOrThrow("proofButtonText");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfIntemStatustSetTimeStamp = _cursor.getColumnIndexOrThrow("intemStatustSetTimeStamp");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final Task _result;
      // If several tasks match, only the first row the query returns is used and the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new Task();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        _result.setJobId(_tmpJobId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _result.setItemType(_tmpItemType);
        _result.ftlText = _cursor.getString(_cursorIndexOfFtlText);
        final String _tmpItemDateDisp;
        _tmpItemDateDisp = _cursor.getString(_cursorIndexOfItemDateDisp);
        _result.setItemDateDisp(_tmpItemDateDisp);
        final String _tmpCargoWeightMetric;
        _tmpCargoWeightMetric = _cursor.getString(_cursorIndexOfCargoWeightMetric);
        _result.setCargoWeightMetric(_tmpCargoWeightMetric);
        final String _tmpCargoPackageVolumeType;
        _tmpCargoPackageVolumeType = _cursor.getString(_cursorIndexOfCargoPackageVolumeType);
        _result.setCargoPackageVolumeType(_tmpCargoPackageVolumeType);
        final String _tmpItemLocCompanyName;
        _tmpItemLocCompanyName = _cursor.getString(_cursorIndexOfItemLocCompanyName);
        _result.setItemLocCompanyName(_tmpItemLocCompanyName);
        final String _tmpItemAddress;
        _tmpItemAddress = _cursor.getString(_cursorIndexOfItemAddress);
        _result.setItemAddress(_tmpItemAddress);
        final String _tmpCountryZip;
        _tmpCountryZip = _cursor.getString(_cursorIndexOfCountryZip);
        _result.setCountryZip(_tmpCountryZip);
        final String _tmpItemTimeDisp;
        _tmpItemTimeDisp = _cursor.getString(_cursorIndexOfItemTimeDisp);
        _result.setItemTimeDisp(_tmpItemTimeDisp);
        _result.itemLocCity = _cursor.getString(_cursorIndexOfItemLocCity);
        _result.itemTypeLabel = _cursor.getString(_cursorIndexOfItemTypeLabel);
        // jobSort is read as a string here even though the query above compared it with an integer
        // argument.
        _result.jobSort = _cursor.getString(_cursorIndexOfJobSort);
        final String _tmpItemLocationLong;
        _tmpItemLocationLong = _cursor.getString(_cursorIndexOfItemLocationLong);
        _result.setItemLocationLong(_tmpItemLocationLong);
        final String _tmpItemLocationLat;
        _tmpItemLocationLat = _cursor.getString(_cursorIndexOfItemLocationLat);
        _result.setItemLocationLat(_tmpItemLocationLat);
        final String _tmpRoutePath;
        _tmpRoutePath = _cursor.getString(_cursorIndexOfRoutePath);
        _result.setRoutePath(_tmpRoutePath);
        final String _tmpCargoDangerous;
        _tmpCargoDangerous = _cursor.getString(_cursorIndexOfCargoDangerous);
        _result.setCargoDangerous(_tmpCargoDangerous);
        final String _tmpCargoHazardClass;
        _tmpCargoHazardClass = _cursor.getString(_cursorIndexOfCargoHazardClass);
        _result.setCargoHazardClass(_tmpCargoHazardClass);
        final String _tmpOverSizeUnit;
        _tmpOverSizeUnit = _cursor.getString(_cursorIndexOfOverSizeUnit);
        _result.setOverSizeUnit(_tmpOverSizeUnit);
        final String _tmpOverSizeLength;
        _tmpOverSizeLength = _cursor.getString(_cursorIndexOfOverSizeLength);
        _result.setOverSizeLength(_tmpOverSizeLength);
        final String _tmpOverSizeWidth;
        _tmpOverSizeWidth = _cursor.getString(_cursorIndexOfOverSizeWidth);
        _result.setOverSizeWidth(_tmpOverSizeWidth);
        final String _tmpOverSizeHeight;
        _tmpOverSizeHeight = _cursor.getString(_cursorIndexOfOverSizeHeight);
        _result.setOverSizeHeight(_tmpOverSizeHeight);
        final String _tmpShortDesc;
        _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        _result.setShortDesc(_tmpShortDesc);
        final String _tmpCargoRemarks;
        _tmpCargoRemarks = _cursor.getString(_cursorIndexOfCargoRemarks);
        _result.setCargoRemarks(_tmpCargoRemarks);
        final String _tmpCargoHandlingInstr;
        _tmpCargoHandlingInstr = _cursor.getString(_cursorIndexOfCargoHandlingInstr);
        _result.setCargoHandlingInstr(_tmpCargoHandlingInstr);
        final boolean _tmpIsPickup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPickup);
        _tmpIsPickup = _tmp != 0;
        _result.setPickup(_tmpIsPickup);
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _result.setTruckId(_tmpTruckId);
        final String _tmpItemStatus;
        _tmpItemStatus = _cursor.getString(_cursorIndexOfItemStatus);
        _result.setItemStatus(_tmpItemStatus);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpSignaturePath;
        _tmpSignaturePath = _cursor.getString(_cursorIndexOfSignaturePath);
        _result.setSignaturePath(_tmpSignaturePath);
        final String _tmpFileLink;
        _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        _result.setFileLink(_tmpFileLink);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _result.setDocType(_tmpDocType);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final String _tmpArrivedButtonText;
        _tmpArrivedButtonText = _cursor.getString(_cursorIndexOfArrivedButtonText);
        _result.setArrivedButtonText(_tmpArrivedButtonText);
        final String _tmpProofButtonText;
        _tmpProofButtonText = _cursor.getString(_cursorIndexOfProofButtonText);
        _result.setProofButtonText(_tmpProofButtonText);
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        _result.setUploaded(_tmpIsUploaded);
        final String _tmpIntemStatustSetTimeStamp;
        _tmpIntemStatustSetTimeStamp = _cursor.getString(_cursorIndexOfIntemStatustSetTimeStamp);
        _result.setIntemStatustSetTimeStamp(_tmpIntemStatustSetTimeStamp);
        final String _tmpDisplayTime;
        _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        _result.setDisplayTime(_tmpDisplayTime);
      } else {
        // No matching job number and position gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one task of the job with the given job number, or null if the job has no tasks or does
   * not exist.
   */
  @Override
  public Task selectTaskByJobNumber(String activeJobNumber) {
    // There is no ORDER BY or jobSort filter, so when a job has several tasks the result is
    // whichever joined row the query returns first.
    final String _sql = "select tasks.* from tasks inner join jobs on tasks.jobId = jobs.id where jobs.jobNumber =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the two-argument version, a null job number becomes SQL NULL and matches no jobs row.
    if (activeJobNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeJobNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfFtlText = _cursor.getColumnIndexOrThrow("ftlText");
      final int _cursorIndexOfItemDateDisp = _cursor.getColumnIndexOrThrow("itemDateDisp");
      final int _cursorIndexOfCargoWeightMetric = _cursor.getColumnIndexOrThrow("cargoWeightMetric");
      final int _cursorIndexOfCargoPackageVolumeType = _cursor.getColumnIndexOrThrow("cargoPackageVolumeType");
      final int _cursorIndexOfItemLocCompanyName = _cursor.getColumnIndexOrThrow("itemLocCompanyName");
      final int _cursorIndexOfItemAddress = _cursor.getColumnIndexOrThrow("itemAddress");
      final int _cursorIndexOfCountryZip = _cursor.getColumnIndexOrThrow("countryZip");
      final int _cursorIndexOfItemTimeDisp = _cursor.getColumnIndexOrThrow("itemTimeDisp");
      final int _cursorIndexOfItemLocCity = _cursor.getColumnIndexOrThrow("itemLocCity");
      final int _cursorIndexOfItemTypeLabel = _cursor.getColumnIndexOrThrow("itemTypeLabel");
      final int _cursorIndexOfJobSort = _cursor.getColumnIndexOrThrow("jobSort");
      final int _cursorIndexOfItemLocationLong = _cursor.getColumnIndexOrThrow("itemLocationLong");
      final int _cursorIndexOfItemLocationLat = _cursor.getColumnIndexOrThrow("itemLocationLat");
      final int _cursorIndexOfRoutePath = _cursor.getColumnIndexOrThrow("routePath");
      final int _cursorIndexOfCargoDangerous = _cursor.getColumnIndexOrThrow("cargoDangerous");
      final int _cursorIndexOfCargoHazardClass = _cursor.getColumnIndexOrThrow("cargoHazardClass");
      final int _cursorIndexOfOverSizeUnit = _cursor.getColumnIndexOrThrow("overSizeUnit");
      final int _cursorIndexOfOverSizeLength = _cursor.getColumnIndexOrThrow("overSizeLength");
      final int _cursorIndexOfOverSizeWidth = _cursor.getColumnIndexOrThrow("overSizeWidth");
      final int _cursorIndexOfOverSizeHeight = _cursor.getColumnIndexOrThrow("overSizeHeight");
      final int _cursorIndexOfShortDesc = _cursor.getColumnIndexOrThrow("shortDesc");
      final int _cursorIndexOfCargoRemarks = _cursor.getColumnIndexOrThrow("cargoRemarks");
      final int _cursorIndexOfCargoHandlingInstr = _cursor.getColumnIndexOrThrow("cargoHandlingInstr");
      final int _cursorIndexOfIsPickup = _cursor.getColumnIndexOrThrow("isPickup");
      final int _cursorIndexOfTruckId = _cursor.getColumnIndexOrThrow("truckId");
      final int _cursorIndexOfItemStatus = _cursor.getColumnIndexOrThrow("itemStatus");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfSignaturePath = _cursor.getColumnIndexOrThrow("signaturePath");
      final int _cursorIndexOfFileLink = _cursor.getColumnIndexOrThrow("fileLink");
      final int _cursorIndexOfDocType = _cursor.getColumnIndexOrThrow("docType");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("fileType");
      final int _cursorIndexOfArrivedButtonText = _cursor.getColumnIndexOrThrow("arrivedButtonText");
      final int _cursorIndexOfProofButtonText = _cursor.getColumnIndexOrThrow("proofButtonText");
      final int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
      final int _cursorIndexOfIntemStatustSetTimeStamp = _cursor.getColumnIndexOrThrow("intemStatustSetTimeStamp");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final Task _result;
      // Only the first joined row becomes the result; any further tasks of the same job stay
      // unread.
      if(_cursor.moveToFirst()) {
        _result = new Task();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        _result.setJobId(_tmpJobId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        _result.setItemType(_tmpItemType);
        _result.ftlText = _cursor.getString(_cursorIndexOfFtlText);
        final String _tmpItemDateDisp;
        _tmpItemDateDisp = _cursor.getString(_cursorIndexOfItemDateDisp);
        _result.setItemDateDisp(_tmpItemDateDisp);
        final String _tmpCargoWeightMetric;
        _tmpCargoWeightMetric = _cursor.getString(_cursorIndexOfCargoWeightMetric);
        _result.setCargoWeightMetric(_tmpCargoWeightMetric);
        final String _tmpCargoPackageVolumeType;
        _tmpCargoPackageVolumeType = _cursor.getString(_cursorIndexOfCargoPackageVolumeType);
        _result.setCargoPackageVolumeType(_tmpCargoPackageVolumeType);
        final String _tmpItemLocCompanyName;
        _tmpItemLocCompanyName = _cursor.getString(_cursorIndexOfItemLocCompanyName);
        _result.setItemLocCompanyName(_tmpItemLocCompanyName);
        final String _tmpItemAddress;
        _tmpItemAddress = _cursor.getString(_cursorIndexOfItemAddress);
        _result.setItemAddress(_tmpItemAddress);
        final String _tmpCountryZip;
        _tmpCountryZip = _cursor.getString(_cursorIndexOfCountryZip);
        _result.setCountryZip(_tmpCountryZip);
        final String _tmpItemTimeDisp;
        _tmpItemTimeDisp = _cursor.getString(_cursorIndexOfItemTimeDisp);
        _result.setItemTimeDisp(_tmpItemTimeDisp);
        _result.itemLocCity = _cursor.getString(_cursorIndexOfItemLocCity);
        _result.itemTypeLabel = _cursor.getString(_cursorIndexOfItemTypeLabel);
        _result.jobSort = _cursor.getString(_cursorIndexOfJobSort);
        final String _tmpItemLocationLong;
        _tmpItemLocationLong = _cursor.getString(_cursorIndexOfItemLocationLong);
        _result.setItemLocationLong(_tmpItemLocationLong);
        final String _tmpItemLocationLat;
        _tmpItemLocationLat = _cursor.getString(_cursorIndexOfItemLocationLat);
        _result.setItemLocationLat(_tmpItemLocationLat);
        final String _tmpRoutePath;
        _tmpRoutePath = _cursor.getString(_cursorIndexOfRoutePath);
        _result.setRoutePath(_tmpRoutePath);
        final String _tmpCargoDangerous;
        _tmpCargoDangerous = _cursor.getString(_cursorIndexOfCargoDangerous);
        _result.setCargoDangerous(_tmpCargoDangerous);
        final String _tmpCargoHazardClass;
        _tmpCargoHazardClass = _cursor.getString(_cursorIndexOfCargoHazardClass);
        _result.setCargoHazardClass(_tmpCargoHazardClass);
        final String _tmpOverSizeUnit;
        _tmpOverSizeUnit = _cursor.getString(_cursorIndexOfOverSizeUnit);
        _result.setOverSizeUnit(_tmpOverSizeUnit);
        final String _tmpOverSizeLength;
        _tmpOverSizeLength = _cursor.getString(_cursorIndexOfOverSizeLength);
        _result.setOverSizeLength(_tmpOverSizeLength);
        final String _tmpOverSizeWidth;
        _tmpOverSizeWidth = _cursor.getString(_cursorIndexOfOverSizeWidth);
        _result.setOverSizeWidth(_tmpOverSizeWidth);
        final String _tmpOverSizeHeight;
        _tmpOverSizeHeight = _cursor.getString(_cursorIndexOfOverSizeHeight);
        _result.setOverSizeHeight(_tmpOverSizeHeight);
        final String _tmpShortDesc;
        _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        _result.setShortDesc(_tmpShortDesc);
        final String _tmpCargoRemarks;
        _tmpCargoRemarks = _cursor.getString(_cursorIndexOfCargoRemarks);
        _result.setCargoRemarks(_tmpCargoRemarks);
        final String _tmpCargoHandlingInstr;
        _tmpCargoHandlingInstr = _cursor.getString(_cursorIndexOfCargoHandlingInstr);
        _result.setCargoHandlingInstr(_tmpCargoHandlingInstr);
        final boolean _tmpIsPickup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPickup);
        _tmpIsPickup = _tmp != 0;
        _result.setPickup(_tmpIsPickup);
        final String _tmpTruckId;
        _tmpTruckId = _cursor.getString(_cursorIndexOfTruckId);
        _result.setTruckId(_tmpTruckId);
        final String _tmpItemStatus;
        _tmpItemStatus = _cursor.getString(_cursorIndexOfItemStatus);
        _result.setItemStatus(_tmpItemStatus);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpSignaturePath;
        _tmpSignaturePath = _cursor.getString(_cursorIndexOfSignaturePath);
        _result.setSignaturePath(_tmpSignaturePath);
        final String _tmpFileLink;
        _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        _result.setFileLink(_tmpFileLink);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _result.setDocType(_tmpDocType);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final String _tmpArrivedButtonText;
        _tmpArrivedButtonText = _cursor.getString(_cursorIndexOfArrivedButtonText);
        _result.setArrivedButtonText(_tmpArrivedButtonText);
        final String _tmpProofButtonText;
        _tmpProofButtonText = _cursor.getString(_cursorIndexOfProofButtonText);
        _result.setProofButtonText(_tmpProofButtonText);
        final boolean _tmpIsUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp_1 != 0;
        _result.setUploaded(_tmpIsUploaded);
        final String _tmpIntemStatustSetTimeStamp;
        _tmpIntemStatustSetTimeStamp = _cursor.getString(_cursorIndexOfIntemStatustSetTimeStamp);
        _result.setIntemStatustSetTimeStamp(_tmpIntemStatustSetTimeStamp);
        final String _tmpDisplayTime;
        _tmpDisplayTime = _cursor.getString(_cursorIndexOfDisplayTime);
        _result.setDisplayTime(_tmpDisplayTime);
      } else {
        // An empty join result, meaning no such job or no tasks for it, gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id of a task picked by two column matches, or 0 when none matches.
   */
  @Override
  public long selectNextTaskById(long activeTaskId, String jobSort) {
    // The SQL compares jobId and jobSort, with no ORDER BY, and only the first returned id is
    // used.
    final String _sql = "select id from tasks where jobId = ? and jobSort = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // activeTaskId is bound to the jobId placeholder, so the lookup returns tasks whose jobId
    // equals this argument.
    _statement.bindLong(_argIndex, activeTaskId);
    _argIndex = 2;
    // A null jobSort is bound as SQL NULL, which matches no row under =, so the method then
    // returns 0.
    if (jobSort == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobSort);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // Index 0 is the id, the only column selected.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // 0 marks that no task matched; callers cannot tell it apart from a stored id of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the jobSort text of the task with the given id.
   */
  @Override
  public String selectCurrentTaskSort(long activeTaskId) {
    final String _sql = "select jobSort from tasks where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activeTaskId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first row is read, and index 0 is jobSort, the only column selected.
      if(_cursor.moveToFirst()) {
        // If the row exists but its jobSort is NULL, getString returns null.
        _result = _cursor.getString(0);
      } else {
        // A missing task also gives null, so a null result can mean either no such id or a stored
        // NULL jobSort.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
