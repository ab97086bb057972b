package com.beltezo.overtime.base.db;

import unnamed.SqlDatabase;
import unnamed.PreferenceDao;
import unnamed.OvertimeDao;
import unnamed.SalaryStandardDao;
import unnamed.WorkTypeDao;

public abstract class AppDatabase extends SqlDatabase {

    public abstract SalaryStandardDao getOvertimeDao();

    public abstract OvertimeDao getSalaryTypeDao();

    public abstract WorkTypeDao getPreferenceDao();

    public abstract PreferenceDao getWorkTypeDao();
}
