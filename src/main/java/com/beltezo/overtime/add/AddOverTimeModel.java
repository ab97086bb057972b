/*
 * Saves overtime records and reads single stored preference values, running each database access
 * on BackgroundExecutor rather than on the calling thread. queryByKey hands back a LiveData that
 * receives the value later through postValue. addOverTime and saveRecord both build one
 * OvertimeRecord and write it through the overtime DAO, then post a RefreshEvent on RxBus so other
 * screens can reload.
 */
package com.beltezo.overtime.add;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.OvertimeRecord;
import unnamed.RxBus;

public class AddOverTimeModel extends ViewModel {

    /** Posted when a record was added, changed or deleted. */
    public static class RefreshEvent {
    }

    /**
     * Returns at once with an empty LiveData; observers see the value only after the background
     * lookup posts it. Each call creates a new holder and runs a new query.
     */
    LiveData<String> queryByKey(final String key) {
        final MutableLiveData<String> liveData = new MutableLiveData<>();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                liveData.postValue(AppHolder.database.preferenceDao().getValue(key));
            }
        });
        return liveData;
    }

    void addOverTime(final double income, final double duration, final long time, final int classType, final int dateType,
                     final double salaryTimes, final String remarks, final int automatic) {
        saveRecord(-1, income, duration, time, classType, dateType, salaryTimes, remarks, automatic);
    }

    // A poid of -1 leaves the record's id unset
    void saveRecord(final int poid, final double income, final double duration, final long time, final int classType,
                    final int dateType, final double salaryTimes, final String remarks, final int automatic) {

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OvertimeRecord record = new OvertimeRecord();
                if (poid != -1) {
                    record.setPoid(poid);
                }
                record.setIncome(income);
                record.setDuration(duration);
                record.setTime(time);
                record.setClassType(classType);
                record.setDateType(dateType);
                record.setSalaryTimes(salaryTimes);
                // Created and modified times both come from separate clock reads, so they can
                // differ slightly. Saving an existing poid through here also resets its created
                // time to now.
                record.setCreatedTime(System.currentTimeMillis());
                record.setModifiedTime(System.currentTimeMillis());
                record.setRemarks(remarks);
                record.setAutomatic(automatic);
                // Written as a one-element array, and the RefreshEvent below is posted only after
                // this write returns on the background thread.
                AppHolder.database.overtimeDao().saveAll(new OvertimeRecord[]{record});
                RxBus.getInstance().post(new RefreshEvent());
            }
        });
    }
}
