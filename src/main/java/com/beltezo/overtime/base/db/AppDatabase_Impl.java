package com.beltezo.overtime.base.db;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.DbOpenHelper;
import unnamed.DbConfiguration;
import unnamed.TableChangeTracker;
import unnamed.DbOpenCallback;
import unnamed.TableSchema;
import unnamed.PreferenceDao;
import unnamed.PreferenceDaoImpl;
import unnamed.OvertimeDao;
import unnamed.OvertimeDaoImpl;
import unnamed.SalaryStandardDao;
import unnamed.SalaryTypeDaoImpl;
import unnamed.WorkTypeDao;
import unnamed.WorkTypeDaoImpl;
import unnamed.DbConnection;

public class AppDatabase_Impl extends AppDatabase {
    private volatile SalaryStandardDao overtimeDao;

    private volatile OvertimeDao salaryTypeDao;

    private volatile WorkTypeDao preferenceDao;

    private volatile PreferenceDao workTypeDao;

    @Override
    protected DbOpenHelper createOpenHelper(DbConfiguration configuration) {
        final DbOpenCallback _openHelper = new DbOpenCallback(configuration, new DbOpenCallback.Delegate(1) {
            @Override
            public void onCreate(DbConnection _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SalaryType` (`id` INTEGER NOT NULL, `scale` REAL NOT NULL, `des` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_overtime` (`overtimePOID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `income` REAL NOT NULL, `duration` REAL NOT NULL, `time` INTEGER NOT NULL, `classType` INTEGER NOT NULL, `dateType` INTEGER NOT NULL, `salaryTimes` REAL NOT NULL, `createdTime` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL, `remarks` TEXT, `automatic` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkType` (`id` INTEGER NOT NULL, `des` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_preference` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3df83ddfc06edc7c40cdddf41d2214b7\")");
            }

            @Override
            public void dropAllTables(DbConnection _db) {
                _db.execSQL("DROP TABLE IF EXISTS `SalaryType`");
                _db.execSQL("DROP TABLE IF EXISTS `t_overtime`");
                _db.execSQL("DROP TABLE IF EXISTS `WorkType`");
                _db.execSQL("DROP TABLE IF EXISTS `t_preference`");
            }

            @Override
            protected void onPreMigrate(DbConnection _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(DbConnection _db) {
                mDatabase = _db;
                internalInitialize(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(DbConnection _db) {
                final HashMap<String, TableSchema.Column> _columnsSalaryType = new HashMap<String, TableSchema.Column>(3);
                _columnsSalaryType.put("id", new TableSchema.Column("id", "INTEGER", true, 1));
                _columnsSalaryType.put("scale", new TableSchema.Column("scale", "REAL", true, 0));
                _columnsSalaryType.put("des", new TableSchema.Column("des", "TEXT", false, 0));
                final HashSet<TableSchema.ForeignKey> _foreignKeysSalaryType = new HashSet<TableSchema.ForeignKey>(0);
                final TableSchema _infoSalaryType = new TableSchema("SalaryType", _columnsSalaryType, _foreignKeysSalaryType);
                final TableSchema _existingSalaryType = TableSchema.read(_db, "SalaryType");
                if (!_infoSalaryType.equals(_existingSalaryType)) {
                    throw new IllegalStateException("Migration didn't properly handle SalaryType(com.beltezo.overtime.base.db.bean.SalaryType).\n"
                            + " Expected:\n" + _infoSalaryType + "\n"
                            + " Found:\n" + _existingSalaryType);
                }
                final HashMap<String, TableSchema.Column> _columnsOvertimeData = new HashMap<String, TableSchema.Column>(11);
                _columnsOvertimeData.put("overtimePOID", new TableSchema.Column("overtimePOID", "INTEGER", true, 1));
                _columnsOvertimeData.put("income", new TableSchema.Column("income", "REAL", true, 0));
                _columnsOvertimeData.put("duration", new TableSchema.Column("duration", "REAL", true, 0));
                _columnsOvertimeData.put("time", new TableSchema.Column("time", "INTEGER", true, 0));
                _columnsOvertimeData.put("classType", new TableSchema.Column("classType", "INTEGER", true, 0));
                _columnsOvertimeData.put("dateType", new TableSchema.Column("dateType", "INTEGER", true, 0));
                _columnsOvertimeData.put("salaryTimes", new TableSchema.Column("salaryTimes", "REAL", true, 0));
                _columnsOvertimeData.put("createdTime", new TableSchema.Column("createdTime", "INTEGER", true, 0));
                _columnsOvertimeData.put("modifiedTime", new TableSchema.Column("modifiedTime", "INTEGER", true, 0));
                _columnsOvertimeData.put("remarks", new TableSchema.Column("remarks", "TEXT", false, 0));
                _columnsOvertimeData.put("automatic", new TableSchema.Column("automatic", "INTEGER", true, 0));
                final HashSet<TableSchema.ForeignKey> _foreignKeysOvertimeData = new HashSet<TableSchema.ForeignKey>(0);
                final TableSchema _infoOvertimeData = new TableSchema("t_overtime", _columnsOvertimeData, _foreignKeysOvertimeData);
                final TableSchema _existingOvertimeData = TableSchema.read(_db, "t_overtime");
                if (!_infoOvertimeData.equals(_existingOvertimeData)) {
                    throw new IllegalStateException("Migration didn't properly handle t_overtime(com.beltezo.overtime.base.db.bean.OvertimeData).\n"
                            + " Expected:\n" + _infoOvertimeData + "\n"
                            + " Found:\n" + _existingOvertimeData);
                }
                final HashMap<String, TableSchema.Column> _columnsWorkType = new HashMap<String, TableSchema.Column>(2);
                _columnsWorkType.put("id", new TableSchema.Column("id", "INTEGER", true, 1));
                _columnsWorkType.put("des", new TableSchema.Column("des", "TEXT", false, 0));
                final HashSet<TableSchema.ForeignKey> _foreignKeysWorkType = new HashSet<TableSchema.ForeignKey>(0);
                final TableSchema _infoWorkType = new TableSchema("WorkType", _columnsWorkType, _foreignKeysWorkType);
                final TableSchema _existingWorkType = TableSchema.read(_db, "WorkType");
                if (!_infoWorkType.equals(_existingWorkType)) {
                    throw new IllegalStateException("Migration didn't properly handle WorkType(com.beltezo.overtime.base.db.bean.WorkType).\n"
                            + " Expected:\n" + _infoWorkType + "\n"
                            + " Found:\n" + _existingWorkType);
                }
                final HashMap<String, TableSchema.Column> _columnsAppPreference = new HashMap<String, TableSchema.Column>(2);
                _columnsAppPreference.put("key", new TableSchema.Column("key", "TEXT", true, 1));
                _columnsAppPreference.put("value", new TableSchema.Column("value", "TEXT", false, 0));
                final HashSet<TableSchema.ForeignKey> _foreignKeysAppPreference = new HashSet<TableSchema.ForeignKey>(0);
                final TableSchema _infoAppPreference = new TableSchema("t_preference", _columnsAppPreference, _foreignKeysAppPreference);
                final TableSchema _existingAppPreference = TableSchema.read(_db, "t_preference");
                if (!_infoAppPreference.equals(_existingAppPreference)) {
                    throw new IllegalStateException("Migration didn't properly handle t_preference(com.beltezo.overtime.base.db.bean.AppPreference).\n"
                            + " Expected:\n" + _infoAppPreference + "\n"
                            + " Found:\n" + _existingAppPreference);
                }
            }
        }, "3df83ddfc06edc7c40cdddf41d2214b7");
        final DbOpenHelper.Config _sqliteConfig = DbOpenHelper.Config.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final DbOpenHelper _helper = configuration.helperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected TableChangeTracker createInvalidationTracker() {
        return new TableChangeTracker(this, "SalaryType", "t_overtime", "WorkType", "t_preference");
    }

    @Override
    public SalaryStandardDao getOvertimeDao() {
        if (overtimeDao != null) {
            return overtimeDao;
        } else {
            synchronized (this) {
                if (overtimeDao == null) {
                    overtimeDao = new SalaryTypeDaoImpl(this);
                }
                return overtimeDao;
            }
        }
    }

    @Override
    public OvertimeDao getSalaryTypeDao() {
        if (salaryTypeDao != null) {
            return salaryTypeDao;
        } else {
            synchronized (this) {
                if(salaryTypeDao == null) {
                    salaryTypeDao = new OvertimeDaoImpl(this);
                }
                return salaryTypeDao;
            }
        }
    }

    @Override
    public WorkTypeDao getPreferenceDao() {
        if (preferenceDao != null) {
            return preferenceDao;
        } else {
            synchronized (this) {
                if(preferenceDao == null) {
                    preferenceDao = new WorkTypeDaoImpl(this);
                }
                return preferenceDao;
            }
        }
    }

    @Override
    public PreferenceDao getWorkTypeDao() {
        if (workTypeDao != null) {
            return workTypeDao;
        } else {
            synchronized (this) {
                if(workTypeDao == null) {
                    workTypeDao = new PreferenceDaoImpl(this);
                }
                return workTypeDao;
            }
        }
    }
}
