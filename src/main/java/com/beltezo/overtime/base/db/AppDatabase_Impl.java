/*
 * Implements AppDatabase for Room. createOpenHelper wires a RoomOpenHelper delegate that creates
 * the four tables (SalaryType, t_overtime, WorkType, t_preference) and records an identity string.
 * After a migration, the delegate checks every table's columns against the expected schema.
 * createInvalidationTracker lists the same four tables so that observers learn of changes to them.
 * Each DAO getter builds its implementation once, passing this database, and caches it. Table
 * names in onCreate, dropAllTables, validateMigration and the tracker must stay in step. The
 * identity string appears twice, in the master-table insert and as the RoomOpenHelper argument,
 * and the two must match.
 */
package com.beltezo.overtime.base.db;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import unnamed.PreferenceDao;
import unnamed.PreferenceDaoImpl;
import unnamed.OvertimeDao;
import unnamed.OvertimeDaoImpl;
import unnamed.SalaryStandardDao;
import unnamed.SalaryTypeDaoImpl;
import unnamed.WorkTypeDao;
import unnamed.WorkTypeDaoImpl;
import android.arch.persistence.db.SupportSQLiteDatabase;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is written once under the lock on this and then read without locking;
     * volatile makes the finished instance visible to other threads' unlocked reads.
     */
    private volatile SalaryStandardDao salaryTypeDao;

    private volatile OvertimeDao overtimeDao;

    private volatile WorkTypeDao workTypeDao;

    private volatile PreferenceDao preferenceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version Room compares with the database file; the
        // identity string passed after the delegate is checked on open against the value onCreate
        // stores.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the database file is first created, and IF NOT EXISTS makes each
                // statement harmless if the table is already there. Column types and nullability
                // here must equal the TableInfo entries in validateMigration, or a later
                // validation throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SalaryType` (`id` INTEGER NOT NULL, `scale` REAL NOT NULL, `des` TEXT, PRIMARY KEY(`id`))");
                // overtimePOID is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without a
                // key gets one from SQLite that never reuses an earlier key; SalaryType and
                // WorkType use a plain INTEGER key instead.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_overtime` (`overtimePOID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `income` REAL NOT NULL, `duration` REAL NOT NULL, `time` INTEGER NOT NULL, `classType` INTEGER NOT NULL, `dateType` INTEGER NOT NULL, `salaryTimes` REAL NOT NULL, `createdTime` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL, `remarks` TEXT, `automatic` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkType` (`id` INTEGER NOT NULL, `des` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_preference` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
                // The master table holds a single row whose identity_hash is compared when the
                // database opens; INSERT OR REPLACE overwrites that row rather than adding a
                // second one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3df83ddfc06edc7c40cdddf41d2214b7\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the four entity tables; room_master_table stays, and its row is
                // overwritten by the INSERT OR REPLACE in onCreate.
                _db.execSQL("DROP TABLE IF EXISTS `SalaryType`");
                _db.execSQL("DROP TABLE IF EXISTS `t_overtime`");
                _db.execSQL("DROP TABLE IF EXISTS `WorkType`");
                _db.execSQL("DROP TABLE IF EXISTS `t_preference`");
            }

            @Override
            protected void onPreMigrate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before tracker setup and before callbacks run, so anything
                // they call on this database finds it set.
                mDatabase = _db;
                // Sets up change tracking on this connection for the tables listed in
                // createInvalidationTracker.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each Column is (name, SQL type, not-null flag, primary-key position): 1 marks
                // the first key column and 0 a non-key column. For example, id is INTEGER, not
                // null, position 1, and des is TEXT, nullable, 0. Map capacity equals the column
                // count.
                final HashMap<String, TableInfo.Column> _columnsSalaryType = new HashMap<String, TableInfo.Column>(3);
                _columnsSalaryType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsSalaryType.put("scale", new TableInfo.Column("scale", "REAL", true, 0));
                _columnsSalaryType.put("des", new TableInfo.Column("des", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSalaryType = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoSalaryType = new TableInfo("SalaryType", _columnsSalaryType, _foreignKeysSalaryType);
                // TableInfo.read takes the live schema from the database, and equals compares
                // name, columns and foreign keys. Any extra, missing or retyped column therefore
                // fails the check, and the message prints both schemas.
                final TableInfo _existingSalaryType = TableInfo.read(_db, "SalaryType");
                if (!_infoSalaryType.equals(_existingSalaryType)) {
                    throw new IllegalStateException("Migration didn't properly handle SalaryType(com.beltezo.overtime.base.db.bean.SalaryType).\n"
                            + " Expected:\n" + _infoSalaryType + "\n"
                            + " Found:\n" + _existingSalaryType);
                }
                // t_overtime expects eleven columns: overtimePOID is the only key column, remarks
                // the only nullable one, and all the others are not null, matching the CREATE
                // statement in onCreate.
                final HashMap<String, TableInfo.Column> _columnsOvertimeData = new HashMap<String, TableInfo.Column>(11);
                _columnsOvertimeData.put("overtimePOID", new TableInfo.Column("overtimePOID", "INTEGER", true, 1));
                _columnsOvertimeData.put("income", new TableInfo.Column("income", "REAL", true, 0));
                _columnsOvertimeData.put("duration", new TableInfo.Column("duration", "REAL", true, 0));
                _columnsOvertimeData.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsOvertimeData.put("classType", new TableInfo.Column("classType", "INTEGER", true, 0));
                _columnsOvertimeData.put("dateType", new TableInfo.Column("dateType", "INTEGER", true, 0));
                _columnsOvertimeData.put("salaryTimes", new TableInfo.Column("salaryTimes", "REAL", true, 0));
                _columnsOvertimeData.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0));
                _columnsOvertimeData.put("modifiedTime", new TableInfo.Column("modifiedTime", "INTEGER", true, 0));
                _columnsOvertimeData.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
                _columnsOvertimeData.put("automatic", new TableInfo.Column("automatic", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOvertimeData = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoOvertimeData = new TableInfo("t_overtime", _columnsOvertimeData, _foreignKeysOvertimeData);
                final TableInfo _existingOvertimeData = TableInfo.read(_db, "t_overtime");
                if (!_infoOvertimeData.equals(_existingOvertimeData)) {
                    throw new IllegalStateException("Migration didn't properly handle t_overtime(com.beltezo.overtime.base.db.bean.OvertimeData).\n"
                            + " Expected:\n" + _infoOvertimeData + "\n"
                            + " Found:\n" + _existingOvertimeData);
                }
                final HashMap<String, TableInfo.Column> _columnsWorkType = new HashMap<String, TableInfo.Column>(2);
                _columnsWorkType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsWorkType.put("des", new TableInfo.Column("des", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWorkType = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoWorkType = new TableInfo("WorkType", _columnsWorkType, _foreignKeysWorkType);
                final TableInfo _existingWorkType = TableInfo.read(_db, "WorkType");
                if (!_infoWorkType.equals(_existingWorkType)) {
                    throw new IllegalStateException("Migration didn't properly handle WorkType(com.beltezo.overtime.base.db.bean.WorkType).\n"
                            + " Expected:\n" + _infoWorkType + "\n"
                            + " Found:\n" + _existingWorkType);
                }
                // t_preference is keyed by its TEXT key column, so each key has at most one value
                // row.
                final HashMap<String, TableInfo.Column> _columnsAppPreference = new HashMap<String, TableInfo.Column>(2);
                _columnsAppPreference.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsAppPreference.put("value", new TableInfo.Column("value", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppPreference = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoAppPreference = new TableInfo("t_preference", _columnsAppPreference, _foreignKeysAppPreference);
                final TableInfo _existingAppPreference = TableInfo.read(_db, "t_preference");
                if (!_infoAppPreference.equals(_existingAppPreference)) {
                    throw new IllegalStateException("Migration didn't properly handle t_preference(com.beltezo.overtime.base.db.bean.AppPreference).\n"
                            + " Expected:\n" + _infoAppPreference + "\n"
                            + " Found:\n" + _existingAppPreference);
                }
            }
        }, "3df83ddfc06edc7c40cdddf41d2214b7");
        // The RoomOpenHelper is the callback, so create, upgrade and open events for the file
        // named configuration.name go through the delegate above; the configuration's factory
        // builds the actual helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables created in onCreate; the tracker reports changes only
        // for these four tables.
        return new InvalidationTracker(this, "SalaryType", "t_overtime", "WorkType", "t_preference");
    }

    @Override
    public SalaryStandardDao getSalaryTypeDao() {
        // Double-checked lazy creation: the fast path returns the cached DAO without locking.
        // Otherwise the field is checked again under the lock, so two racing callers still share
        // one SalaryTypeDaoImpl. The other three getters follow the same pattern.
        if (salaryTypeDao != null) {
            return salaryTypeDao;
        } else {
            synchronized (this) {
                if (salaryTypeDao == null) {
                    salaryTypeDao = new SalaryTypeDaoImpl(this);
                }
                return salaryTypeDao;
            }
        }
    }

    @Override
    public OvertimeDao getOvertimeDao() {
        if (overtimeDao != null) {
            return overtimeDao;
        } else {
            synchronized (this) {
                if(overtimeDao == null) {
                    overtimeDao = new OvertimeDaoImpl(this);
                }
                return overtimeDao;
            }
        }
    }

    @Override
    public WorkTypeDao getWorkTypeDao() {
        if (workTypeDao != null) {
            return workTypeDao;
        } else {
            synchronized (this) {
                if(workTypeDao == null) {
                    workTypeDao = new WorkTypeDaoImpl(this);
                }
                return workTypeDao;
            }
        }
    }

    @Override
    public PreferenceDao getPreferenceDao() {
        if (preferenceDao != null) {
            return preferenceDao;
        } else {
            synchronized (this) {
                if(preferenceDao == null) {
                    preferenceDao = new PreferenceDaoImpl(this);
                }
                return preferenceDao;
            }
        }
    }
}
