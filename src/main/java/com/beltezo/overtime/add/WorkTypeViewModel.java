/*
 * Holds the overtime categories loaded from the database and the index of the chosen one.
 * getWorkTypes starts one background load and returns the same LiveData after that. The name and
 * selection methods read its current value, so they depend on that load having posted.
 */
package com.beltezo.overtime.add;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.OvertimeCategory;

public class WorkTypeViewModel extends ViewModel {
    private MutableLiveData<List<OvertimeCategory>> workTypes;

    private int selectedIndex = 0;

    /**
     * Later calls skip the query and return the cached holder, so the list is not refreshed while
     * this model lives.
     */
    LiveData<List<OvertimeCategory>> getWorkTypes() {
        if (workTypes == null) {
            workTypes = new MutableLiveData<>();
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<OvertimeCategory> list = AppHolder.database.workTypeDao().getAll();
                    workTypes.postValue(list);
                }
            });

        }
        return workTypes;
    }

    List<String> getWorkTypeNames() {
        List<String> names = new ArrayList();
        for (OvertimeCategory oc : workTypes.getValue()) {
            names.add(oc.getTypeName());
        }
        return names;
    }

    /**
     * Adds a fixed suffix to the category name. Unlike selectWorkType, it leaves selectedIndex
     * unchanged.
     */
    String getLabelForIndex(int index) {
        return workTypes.getValue().get(index).getTypeName() + "(最近选择)";
    }

    /**
     * Updates selectedIndex and returns the bare category name, without the suffix used by
     * getLabelForIndex.
     */
    String selectWorkType(int index) {
        selectedIndex = index;
        return workTypes.getValue().get(index).getTypeName();
    }

    void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    int getSelectedIndex() {
        return selectedIndex;
    }
}
