/*
 * Builds one Room database in a file under the settings directory and hands out its DAO objects.
 * getInstance creates the single wrapper, and its constructor builds the Room delegate through
 * checkDelegate. Each typed accessor first looks in a map keyed by DAO class through getDao. On a
 * miss it asks the delegate for the DAO and stores it, so later calls return the cached object.
 * The migration object clears stored settings and adds a column to the job file helper table.
 */
package me.brivira.trucksonthemap.database.base;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.database.DocumentSummaryDao;
import me.brivira.trucksonthemap.database.DownloadedFileDao;
import me.brivira.trucksonthemap.database.FileInfoDao;
import me.brivira.trucksonthemap.database.JobDao;
import me.brivira.trucksonthemap.database.JobFilesHelperDao;
import me.brivira.trucksonthemap.database.JobStatusHelperDao;
import me.brivira.trucksonthemap.database.LookupDao;
import me.brivira.trucksonthemap.database.PushDao;
import me.brivira.trucksonthemap.database.StatusesDao;
import me.brivira.trucksonthemap.database.TaskDao;
import me.brivira.trucksonthemap.database.TranslationDao;
import me.brivira.trucksonthemap.database.TruckPositionDao;
import me.brivira.trucksonthemap.database.UserDao;
import me.brivira.trucksonthemap.helper.SettingsHelper;

public final class ApplicationDatabase {

    /**
     * Joined to the settings directory by getAbsoluteFileName, so the Room builder and any other
     * caller of that method resolve the same file.
     */
    private static final String databaseName = "application.db";
    /**
     * Declared as moving the schema from version 50 to 52; Room calls migrate with the open
     * database during that upgrade.
     */
    static final Migration MIGRATION_50_51 = new Migration(50, 52) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Stored settings are cleared before the table is altered.
            SettingsHelper.getInstance().clearSettings();

