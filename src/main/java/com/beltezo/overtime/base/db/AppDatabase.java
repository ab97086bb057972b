/*
 * Declares the Room database and its four DAO accessors; AppDatabase_Impl supplies the schema, the
 * open helper, the invalidation tracker and DAOs created on first use.
 */
package com.beltezo.overtime.base.db;

import android.arch.persistence.room.RoomDatabase;
import unnamed.PreferenceDao;
import unnamed.OvertimeDao;
import unnamed.SalaryStandardDao;
import unnamed.WorkTypeDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract SalaryStandardDao getSalaryTypeDao();

    public abstract OvertimeDao getOvertimeDao();

    public abstract WorkTypeDao getWorkTypeDao();

    public abstract PreferenceDao getPreferenceDao();
}
