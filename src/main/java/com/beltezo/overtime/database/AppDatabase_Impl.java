/*
 * Room database over seven tables. Its open helper's delegate creates or drops the tables at
 * schema version 3, checks each table against the expected columns after a migration, and on open
 * stores the database and starts invalidation tracking. The helper comes from the configuration's
 * SQLite helper factory. Every DAO is given this instance, so all of them share one database and
 * one invalidation tracker. The DAO accessors build their implementation on first call under a
 * lock on this object and reuse it afterwards, and clearAllTables empties the seven tables in one
 * transaction without dropping them.
 */
package com.beltezo.overtime.database;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import unnamed.SubsidyDao;
import unnamed.SubsidyDaoImpl;
import unnamed.DeductionsDao;
import unnamed.DeductionsDaoImpl;
import unnamed.OvertimeDao;
import unnamed.OvertimeDaoImpl;
import unnamed.SalarySheetDao;
import unnamed.SalarySheetDaoImpl;
import unnamed.SalaryStandardDao;
import unnamed.SalaryTypeDaoImpl;
import unnamed.WorkTypeDao;
import unnamed.WorkTypeDaoImpl;
import unnamed.PreferenceDao;
import unnamed.PreferenceDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its accessor sees an object
   * fully built by another thread inside the synchronized block; it stays null until the first
   * call.
   */
  private volatile OvertimeDao overtimeDao;

  private volatile PreferenceDao preferenceDao;

  private volatile SubsidyDao subsidyDao;

  private volatile DeductionsDao deductionsDao;

  private volatile SalarySheetDao salarySheetDao;

  private volatile SalaryStandardDao salaryTypeDao;

  private volatile WorkTypeDao workTypeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries schema version 3. The string passed after it is the identity hash that
    // RoomOpenHelper compares with the one stored in room_master_table when an existing file is
    // opened. createAllTables writes the same string, so both must change together whenever the
    // schema changes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Runs when the database is first created, and again after dropAllTables when a destructive
      // migration is allowed. IF NOT EXISTS turns each statement into a no-op for a table already
      // present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SalaryType` (`id` INTEGER NOT NULL, `des` TEXT, `scale` REAL NOT NULL, PRIMARY KEY(`id`))");
        // overtimePOID is AUTOINCREMENT, so SQLite hands out a new id that is never reused when a
        // row is inserted without one. Every other column except remarks is NOT NULL and must be
        // supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_overtime` (`overtimePOID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `income` REAL NOT NULL, `duration` REAL NOT NULL, `time` INTEGER NOT NULL, `classType` INTEGER NOT NULL, `dateType` INTEGER NOT NULL, `salaryTimes` REAL NOT NULL, `createdTime` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL, `remarks` TEXT, `automatic` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkType` (`id` INTEGER NOT NULL, `des` TEXT, PRIMARY KEY(`id`))");
        // t_preference is keyed by its text key, so each key holds at most one value row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_preference` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_subsidy` (`subsidyPOID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `autoRecord` INTEGER NOT NULL, `amount` REAL NOT NULL, `selected` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_deductions` (`deductionsPOID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `autoRecord` INTEGER NOT NULL, `amount` REAL NOT NULL, `selected` INTEGER NOT NULL, `payType` INTEGER NOT NULL, `payPercent` REAL NOT NULL, `taxType` INTEGER NOT NULL)");
        // t_salary_sheet has one row per salarySheetPOID, and that key has no AUTOINCREMENT;
        // subsidy and deductions are both non-null text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_salary_sheet` (`salarySheetPOID` INTEGER NOT NULL, `subsidy` TEXT NOT NULL, `deductions` TEXT NOT NULL, PRIMARY KEY(`salarySheetPOID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at that id, so running createAllTables again
        // overwrites the stored hash instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"71745b1f625e72ae24554f84c0d2e6e0\")");
      }

      // Drops only the seven entity tables and keeps room_master_table; every row in them is lost,
      // and createAllTables must follow to rebuild them.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SalaryType`");
        _db.execSQL("DROP TABLE IF EXISTS `t_overtime`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkType`");
        _db.execSQL("DROP TABLE IF EXISTS `t_preference`");
        _db.execSQL("DROP TABLE IF EXISTS `t_subsidy`");
        _db.execSQL("DROP TABLE IF EXISTS `t_deductions`");
        _db.execSQL("DROP TABLE IF EXISTS `t_salary_sheet`");
      }

      // Forwards creation to each callback registered on the database builder, in list order; the
      // null check covers a database built without callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The database is stored and invalidation tracking is set up before any callback runs, so a
      // callback's onOpen already sees both in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares the expected schema of every table with the one found in the database
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is (name, SQL type, not-null flag, primary-key position). Position 1 marks
        // the only key column and 0 a column outside the key, so id is a non-null INTEGER key and
        // des a nullable TEXT column.
        final HashMap<String, TableInfo.Column> _columnsSalaryType = new HashMap<String, TableInfo.Column>(3);
        _columnsSalaryType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSalaryType.put("des", new TableInfo.Column("des", "TEXT", false, 0));
        _columnsSalaryType.put("scale", new TableInfo.Column("scale", "REAL", true, 0));
        // The expected foreign-key set is empty, so a foreign key found on the real table also
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSalaryType = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoSalaryType = new TableInfo("SalaryType", _columnsSalaryType, _foreignKeysSalaryType);
        // TableInfo.read inspects the table as it exists in the opened file, after any migration
        // has run.
        final TableInfo _existingSalaryType = TableInfo.read(_db, "SalaryType");
        // A mismatch throws IllegalStateException showing both layouts and aborts the open. Tables
        // are checked one after another, so only the first differing table is reported.
        if (! _infoSalaryType.equals(_existingSalaryType)) {
          throw new IllegalStateException("Migration didn't properly handle SalaryType(com.beltezo.overtime.database.SalaryType).\n"
                  + " Expected:\n" + _infoSalaryType + "\n"
                  + " Found:\n" + _existingSalaryType);
        }
        // t_overtime expects all eleven columns, with overtimePOID at key position 1 and only
        // remarks nullable, matching its CREATE statement. Changing one of the two without the
        // other makes every open after a migration throw.
        final HashMap<String, TableInfo.Column> _columnsTOvertime = new HashMap<String, TableInfo.Column>(11);
        _columnsTOvertime.put("overtimePOID", new TableInfo.Column("overtimePOID", "INTEGER", true, 1));
        _columnsTOvertime.put("income", new TableInfo.Column("income", "REAL", true, 0));
        _columnsTOvertime.put("duration", new TableInfo.Column("duration", "REAL", true, 0));
        _columnsTOvertime.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsTOvertime.put("classType", new TableInfo.Column("classType", "INTEGER", true, 0));
        _columnsTOvertime.put("dateType", new TableInfo.Column("dateType", "INTEGER", true, 0));
        _columnsTOvertime.put("salaryTimes", new TableInfo.Column("salaryTimes", "REAL", true, 0));
        _columnsTOvertime.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0));
        _columnsTOvertime.put("modifiedTime", new TableInfo.Column("modifiedTime", "INTEGER", true, 0));
        _columnsTOvertime.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
        _columnsTOvertime.put("automatic", new TableInfo.Column("automatic", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOvertime = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoTOvertime = new TableInfo("t_overtime", _columnsTOvertime, _foreignKeysTOvertime);
        final TableInfo _existingTOvertime = TableInfo.read(_db, "t_overtime");
        if (! _infoTOvertime.equals(_existingTOvertime)) {
          throw new IllegalStateException("Migration didn't properly handle t_overtime(com.beltezo.overtime.database.OvertimeData).\n"
                  + " Expected:\n" + _infoTOvertime + "\n"
                  + " Found:\n" + _existingTOvertime);
        }
        final HashMap<String, TableInfo.Column> _columnsWorkType = new HashMap<String, TableInfo.Column>(2);
        _columnsWorkType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWorkType.put("des", new TableInfo.Column("des", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkType = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoWorkType = new TableInfo("WorkType", _columnsWorkType, _foreignKeysWorkType);
        final TableInfo _existingWorkType = TableInfo.read(_db, "WorkType");
        if (! _infoWorkType.equals(_existingWorkType)) {
          throw new IllegalStateException("Migration didn't properly handle WorkType(com.beltezo.overtime.database.WorkType).\n"
                  + " Expected:\n" + _infoWorkType + "\n"
                  + " Found:\n" + _existingWorkType);
        }
        // The preference key is a non-null TEXT primary key and value may be null, as in its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTPreference = new HashMap<String, TableInfo.Column>(2);
        _columnsTPreference.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsTPreference.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTPreference = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoTPreference = new TableInfo("t_preference", _columnsTPreference, _foreignKeysTPreference);
        final TableInfo _existingTPreference = TableInfo.read(_db, "t_preference");
        if (! _infoTPreference.equals(_existingTPreference)) {
          throw new IllegalStateException("Migration didn't properly handle t_preference(com.beltezo.overtime.database.AppPreference).\n"
                  + " Expected:\n" + _infoTPreference + "\n"
                  + " Found:\n" + _existingTPreference);
        }
        final HashMap<String, TableInfo.Column> _columnsTSubsidy = new HashMap<String, TableInfo.Column>(5);
        _columnsTSubsidy.put("subsidyPOID", new TableInfo.Column("subsidyPOID", "INTEGER", true, 1));
        _columnsTSubsidy.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTSubsidy.put("autoRecord", new TableInfo.Column("autoRecord", "INTEGER", true, 0));
        _columnsTSubsidy.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsTSubsidy.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSubsidy = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoTSubsidy = new TableInfo("t_subsidy", _columnsTSubsidy, _foreignKeysTSubsidy);
        final TableInfo _existingTSubsidy = TableInfo.read(_db, "t_subsidy");
        if (! _infoTSubsidy.equals(_existingTSubsidy)) {
          throw new IllegalStateException("Migration didn't properly handle t_subsidy(com.beltezo.overtime.database.IncomeType).\n"
                  + " Expected:\n" + _infoTSubsidy + "\n"
                  + " Found:\n" + _existingTSubsidy);
        }
        // t_deductions extends the five subsidy-style columns with payType, payPercent and
        // taxType, all non-null.
        final HashMap<String, TableInfo.Column> _columnsTDeductions = new HashMap<String, TableInfo.Column>(8);
        _columnsTDeductions.put("deductionsPOID", new TableInfo.Column("deductionsPOID", "INTEGER", true, 1));
        _columnsTDeductions.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTDeductions.put("autoRecord", new TableInfo.Column("autoRecord", "INTEGER", true, 0));
        _columnsTDeductions.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsTDeductions.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
        _columnsTDeductions.put("payType", new TableInfo.Column("payType", "INTEGER", true, 0));
        _columnsTDeductions.put("payPercent", new TableInfo.Column("payPercent", "REAL", true, 0));
        _columnsTDeductions.put("taxType", new TableInfo.Column("taxType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTDeductions = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoTDeductions = new TableInfo("t_deductions", _columnsTDeductions, _foreignKeysTDeductions);
        final TableInfo _existingTDeductions = TableInfo.read(_db, "t_deductions");
        if (! _infoTDeductions.equals(_existingTDeductions)) {
          throw new IllegalStateException("Migration didn't properly handle t_deductions(com.beltezo.overtime.database.PayType).\n"
                  + " Expected:\n" + _infoTDeductions + "\n"
                  + " Found:\n" + _existingTDeductions);
        }
        // t_salary_sheet requires both text columns to be non-null, so a migration that adds them
        // as nullable fails here.
        final HashMap<String, TableInfo.Column> _columnsTSalarySheet = new HashMap<String, TableInfo.Column>(3);
        _columnsTSalarySheet.put("salarySheetPOID", new TableInfo.Column("salarySheetPOID", "INTEGER", true, 1));
        _columnsTSalarySheet.put("subsidy", new TableInfo.Column("subsidy", "TEXT", true, 0));
        _columnsTSalarySheet.put("deductions", new TableInfo.Column("deductions", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSalarySheet = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoTSalarySheet = new TableInfo("t_salary_sheet", _columnsTSalarySheet, _foreignKeysTSalarySheet);
        final TableInfo _existingTSalarySheet = TableInfo.read(_db, "t_salary_sheet");
        if (! _infoTSalarySheet.equals(_existingTSalarySheet)) {
          throw new IllegalStateException("Migration didn't properly handle t_salary_sheet(com.beltezo.overtime.database.SalaryDetail).\n"
                  + " Expected:\n" + _infoTSalarySheet + "\n"
                  + " Found:\n" + _existingTSalarySheet);
        }
      }
    }, "71745b1f625e72ae24554f84c0d2e6e0");
    // The helper is built with the database name from the builder and with _openCallback, which
    // routes create, upgrade checks and open through the delegate above; Room passes a null name
    // for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration chooses the concrete SQLite helper; the database
    // file is only opened when something first asks this helper for a database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because deleting
    // every row can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is skipped
    // and endTransaction in finally rolls back, leaving every table as it was.
    try {
      super.beginTransaction();
      // This list must name the same seven tables as createAllTables and the invalidation tracker;
      // a table added to the schema but not here keeps its rows after a clear.
      for (String _table : new String[] {"SalaryType","t_overtime","WorkType","t_preference","t_subsidy","t_deductions","t_salary_sheet"}) {
        // DELETE FROM keeps the table and its schema. It also leaves the AUTOINCREMENT counters in
        // sqlite_sequence untouched, so new ids continue after the deleted ones instead of
        // restarting at 1.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches exactly these seven tables, so observers of query results hear about
    // changes to any of them; a table left out would never notify them.
    return new InvalidationTracker(this, "SalaryType","t_overtime","WorkType","t_preference","t_subsidy","t_deductions","t_salary_sheet");
  }

  /**
   * Double-checked locking: once the DAO exists, the first read skips the lock. The second check
   * inside synchronized(this) stops two threads that both saw null from building two instances.
   * The lock is this database object, shared by all seven accessors.
   */
  @Override
  public OvertimeDao overtimeDao() {
    if (overtimeDao != null) {
      return overtimeDao;
    } else {
      synchronized(this) {
        if(overtimeDao == null) {
          overtimeDao = new OvertimeDaoImpl(this);
        }
        return overtimeDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as overtimeDao; the PreferenceDaoImpl receives this database to run
   * its queries.
   */
  @Override
  public PreferenceDao preferenceDao() {
    if (preferenceDao != null) {
      return preferenceDao;
    } else {
      synchronized(this) {
        if(preferenceDao == null) {
          preferenceDao = new PreferenceDaoImpl(this);
        }
        return preferenceDao;
      }
    }
  }

  /**
   * Same pattern for the subsidy DAO; after the first call every caller gets the same
   * SubsidyDaoImpl.
   */
  @Override
  public SubsidyDao subsidyDao() {
    if (subsidyDao != null) {
      return subsidyDao;
    } else {
      synchronized(this) {
        if(subsidyDao == null) {
          subsidyDao = new SubsidyDaoImpl(this);
        }
        return subsidyDao;
      }
    }
  }

  /**
   * Same pattern for the deductions DAO, built once and then returned without taking the lock.
   */
  @Override
  public DeductionsDao deductionsDao() {
    if (deductionsDao != null) {
      return deductionsDao;
    } else {
      synchronized(this) {
        if(deductionsDao == null) {
          deductionsDao = new DeductionsDaoImpl(this);
        }
        return deductionsDao;
      }
    }
  }

  /**
   * Same pattern for the salary sheet DAO, which works through this database's open helper like
   * the others.
   */
  @Override
  public SalarySheetDao salarySheetDao() {
    if (salarySheetDao != null) {
      return salarySheetDao;
    } else {
      synchronized(this) {
        if(salarySheetDao == null) {
          salarySheetDao = new SalarySheetDaoImpl(this);
        }
        return salarySheetDao;
      }
    }
  }

  /**
   * Declared to return SalaryStandardDao but builds a SalaryTypeDaoImpl, kept in salaryTypeDao and
   * created under the same double-checked locking.
   */
  @Override
  public SalaryStandardDao salaryTypeDao() {
    if (salaryTypeDao != null) {
      return salaryTypeDao;
    } else {
      synchronized(this) {
        if(salaryTypeDao == null) {
          salaryTypeDao = new SalaryTypeDaoImpl(this);
        }
        return salaryTypeDao;
      }
    }
  }

  /**
   * Last of the seven accessors, following the same lazy creation with the check repeated inside
   * the lock.
   */
  @Override
  public WorkTypeDao workTypeDao() {
    if (workTypeDao != null) {
      return workTypeDao;
    } else {
      synchronized(this) {
        if(workTypeDao == null) {
          workTypeDao = new WorkTypeDaoImpl(this);
        }
        return workTypeDao;
      }
    }
  }
}
