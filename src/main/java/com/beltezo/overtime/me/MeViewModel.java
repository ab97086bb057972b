/*
 * Builds the four summary strings for the me screen on a background thread and hands them to
 * MeFragment through a LiveData. Each loadSummary call returns a new LiveData whose value arrives
 * once, after the background work posts it.
 */
package com.beltezo.overtime.me;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.beltezo.overtime.R;

import unnamed.AccountManager;
import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.ResourceUtils;

public class MeViewModel extends ViewModel {


    /**
     * An empty marker event; when it arrives on RxBus, MeFragment reloads the summary.
     */
    public static class InfoChangedEvent {

    }

    //加载信息的摘要
    LiveData<String[]> loadSummary() {

        // A new LiveData per call, so each caller sees only its own load.
        final MutableLiveData<String[]> summary = new MutableLiveData<>();

        // The work runs on BackgroundExecutor because it reads from the database.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                //账号
                String string = AccountManager.getInstance().getMobile();
                //工资设置
                String string1 = AppHolder.database.preferenceDao().getValue("overtimeSetting").split(",")[0] + ResourceUtils.getString(R.string.overtime_008);
                // The setting string above keeps only the text before the first comma of the
                // stored value, so "30,1.5" gives "30" plus a suffix. Here the stored count-day
                // value is used whole, plus its own suffix.
                String string2 = AppHolder.database.preferenceDao().getValue("countDay") + ResourceUtils.getString(R.string.overtime_031);
                String string3 = ResourceUtils.getString(R.string.overtime_046);

                // postValue is used because this runs off the main thread. The array order must
                // match the indices MeFragment reads.
                summary.postValue(new String[]{string, string1, string2, string3});

            }
        });

        return summary;
    }


}
