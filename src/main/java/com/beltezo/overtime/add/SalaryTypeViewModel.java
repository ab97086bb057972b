/*
 * Holds the list of salary standards loaded from the database and the index the user picked.
 * getSalaryTypes loads the list once on a background thread and returns the same LiveData after
 * that; reloadSalaryTypes re-queries into that same holder. The name, rate and selection methods
 * read the list's current value, so they depend on a load having posted.
 */
package com.beltezo.overtime.add;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.SalaryStandard;

public class SalaryTypeViewModel extends ViewModel {
    private MutableLiveData<List<SalaryStandard>> salaryTypes;

    private int selectedIndex = 0;

    /**
     * Only the first call starts a query. Later calls return the cached holder even if the table
     * has changed since.
     */
    LiveData<List<SalaryStandard>> getSalaryTypes() {
        if (salaryTypes == null) {
            salaryTypes = new MutableLiveData<>();
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<SalaryStandard> list = AppHolder.database.salaryTypeDao().getAll();
                    salaryTypes.postValue(list);
                }
            });
        }
        return salaryTypes;
    }

    /**
     * Posts a fresh list into the holder created by getSalaryTypes, so that method must have run
     * first.
     */
    LiveData<List<SalaryStandard>> reloadSalaryTypes() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<SalaryStandard> list = AppHolder.database.salaryTypeDao().getAll();
                salaryTypes.postValue(list);
            }
        });
        return salaryTypes;
    }

    /**
     * Each name is the label followed by its rate and a fixed suffix in parentheses, the same
     * format that getDefaultSalaryTypeName and selectSalaryType return.
     */
    List<String> getSalaryTypeNames() {
        List<String> names = new ArrayList();
        for (SalaryStandard ss : salaryTypes.getValue()) {
            names.add(ss.getLabel() + "(" + ss.getRate() + "倍)");
        }
        return names;
    }

    String getDefaultSalaryTypeName() {
        return salaryTypes.getValue().get(0).getLabel() + "(" + salaryTypes.getValue().get(0).getRate() + "倍)";
    }

    /**
     * Stores the index before reading the list, so getSelectedRate follows the latest choice. An
     * index outside the list throws after selectedIndex has already changed.
     */
    String selectSalaryType(int index) {
        selectedIndex = index;
        return salaryTypes.getValue().get(index).getLabel() + "(" + salaryTypes.getValue().get(index).getRate() + "倍)";
    }

    /**
     * selectedIndex starts at 0, so before any selection this returns the first standard's rate.
     */
    double getSelectedRate() {
        return salaryTypes.getValue().get(selectedIndex).getRate();
    }

    void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    int getSelectedIndex() {
        return selectedIndex;
    }
}
