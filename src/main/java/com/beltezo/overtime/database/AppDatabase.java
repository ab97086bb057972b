/*
 * Declares the Room database with one accessor per DAO; AppDatabase_Impl implements each accessor
 * by building its DAO on the first call and returning that same instance afterwards.
 */
package com.beltezo.overtime.database;

import unnamed.SubsidyDao;
import unnamed.DeductionsDao;
import unnamed.OvertimeDao;
import unnamed.SalarySheetDao;
import unnamed.SalaryStandardDao;
import unnamed.WorkTypeDao;
import unnamed.PreferenceDao;

import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract OvertimeDao overtimeDao();
    public abstract PreferenceDao preferenceDao();
    public abstract SubsidyDao subsidyDao();
    public abstract DeductionsDao deductionsDao();
    public abstract SalarySheetDao salarySheetDao();
    public abstract SalaryStandardDao salaryTypeDao();
    public abstract WorkTypeDao workTypeDao();
}