            /* New column in job file helper table */
            database.execSQL("ALTER TABLE job_file_helper "
                    + " ADD COLUMN tmp2 INTEGER NOT NULL");
        }
    };
    /**
     * getInstance is synchronized, so two threads calling it at the same time share one instance.
     */
    private static ApplicationDatabase instance = null;
    /**
     * Holds the Room database built by checkDelegate; it stays null only until the constructor
     * runs.
     */
    private ApplicationDatabaseDelegate delegate = null;
    /**
     * A concurrent map, so puts from different threads cannot corrupt it; two callers may still
     * both fetch and store the same DAO.
     */
    private volatile Map<Class<? extends ApplicationDao >, ApplicationDao> daos = new ConcurrentHashMap<Class<? extends ApplicationDao >, ApplicationDao>();

    /**
     * The database is built here, so the first getInstance call pays the cost of the Room build.
     */
    private ApplicationDatabase() {
        checkDelegate();
    }

    public static synchronized ApplicationDatabase getInstance() {
        if (instance == null)
            instance = new ApplicationDatabase();
        return instance;
    }

    /**
     * For example, a settings path of "/data/app" yields "/data/app/application.db".
     */
    public static String getAbsoluteFileName() {
        return DbFileUtils.getSettingsAbsoluteFilePath() + "/" + databaseName;
    }

    /**
     * Builds only while the delegate is null. allowMainThreadQueries keeps Room from rejecting DAO
     * calls made on the UI thread. fallbackToDestructiveMigration lets Room drop and recreate the
     * tables, losing their rows, when no migration path covers a version change.
     */
    private void checkDelegate() {
        if (delegate == null) {
            delegate = Room.databaseBuilder(MainApplication.getContext(), ApplicationDatabaseDelegate.class, getAbsoluteFileName()).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
    }

    /**
     * Synchronized on the instance so two threads cannot both see a null delegate and build two
     * databases. The constructor has already built it, so the check normally does nothing.
     */
    public synchronized ApplicationDatabaseDelegate getDelegate() {
        checkDelegate();
        return delegate;
    }

    /**
     * Only reads the cache and never creates a DAO: it returns null until the matching typed
     * accessor has run once. The cast is unchecked; it holds because each key is stored only with
     * the DAO that its accessor got from the delegate.
     */
    public <T extends ApplicationDao> T getDao(Class<T> daoClass) {
        return (T) daos.get(daoClass);
    }

    /**
     * Like every accessor below, it reads the cache and, on a miss, fetches the DAO from the
     * delegate and stores it under its own class key.
     */
    public final JobDao jobDao() {
        ApplicationDao dao = getDao(JobDao.class);
        if (dao == null) {
            dao = getDelegate().getJobDao();
            daos.put(JobDao.class, dao);
        }
        return (JobDao) dao;
    }

    public final UserDao userDao() {
        ApplicationDao dao = getDao(UserDao.class);
        if (dao == null) {
            dao = getDelegate().getUserDao();
            daos.put(UserDao.class, dao);
        }
        return (UserDao) dao;
    }

    public final FileInfoDao fileInfoDao() {
        ApplicationDao dao = getDao(FileInfoDao.class);
        if (dao == null) {
            dao = getDelegate().getFileInfoDao();
            daos.put(FileInfoDao.class, dao);
        }
        return (FileInfoDao) dao;
    }

    public final DocumentSummaryDao documentSummaryDao() {
        ApplicationDao dao = getDao(DocumentSummaryDao.class);
        if (dao == null) {
            dao = getDelegate().getDocumentSummaryDao();
            daos.put(DocumentSummaryDao.class, dao);
        }
        return (DocumentSummaryDao) dao;
    }

    public final PushDao pushDao() {
        ApplicationDao dao = getDao(PushDao.class);
        if (dao == null) {
            dao = getDelegate().getPushDao();
            daos.put(PushDao.class, dao);
        }
        return (PushDao) dao;
    }

    public final LookupDao lookupDao() {
        ApplicationDao dao = getDao(LookupDao.class);
        if (dao == null) {
            dao = getDelegate().getLookupDao();
            daos.put(LookupDao.class, dao);
        }
        return (LookupDao) dao;
    }

    public final JobStatusHelperDao jobStatusHelperDao() {
        ApplicationDao dao = getDao(JobStatusHelperDao.class);
        if (dao == null) {
            dao = getDelegate().getJobStatusHelperDao();
            daos.put(JobStatusHelperDao.class, dao);
        }
        return (JobStatusHelperDao) dao;
    }

    public final TranslationDao translationDao() {
        ApplicationDao dao = getDao(TranslationDao.class);
        if (dao == null) {
            dao = getDelegate().getTranslationDao();
            daos.put(TranslationDao.class, dao);
        }
        return (TranslationDao) dao;
    }

    public final JobFilesHelperDao jobFilesHelperDao() {
        ApplicationDao dao = getDao(JobFilesHelperDao.class);
        if (dao == null) {
            dao = getDelegate().getJobFilesHelperDao();
            daos.put(JobFilesHelperDao.class, dao);
        }
        return (JobFilesHelperDao) dao;
    }

    public final TruckPositionDao truckPositionDao() {
        ApplicationDao dao = getDao(TruckPositionDao.class);
        if (dao == null) {
            dao = getDelegate().getTruckPositionDao();
            daos.put(TruckPositionDao.class, dao);
        }
        return (TruckPositionDao) dao;
    }

    public final TaskDao taskDao() {
        ApplicationDao dao = getDao(TaskDao.class);
        if (dao == null) {
            dao = getDelegate().getTaskDao();
            daos.put(TaskDao.class, dao);
        }
        return (TaskDao) dao;
    }

    public final StatusesDao statusDao() {
        ApplicationDao dao = getDao(StatusesDao.class);
        if (dao == null) {
            dao = getDelegate().getStatusesDao();
            daos.put(StatusesDao.class, dao);
        }
        return (StatusesDao) dao;
    }

    public final DownloadedFileDao downloadedFileDao() {
        ApplicationDao dao = getDao(DownloadedFileDao.class);
        if (dao == null) {
            dao = getDelegate().getDownloadedFileDao();
            daos.put(DownloadedFileDao.class, dao);
        }
        return (DownloadedFileDao) dao;
    }

    /**
     * Room supplies the implementations of these abstract getters when the builder creates the
     * database. They are package-private, so code outside this package reaches DAOs only through
     * the cached accessors above.
     */
    public abstract static class ApplicationDatabaseDelegate extends RoomDatabase {
        abstract JobDao getJobDao();

        abstract UserDao getUserDao();

        abstract FileInfoDao getFileInfoDao();

        abstract DocumentSummaryDao getDocumentSummaryDao();

        abstract PushDao getPushDao();

        abstract LookupDao getLookupDao();

        abstract JobStatusHelperDao getJobStatusHelperDao();

        abstract TranslationDao getTranslationDao();

        abstract JobFilesHelperDao getJobFilesHelperDao();

        abstract TruckPositionDao getTruckPositionDao();

        abstract TaskDao getTaskDao();

        abstract StatusesDao getStatusesDao();

        abstract DownloadedFileDao getDownloadedFileDao();
    }

}
