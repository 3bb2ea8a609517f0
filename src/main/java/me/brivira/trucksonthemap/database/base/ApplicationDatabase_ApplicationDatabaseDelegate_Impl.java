/*
 * Backs the app's Room database. It creates, drops, validates and clears thirteen SQLite tables,
 * and hands out one lazily built DAO object per table group. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates the tables on a fresh database, forwards create and open
 * events to registered callbacks, and checks after a migration that every table has exactly the
 * expected columns. The same thirteen table names appear in the CREATE, DROP, validation,
 * invalidation-tracker and DELETE lists. Adding, renaming or removing a table means changing all
 * five lists together, plus the stored schema string, or opening or clearing the database will go
 * wrong.
 */
package me.brivira.trucksonthemap.database.base;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import me.brivira.trucksonthemap.database.DocumentSummaryDao;
import me.brivira.trucksonthemap.database.DocumentSummaryDao_Impl;
import me.brivira.trucksonthemap.database.DownloadedFileDao;
import me.brivira.trucksonthemap.database.DownloadedFileDao_Impl;
import me.brivira.trucksonthemap.database.FileInfoDao;
import me.brivira.trucksonthemap.database.FileInfoDao_Impl;
import me.brivira.trucksonthemap.database.JobDao;
import me.brivira.trucksonthemap.database.JobDao_Impl;
import me.brivira.trucksonthemap.database.JobFilesHelperDao;
import me.brivira.trucksonthemap.database.JobFilesHelperDao_Impl;
import me.brivira.trucksonthemap.database.JobStatusHelperDao;
import me.brivira.trucksonthemap.database.JobStatusHelperDao_Impl;
import me.brivira.trucksonthemap.database.LookupDao;
import me.brivira.trucksonthemap.database.LookupDao_Impl;
import me.brivira.trucksonthemap.database.PushDao;
import me.brivira.trucksonthemap.database.PushDao_Impl;
import me.brivira.trucksonthemap.database.StatusesDao;
import me.brivira.trucksonthemap.database.StatusesDao_Impl;
import me.brivira.trucksonthemap.database.TaskDao;
import me.brivira.trucksonthemap.database.TaskDao_Impl;
import me.brivira.trucksonthemap.database.TranslationDao;
import me.brivira.trucksonthemap.database.TranslationDao_Impl;
import me.brivira.trucksonthemap.database.TruckPositionDao;
import me.brivira.trucksonthemap.database.TruckPositionDao_Impl;
import me.brivira.trucksonthemap.database.UserDao;
import me.brivira.trucksonthemap.database.UserDao_Impl;

/**
 * Room database subclass that owns the schema definition and the DAO caches. Each DAO field starts
 * null and is filled at most once per database instance by its getter. Once filled, every caller
 * of that getter gets the same instance, and the DAO receives this database as its only
 * constructor argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ApplicationDatabase_ApplicationDatabaseDelegate_Impl extends ApplicationDatabase.ApplicationDatabaseDelegate {
  // Cached DAO, written once under the lock in its getter. It is volatile so the unlocked null
  // check in the getter sees a fully built object once another thread has stored it.
  private volatile UserDao _userDao;

  // Cache for the job DAO, filled and read the same way as the other DAO fields.
  private volatile JobDao _jobDao;

  // Cache for the task DAO, null until the first call to its getter.
  private volatile TaskDao _taskDao;

  private volatile FileInfoDao _fileInfoDao;

  private volatile DocumentSummaryDao _documentSummaryDao;

  private volatile PushDao _pushDao;

  private volatile LookupDao _lookupDao;

  private volatile JobStatusHelperDao _jobStatusHelperDao;

  private volatile TranslationDao _translationDao;

  private volatile JobFilesHelperDao _jobFilesHelperDao;

  private volatile TruckPositionDao _truckPositionDao;

  private volatile StatusesDao _statusesDao;

  // Last of the thirteen DAO caches. There is one field per getter below and none is ever reset to
  // null.
  private volatile DownloadedFileDao _downloadedFileDao;

  // Builds the SQLite open helper the Room base class uses for all database access. The returned
  // helper drives create, upgrade and open through the callback assembled here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives the value 64 as its schema version. The two strings passed after the
    // delegate are the expected and legacy schema identity values. RoomOpenHelper compares them
    // with the row stored in room_master_table when the database opens. A mismatch makes the open
    // fail, so the first string must stay equal to the one written in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(64) {
      // Runs only for a brand-new database file. IF NOT EXISTS keeps each statement harmless if a
      // table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is a plain INTEGER primary key without AUTOINCREMENT, so rows are keyed by
        // whatever id the caller supplies. Inserting an existing id depends on the DAO's conflict
        // strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `defLanguageId` TEXT, `mobilTel` TEXT, `titulus` TEXT, `avgScore` TEXT, `nationality` TEXT, `isLoggedIn` INTEGER NOT NULL, `truckId` TEXT, `error` TEXT, PRIMARY KEY(`userId`))");
        // file_info uses AUTOINCREMENT on `key`, so SQLite assigns increasing ids when the
        // inserted key is zero or null and never reuses a deleted id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_info` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `uri` TEXT, `length` TEXT)");
        // tasks has 39 columns keyed by the caller-supplied `id`. Column names are used exactly as
        // spelled here, including intemStatustSetTimeStamp, and the validation map must list the
        // same spellings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`id` INTEGER NOT NULL, `jobId` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `ftlText` TEXT, `itemDateDisp` TEXT, `cargoWeightMetric` TEXT, `cargoPackageVolumeType` TEXT, `itemLocCompanyName` TEXT, `itemAddress` TEXT, `countryZip` TEXT, `itemTimeDisp` TEXT, `itemLocCity` TEXT, `itemTypeLabel` TEXT, `jobSort` TEXT, `itemLocationLong` TEXT, `itemLocationLat` TEXT, `routePath` TEXT, `cargoDangerous` TEXT, `cargoHazardClass` TEXT, `overSizeUnit` TEXT, `overSizeLength` TEXT, `overSizeWidth` TEXT, `overSizeHeight` TEXT, `shortDesc` TEXT, `cargoRemarks` TEXT, `cargoHandlingInstr` TEXT, `isPickup` INTEGER NOT NULL, `truckId` TEXT, `itemStatus` TEXT, `userName` TEXT, `signaturePath` TEXT, `fileLink` TEXT, `docType` TEXT, `fileType` TEXT, `arrivedButtonText` TEXT, `proofButtonText` TEXT, `isUploaded` INTEGER NOT NULL, `intemStatustSetTimeStamp` TEXT, `displayTime` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_summary` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jobKey` TEXT, `jobItemKey` TEXT, `uri` TEXT, `label` TEXT, `dateTime` TEXT, `isRemoved` INTEGER NOT NULL, `length` TEXT, `isUploaded` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_message` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `showTimestamp` TEXT, `gpsLat` TEXT, `gpsLong` TEXT, `gpsDistance` TEXT, `msgType` TEXT, `text` TEXT, `link` TEXT, `error` TEXT)");
        // lookups is keyed by a TEXT locKey declared NOT NULL, so every row needs a non-null key
        // string. translation below uses the same key shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lookups` (`locKey` TEXT NOT NULL, `tableName` TEXT, `columnName` TEXT, `text` TEXT, `pictureName` TEXT, `misc1` TEXT, `misc2` TEXT, `lookupId` TEXT, `error` TEXT, PRIMARY KEY(`locKey`))");
        // job_item_status and truck_position_data share most columns. Both are keyed by itemKey,
        // and both declare latitude and longitude as REAL NOT NULL, so these can never be stored
        // as null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_item_status` (`itemKey` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `jobkey` TEXT, `changeType` INTEGER NOT NULL, `arrivedDate` TEXT, `arrivedTime` TEXT, `changedAt` TEXT, `truckId` TEXT, `isUploaded` INTEGER NOT NULL, `jobStatusCode` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`itemKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translation` (`locKey` TEXT NOT NULL, `text` TEXT, `textType` TEXT, `languageId` TEXT, `translation` TEXT, `shortName` TEXT, `error` TEXT, PRIMARY KEY(`locKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_file_helper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isUploaded` INTEGER NOT NULL, `tmp` INTEGER NOT NULL, `tmp2` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `truck_position_data` (`itemKey` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `jobkey` TEXT, `changeType` INTEGER NOT NULL, `changedAt` TEXT, `truckId` TEXT, `isUploaded` INTEGER NOT NULL, `jobStatusCode` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`itemKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jobs` (`id` INTEGER NOT NULL, `jobNumber` TEXT, `userId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // In statuses, truckId is declared INTEGER NOT NULL, while the other tables that have a
        // truckId column declare it TEXT. Code copying values between these tables has to convert
        // the type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statuses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `value` INTEGER NOT NULL, `changedAt` TEXT, `synced` INTEGER NOT NULL, `referenceId` INTEGER NOT NULL, `truckId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `countable` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `localUri` TEXT, `jobId` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `docType1` INTEGER NOT NULL, `docType2` INTEGER NOT NULL, `date` TEXT, `fileType` INTEGER NOT NULL, `truckId` TEXT, `extraInfo` TEXT, `signedBy` TEXT)");
        // Bookkeeping table Room reads on every open to confirm the on-disk schema matches what
        // this code expects. It is not in the drop, invalidation or clear lists, so clearing the
        // data never erases it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE against the fixed id 42 keeps at most one row here. The stored string
        // must equal the first identity string given to RoomOpenHelper, or the next open rejects
        // the database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7f9eb05b5af096b0cf58caa491fa56a4\")");
      }

      // Removes every entity table, for example when a destructive fallback replaces a database it
      // cannot migrate. There are no foreign keys between the tables, so the drop order does not
      // matter.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `file_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tasks`");
        _db.execSQL("DROP TABLE IF EXISTS `document_summary`");
        _db.execSQL("DROP TABLE IF EXISTS `push_message`");
        _db.execSQL("DROP TABLE IF EXISTS `lookups`");
        _db.execSQL("DROP TABLE IF EXISTS `job_item_status`");
        _db.execSQL("DROP TABLE IF EXISTS `translation`");
        _db.execSQL("DROP TABLE IF EXISTS `job_file_helper`");
        _db.execSQL("DROP TABLE IF EXISTS `truck_position_data`");
        _db.execSQL("DROP TABLE IF EXISTS `jobs`");
        _db.execSQL("DROP TABLE IF EXISTS `statuses`");
        _db.execSQL("DROP TABLE IF EXISTS `downloaded_file`");
      }

      // Called once after createAllTables on a new database. It only notifies the callbacks
      // registered on the database builder, in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added on the builder, so the loop is skipped
        // rather than failing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored before the invalidation tracker is initialised and
        // before user callbacks run. That way anything they trigger through the Room base class
        // already sees an open database.
        mDatabase = _db;
        // Sets up change tracking for the tables listed in createInvalidationTracker on this
        // connection. Observers registered on the tracker depend on it having run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have been applied. Each table is checked in turn, and the first one
      // whose live structure differs from the expectation throws. Later tables are then not
      // checked, and the open fails instead of running against a wrong schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of the user table. Each Column takes name, declared type, not-null flag
        // and primary-key position. Position 1 marks the first key column and 0 means the column
        // is not part of the key; for example, userId is INTEGER, not null, and key column 1. The
        // map's initial capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(12);
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("defLanguageId", new TableInfo.Column("defLanguageId", "TEXT", false, 0));
        _columnsUser.put("mobilTel", new TableInfo.Column("mobilTel", "TEXT", false, 0));
        _columnsUser.put("titulus", new TableInfo.Column("titulus", "TEXT", false, 0));
        _columnsUser.put("avgScore", new TableInfo.Column("avgScore", "TEXT", false, 0));
        _columnsUser.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0));
        _columnsUser.put("isLoggedIn", new TableInfo.Column("isLoggedIn", "INTEGER", true, 0));
        _columnsUser.put("truckId", new TableInfo.Column("truckId", "TEXT", false, 0));
        _columnsUser.put("error", new TableInfo.Column("error", "TEXT", false, 0));
        // No foreign keys or indices are expected on any table, so each of these sets is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        // The expected description is compared with the one read from the live database by
        // TableInfo.equals. A column added by a migration but missing from this map, or a changed
        // type or nullability, makes the comparison fail.
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // On mismatch the exception text prints both the expected and the found structure, which
        // shows which column differs.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(me.brivira.trucksonthemap.models.response.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // file_info expects four columns. `key` is the primary key, which matches the
        // AUTOINCREMENT key in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsFileInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsFileInfo.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
        _columnsFileInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsFileInfo.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsFileInfo.put("length", new TableInfo.Column("length", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileInfo = new TableInfo("file_info", _columnsFileInfo, _foreignKeysFileInfo, _indicesFileInfo);
        final TableInfo _existingFileInfo = TableInfo.read(_db, "file_info");
        if (! _infoFileInfo.equals(_existingFileInfo)) {
          throw new IllegalStateException("Migration didn't properly handle file_info(me.brivira.trucksonthemap.models.FileInfo).\n"
                  + " Expected:\n" + _infoFileInfo + "\n"
                  + " Found:\n" + _existingFileInfo);
        }
        // Expected shape of tasks, 39 columns in total. Only id, jobId, itemType, isPickup and
        // isUploaded are expected as not null, matching the NOT NULL markers in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsTasks = new HashMap<String, TableInfo.Column>(39);
        _columnsTasks.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTasks.put("jobId", new TableInfo.Column("jobId", "INTEGER", true, 0));
        _columnsTasks.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0));
        _columnsTasks.put("ftlText", new TableInfo.Column("ftlText", "TEXT", false, 0));
        _columnsTasks.put("itemDateDisp", new TableInfo.Column("itemDateDisp", "TEXT", false, 0));
        _columnsTasks.put("cargoWeightMetric", new TableInfo.Column("cargoWeightMetric", "TEXT", false, 0));
        _columnsTasks.put("cargoPackageVolumeType", new TableInfo.Column("cargoPackageVolumeType", "TEXT", false, 0));
        _columnsTasks.put("itemLocCompanyName", new TableInfo.Column("itemLocCompanyName", "TEXT", false, 0));
        _columnsTasks.put("itemAddress", new TableInfo.Column("itemAddress", "TEXT", false, 0));
        _columnsTasks.put("countryZip", new TableInfo.Column("countryZip", "TEXT", false, 0));
        _columnsTasks.put("itemTimeDisp", new TableInfo.Column("itemTimeDisp", "TEXT", false, 0));
        _columnsTasks.put("itemLocCity", new TableInfo.Column("itemLocCity", "TEXT", false, 0));
        _columnsTasks.put("itemTypeLabel", new TableInfo.Column("itemTypeLabel", "TEXT", false, 0));
        _columnsTasks.put("jobSort", new TableInfo.Column("jobSort", "TEXT", false, 0));
        _columnsTasks.put("itemLocationLong", new TableInfo.Column("itemLocationLong", "TEXT", false, 0));
        _columnsTasks.put("itemLocationLat", new TableInfo.Column("itemLocationLat", "TEXT", false, 0));
        _columnsTasks.put("routePath", new TableInfo.Column("routePath", "TEXT", false, 0));
        _columnsTasks.put("cargoDangerous", new TableInfo.Column("cargoDangerous", "TEXT", false, 0));
        _columnsTasks.put("cargoHazardClass", new TableInfo.Column("cargoHazardClass", "TEXT", false, 0));
        _columnsTasks.put("overSizeUnit", new TableInfo.Column("overSizeUnit", "TEXT", false, 0));
        _columnsTasks.put("overSizeLength", new TableInfo.Column("overSizeLength", "TEXT", false, 0));
        _columnsTasks.put("overSizeWidth", new TableInfo.Column("overSizeWidth", "TEXT", false, 0));
        _columnsTasks.put("overSizeHeight", new TableInfo.Column("overSizeHeight", "TEXT", false, 0));
        _columnsTasks.put("shortDesc", new TableInfo.Column("shortDesc", "TEXT", false, 0));
        _columnsTasks.put("cargoRemarks", new TableInfo.Column("cargoRemarks", "TEXT", false, 0));
        _columnsTasks.put("cargoHandlingInstr", new TableInfo.Column("cargoHandlingInstr", "TEXT", false, 0));
        _columnsTasks.put("isPickup", new TableInfo.Column("isPickup", "INTEGER", true, 0));
        _columnsTasks.put("truckId", new TableInfo.Column("truckId", "TEXT", false, 0));
        _columnsTasks.put("itemStatus", new TableInfo.Column("itemStatus", "TEXT", false, 0));
        _columnsTasks.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsTasks.put("signaturePath", new TableInfo.Column("signaturePath", "TEXT", false, 0));
        _columnsTasks.put("fileLink", new TableInfo.Column("fileLink", "TEXT", false, 0));
        _columnsTasks.put("docType", new TableInfo.Column("docType", "TEXT", false, 0));
        _columnsTasks.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0));
        _columnsTasks.put("arrivedButtonText", new TableInfo.Column("arrivedButtonText", "TEXT", false, 0));
        _columnsTasks.put("proofButtonText", new TableInfo.Column("proofButtonText", "TEXT", false, 0));
        _columnsTasks.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
        _columnsTasks.put("intemStatustSetTimeStamp", new TableInfo.Column("intemStatustSetTimeStamp", "TEXT", false, 0));
        _columnsTasks.put("displayTime", new TableInfo.Column("displayTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasks = new TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks);
        final TableInfo _existingTasks = TableInfo.read(_db, "tasks");
        if (! _infoTasks.equals(_existingTasks)) {
          throw new IllegalStateException("Migration didn't properly handle tasks(me.brivira.trucksonthemap.models.response.Task).\n"
                  + " Expected:\n" + _infoTasks + "\n"
                  + " Found:\n" + _existingTasks);
        }
        // document_summary expects nine columns. isRemoved and isUploaded are the only not-null
        // columns besides the `key` primary key.
        final HashMap<String, TableInfo.Column> _columnsDocumentSummary = new HashMap<String, TableInfo.Column>(9);
        _columnsDocumentSummary.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
        _columnsDocumentSummary.put("jobKey", new TableInfo.Column("jobKey", "TEXT", false, 0));
        _columnsDocumentSummary.put("jobItemKey", new TableInfo.Column("jobItemKey", "TEXT", false, 0));
        _columnsDocumentSummary.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsDocumentSummary.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        _columnsDocumentSummary.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0));
        _columnsDocumentSummary.put("isRemoved", new TableInfo.Column("isRemoved", "INTEGER", true, 0));
        _columnsDocumentSummary.put("length", new TableInfo.Column("length", "TEXT", false, 0));
        _columnsDocumentSummary.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentSummary = new TableInfo("document_summary", _columnsDocumentSummary, _foreignKeysDocumentSummary, _indicesDocumentSummary);
        final TableInfo _existingDocumentSummary = TableInfo.read(_db, "document_summary");
        if (! _infoDocumentSummary.equals(_existingDocumentSummary)) {
          throw new IllegalStateException("Migration didn't properly handle document_summary(me.brivira.trucksonthemap.models.DocumentSummary).\n"
                  + " Expected:\n" + _infoDocumentSummary + "\n"
                  + " Found:\n" + _existingDocumentSummary);
        }
        // push_message expects an autoincrement `key` plus eight nullable TEXT columns, including
        // the GPS fields, which are stored as text here rather than REAL.
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(9);
        _columnsPushMessage.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
        _columnsPushMessage.put("showTimestamp", new TableInfo.Column("showTimestamp", "TEXT", false, 0));
        _columnsPushMessage.put("gpsLat", new TableInfo.Column("gpsLat", "TEXT", false, 0));
        _columnsPushMessage.put("gpsLong", new TableInfo.Column("gpsLong", "TEXT", false, 0));
        _columnsPushMessage.put("gpsDistance", new TableInfo.Column("gpsDistance", "TEXT", false, 0));
        _columnsPushMessage.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0));
        _columnsPushMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsPushMessage.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsPushMessage.put("error", new TableInfo.Column("error", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("push_message", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final TableInfo _existingPushMessage = TableInfo.read(_db, "push_message");
        if (! _infoPushMessage.equals(_existingPushMessage)) {
          throw new IllegalStateException("Migration didn't properly handle push_message(me.brivira.trucksonthemap.models.PushMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
        // lookups is keyed by the TEXT column locKey, so its Column entry is TEXT, not null, at
        // key position 1, unlike the integer keys elsewhere.
        final HashMap<String, TableInfo.Column> _columnsLookups = new HashMap<String, TableInfo.Column>(9);
        _columnsLookups.put("locKey", new TableInfo.Column("locKey", "TEXT", true, 1));
        _columnsLookups.put("tableName", new TableInfo.Column("tableName", "TEXT", false, 0));
        _columnsLookups.put("columnName", new TableInfo.Column("columnName", "TEXT", false, 0));
        _columnsLookups.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsLookups.put("pictureName", new TableInfo.Column("pictureName", "TEXT", false, 0));
        _columnsLookups.put("misc1", new TableInfo.Column("misc1", "TEXT", false, 0));
        _columnsLookups.put("misc2", new TableInfo.Column("misc2", "TEXT", false, 0));
        _columnsLookups.put("lookupId", new TableInfo.Column("lookupId", "TEXT", false, 0));
        _columnsLookups.put("error", new TableInfo.Column("error", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLookups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLookups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLookups = new TableInfo("lookups", _columnsLookups, _foreignKeysLookups, _indicesLookups);
        final TableInfo _existingLookups = TableInfo.read(_db, "lookups");
        if (! _infoLookups.equals(_existingLookups)) {
          throw new IllegalStateException("Migration didn't properly handle lookups(me.brivira.trucksonthemap.models.response.LookupResponse).\n"
                  + " Expected:\n" + _infoLookups + "\n"
                  + " Found:\n" + _existingLookups);
        }
        // job_item_status expects twelve columns. latitude and longitude are REAL and not null, so
        // a migration that declares them nullable fails this check.
        final HashMap<String, TableInfo.Column> _columnsJobItemStatus = new HashMap<String, TableInfo.Column>(12);
        _columnsJobItemStatus.put("itemKey", new TableInfo.Column("itemKey", "INTEGER", true, 1));
        _columnsJobItemStatus.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsJobItemStatus.put("jobkey", new TableInfo.Column("jobkey", "TEXT", false, 0));
        _columnsJobItemStatus.put("changeType", new TableInfo.Column("changeType", "INTEGER", true, 0));
        _columnsJobItemStatus.put("arrivedDate", new TableInfo.Column("arrivedDate", "TEXT", false, 0));
        _columnsJobItemStatus.put("arrivedTime", new TableInfo.Column("arrivedTime", "TEXT", false, 0));
        _columnsJobItemStatus.put("changedAt", new TableInfo.Column("changedAt", "TEXT", false, 0));
        _columnsJobItemStatus.put("truckId", new TableInfo.Column("truckId", "TEXT", false, 0));
        _columnsJobItemStatus.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
        _columnsJobItemStatus.put("jobStatusCode", new TableInfo.Column("jobStatusCode", "TEXT", false, 0));
        _columnsJobItemStatus.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsJobItemStatus.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobItemStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobItemStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobItemStatus = new TableInfo("job_item_status", _columnsJobItemStatus, _foreignKeysJobItemStatus, _indicesJobItemStatus);
        final TableInfo _existingJobItemStatus = TableInfo.read(_db, "job_item_status");
        if (! _infoJobItemStatus.equals(_existingJobItemStatus)) {
          throw new IllegalStateException("Migration didn't properly handle job_item_status(me.brivira.trucksonthemap.models.JobStatusHelper).\n"
                  + " Expected:\n" + _infoJobItemStatus + "\n"
                  + " Found:\n" + _existingJobItemStatus);
        }
        // translation mirrors lookups in using a not-null TEXT locKey as its single key column,
        // with the remaining six columns nullable.
        final HashMap<String, TableInfo.Column> _columnsTranslation = new HashMap<String, TableInfo.Column>(7);
        _columnsTranslation.put("locKey", new TableInfo.Column("locKey", "TEXT", true, 1));
        _columnsTranslation.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsTranslation.put("textType", new TableInfo.Column("textType", "TEXT", false, 0));
        _columnsTranslation.put("languageId", new TableInfo.Column("languageId", "TEXT", false, 0));
        _columnsTranslation.put("translation", new TableInfo.Column("translation", "TEXT", false, 0));
        _columnsTranslation.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0));
        _columnsTranslation.put("error", new TableInfo.Column("error", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslation = new TableInfo("translation", _columnsTranslation, _foreignKeysTranslation, _indicesTranslation);
        final TableInfo _existingTranslation = TableInfo.read(_db, "translation");
        if (! _infoTranslation.equals(_existingTranslation)) {
          throw new IllegalStateException("Migration didn't properly handle translation(me.brivira.trucksonthemap.models.response.TranslationResponse).\n"
                  + " Expected:\n" + _infoTranslation + "\n"
                  + " Found:\n" + _existingTranslation);
        }
        // job_file_helper expects four not-null INTEGER columns, with id as the autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsJobFileHelper = new HashMap<String, TableInfo.Column>(4);
        _columnsJobFileHelper.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsJobFileHelper.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
        _columnsJobFileHelper.put("tmp", new TableInfo.Column("tmp", "INTEGER", true, 0));
        _columnsJobFileHelper.put("tmp2", new TableInfo.Column("tmp2", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobFileHelper = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobFileHelper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobFileHelper = new TableInfo("job_file_helper", _columnsJobFileHelper, _foreignKeysJobFileHelper, _indicesJobFileHelper);
        final TableInfo _existingJobFileHelper = TableInfo.read(_db, "job_file_helper");
        if (! _infoJobFileHelper.equals(_existingJobFileHelper)) {
          throw new IllegalStateException("Migration didn't properly handle job_file_helper(me.brivira.trucksonthemap.models.JobFileHelper).\n"
                  + " Expected:\n" + _infoJobFileHelper + "\n"
                  + " Found:\n" + _existingJobFileHelper);
        }
        // truck_position_data expects ten columns. It matches job_item_status except that it has
        // no arrivedDate or arrivedTime, and each table is checked separately.
        final HashMap<String, TableInfo.Column> _columnsTruckPositionData = new HashMap<String, TableInfo.Column>(10);
        _columnsTruckPositionData.put("itemKey", new TableInfo.Column("itemKey", "INTEGER", true, 1));
        _columnsTruckPositionData.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsTruckPositionData.put("jobkey", new TableInfo.Column("jobkey", "TEXT", false, 0));
        _columnsTruckPositionData.put("changeType", new TableInfo.Column("changeType", "INTEGER", true, 0));
        _columnsTruckPositionData.put("changedAt", new TableInfo.Column("changedAt", "TEXT", false, 0));
        _columnsTruckPositionData.put("truckId", new TableInfo.Column("truckId", "TEXT", false, 0));
        _columnsTruckPositionData.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
        _columnsTruckPositionData.put("jobStatusCode", new TableInfo.Column("jobStatusCode", "TEXT", false, 0));
        _columnsTruckPositionData.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsTruckPositionData.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTruckPositionData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTruckPositionData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTruckPositionData = new TableInfo("truck_position_data", _columnsTruckPositionData, _foreignKeysTruckPositionData, _indicesTruckPositionData);
        final TableInfo _existingTruckPositionData = TableInfo.read(_db, "truck_position_data");
        if (! _infoTruckPositionData.equals(_existingTruckPositionData)) {
          throw new IllegalStateException("Migration didn't properly handle truck_position_data(me.brivira.trucksonthemap.models.TruckPositionData).\n"
                  + " Expected:\n" + _infoTruckPositionData + "\n"
                  + " Found:\n" + _existingTruckPositionData);
        }
        // jobs is the smallest table, with three columns. Both id and userId are not null and only
        // id is in the key.
        final HashMap<String, TableInfo.Column> _columnsJobs = new HashMap<String, TableInfo.Column>(3);
        _columnsJobs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsJobs.put("jobNumber", new TableInfo.Column("jobNumber", "TEXT", false, 0));
        _columnsJobs.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobs = new TableInfo("jobs", _columnsJobs, _foreignKeysJobs, _indicesJobs);
        final TableInfo _existingJobs = TableInfo.read(_db, "jobs");
        if (! _infoJobs.equals(_existingJobs)) {
          throw new IllegalStateException("Migration didn't properly handle jobs(me.brivira.trucksonthemap.models.response.Job).\n"
                  + " Expected:\n" + _infoJobs + "\n"
                  + " Found:\n" + _existingJobs);
        }
        // statuses expects truckId as INTEGER not null. A migration that creates it as TEXT, as in
        // the other tables, would fail here.
        final HashMap<String, TableInfo.Column> _columnsStatuses = new HashMap<String, TableInfo.Column>(10);
        _columnsStatuses.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStatuses.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsStatuses.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
        _columnsStatuses.put("changedAt", new TableInfo.Column("changedAt", "TEXT", false, 0));
        _columnsStatuses.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        _columnsStatuses.put("referenceId", new TableInfo.Column("referenceId", "INTEGER", true, 0));
        _columnsStatuses.put("truckId", new TableInfo.Column("truckId", "INTEGER", true, 0));
        _columnsStatuses.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsStatuses.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsStatuses.put("countable", new TableInfo.Column("countable", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatuses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatuses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatuses = new TableInfo("statuses", _columnsStatuses, _foreignKeysStatuses, _indicesStatuses);
        final TableInfo _existingStatuses = TableInfo.read(_db, "statuses");
        if (! _infoStatuses.equals(_existingStatuses)) {
          throw new IllegalStateException("Migration didn't properly handle statuses(me.brivira.trucksonthemap.models.response.Status).\n"
                  + " Expected:\n" + _infoStatuses + "\n"
                  + " Found:\n" + _existingStatuses);
        }
        // downloaded_file expects thirteen columns. Its key is the autoincrement id, and every
        // INTEGER column is not null.
        final HashMap<String, TableInfo.Column> _columnsDownloadedFile = new HashMap<String, TableInfo.Column>(13);
        _columnsDownloadedFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloadedFile.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0));
        _columnsDownloadedFile.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsDownloadedFile.put("localUri", new TableInfo.Column("localUri", "TEXT", false, 0));
        _columnsDownloadedFile.put("jobId", new TableInfo.Column("jobId", "INTEGER", true, 0));
        _columnsDownloadedFile.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        _columnsDownloadedFile.put("docType1", new TableInfo.Column("docType1", "INTEGER", true, 0));
        _columnsDownloadedFile.put("docType2", new TableInfo.Column("docType2", "INTEGER", true, 0));
        _columnsDownloadedFile.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsDownloadedFile.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0));
        _columnsDownloadedFile.put("truckId", new TableInfo.Column("truckId", "TEXT", false, 0));
        _columnsDownloadedFile.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", false, 0));
        _columnsDownloadedFile.put("signedBy", new TableInfo.Column("signedBy", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedFile = new TableInfo("downloaded_file", _columnsDownloadedFile, _foreignKeysDownloadedFile, _indicesDownloadedFile);
        final TableInfo _existingDownloadedFile = TableInfo.read(_db, "downloaded_file");
        if (! _infoDownloadedFile.equals(_existingDownloadedFile)) {
          throw new IllegalStateException("Migration didn't properly handle downloaded_file(me.brivira.trucksonthemap.models.DownloadedFile).\n"
                  + " Expected:\n" + _infoDownloadedFile + "\n"
                  + " Found:\n" + _existingDownloadedFile);
        }
      }
    }, "7f9eb05b5af096b0cf58caa491fa56a4", "327e45e4028a7b7fc6c3d4940cda9019");
    // The helper configuration combines the app context and database name from the Room
    // configuration with the callback built above. The callback is what routes create, upgrade and
    // open through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the Room configuration, so the concrete SQLite helper class is chosen
    // by whoever built the database, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes Room can report to observers. A table left out of this list
  // still works for queries but never triggers observers or refreshes live query results.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "user","file_info","tasks","document_summary","push_message","lookups","job_item_status","translation","job_file_helper","truck_position_data","jobs","statuses","downloaded_file");
  }

  // Empties every entity table while keeping the tables and the schema row in room_master_table.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread (unless the database builder allowed main-thread
    // queries), because the deletes, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes run in one transaction, so they either all take effect or, if any statement
    // throws, none do.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `file_info`");
      _db.execSQL("DELETE FROM `tasks`");
      _db.execSQL("DELETE FROM `document_summary`");
      _db.execSQL("DELETE FROM `push_message`");
      _db.execSQL("DELETE FROM `lookups`");
      _db.execSQL("DELETE FROM `job_item_status`");
      _db.execSQL("DELETE FROM `translation`");
      _db.execSQL("DELETE FROM `job_file_helper`");
      _db.execSQL("DELETE FROM `truck_position_data`");
      _db.execSQL("DELETE FROM `jobs`");
      _db.execSQL("DELETE FROM `statuses`");
      _db.execSQL("DELETE FROM `downloaded_file`");
      // Marks the transaction for commit. This is reached only if all thirteen DELETE statements
      // succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally commits on success and rolls back on failure. The
      // checkpoint and VACUUM after it run in both cases.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller was already inside an outer
      // transaction, the compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the shared user DAO. The first check skips the lock once the field is set. Inside the
  // lock the field is checked again, so two threads racing here still create only one instance.
  @Override
  UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same lazy single-instance pattern as the user DAO getter, backed by the volatile job DAO
  // field.
  @Override
  JobDao getJobDao() {
    if (_jobDao != null) {
      return _jobDao;
    } else {
      synchronized(this) {
        if(_jobDao == null) {
          _jobDao = new JobDao_Impl(this);
        }
        return _jobDao;
      }
    }
  }

  // Creates the task DAO on first use under the database's monitor. Later calls return the cached
  // object without locking.
  @Override
  TaskDao getTaskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  // Locking on this database object means every DAO getter shares one monitor, so concurrent first
  // calls to different getters also wait for each other.
  @Override
  FileInfoDao getFileInfoDao() {
    if (_fileInfoDao != null) {
      return _fileInfoDao;
    } else {
      synchronized(this) {
        if(_fileInfoDao == null) {
          _fileInfoDao = new FileInfoDao_Impl(this);
        }
        return _fileInfoDao;
      }
    }
  }

  // The re-check inside the synchronized block is what stops a second construction when another
  // thread filled the field between the outer check and taking the lock.
  @Override
  DocumentSummaryDao getDocumentSummaryDao() {
    if (_documentSummaryDao != null) {
      return _documentSummaryDao;
    } else {
      synchronized(this) {
        if(_documentSummaryDao == null) {
          _documentSummaryDao = new DocumentSummaryDao_Impl(this);
        }
        return _documentSummaryDao;
      }
    }
  }

  // Returns the push DAO, built at most once per database instance and passed this database as its
  // connection source.
  @Override
  PushDao getPushDao() {
    if (_pushDao != null) {
      return _pushDao;
    } else {
      synchronized(this) {
        if(_pushDao == null) {
          _pushDao = new PushDao_Impl(this);
        }
        return _pushDao;
      }
    }
  }

  // Lazy getter for the lookup DAO. The cached object is never cleared, not even by
  // clearAllTables, which removes rows only.
  @Override
  LookupDao getLookupDao() {
    if (_lookupDao != null) {
      return _lookupDao;
    } else {
      synchronized(this) {
        if(_lookupDao == null) {
          _lookupDao = new LookupDao_Impl(this);
        }
        return _lookupDao;
      }
    }
  }

  // Same double-checked pattern. The return inside the lock reads the field after the possible
  // assignment, so it never returns null.
  @Override
  JobStatusHelperDao getJobStatusHelperDao() {
    if (_jobStatusHelperDao != null) {
      return _jobStatusHelperDao;
    } else {
      synchronized(this) {
        if(_jobStatusHelperDao == null) {
          _jobStatusHelperDao = new JobStatusHelperDao_Impl(this);
        }
        return _jobStatusHelperDao;
      }
    }
  }

  // Returns the cached translation DAO, creating it on the first call.
  @Override
  TranslationDao getTranslationDao() {
    if (_translationDao != null) {
      return _translationDao;
    } else {
      synchronized(this) {
        if(_translationDao == null) {
          _translationDao = new TranslationDao_Impl(this);
        }
        return _translationDao;
      }
    }
  }

  // Lazy single-instance getter for the job-files helper DAO, following the same unlocked-check,
  // locked-recheck order.
  @Override
  JobFilesHelperDao getJobFilesHelperDao() {
    if (_jobFilesHelperDao != null) {
      return _jobFilesHelperDao;
    } else {
      synchronized(this) {
        if(_jobFilesHelperDao == null) {
          _jobFilesHelperDao = new JobFilesHelperDao_Impl(this);
        }
        return _jobFilesHelperDao;
      }
    }
  }

  // Returns the truck position DAO. As with the other getters, the object lives as long as this
  // database instance.
  @Override
  TruckPositionDao getTruckPositionDao() {
    if (_truckPositionDao != null) {
      return _truckPositionDao;
    } else {
      synchronized(this) {
        if(_truckPositionDao == null) {
          _truckPositionDao = new TruckPositionDao_Impl(this);
        }
        return _truckPositionDao;
      }
    }
  }

  // Builds the statuses DAO at most once, under the same monitor used by the other getters.
  @Override
  StatusesDao getStatusesDao() {
    if (_statusesDao != null) {
      return _statusesDao;
    } else {
      synchronized(this) {
        if(_statusesDao == null) {
          _statusesDao = new StatusesDao_Impl(this);
        }
        return _statusesDao;
      }
    }
  }

  // Last DAO getter. Any new DAO needs its own volatile field and a getter in this same shape.
  @Override
  DownloadedFileDao getDownloadedFileDao() {
    if (_downloadedFileDao != null) {
      return _downloadedFileDao;
    } else {
      synchronized(this) {
        if(_downloadedFileDao == null) {
          _downloadedFileDao = new DownloadedFileDao_Impl(this);
        }
        return _downloadedFileDao;
      }
    }
  }
}
