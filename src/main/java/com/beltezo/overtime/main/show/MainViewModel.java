/*
 * Builds the two ItemInfo rows shown under the home header, on a background thread, and delivers
 * them through a LiveData that each call creates anew. The first row describes the latest overtime
 * record before now, or a fallback text when there is none. The second is a fixed placeholder
 * entry. The row order matters because ListItemViewBind chooses its badge and arrow by position.
 */
package com.beltezo.overtime.main.show;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.beltezo.overtime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.DateFormatUtils;
import unnamed.ItemInfo;
import unnamed.NumberFormatUtils;
import unnamed.OvertimeRecord;
import unnamed.ResourceUtils;

public class MainViewModel extends ViewModel {

    LiveData<List<ItemInfo>> loadSummary() {
        final MutableLiveData<List<ItemInfo>> data = new MutableLiveData<>();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {
                List<ItemInfo> items = new ArrayList<>();
                ItemInfo recentInfo = new ItemInfo();
                ItemInfo nextInfo = new ItemInfo();
                //query recent overtime info
                String value;
                String info;
                int day;
                // Only records before the current time count, so entries dated in the future never
                // appear as the recent one.
                OvertimeRecord overtimeRecord = AppHolder.database.overtimeDao().getLatestBefore(System.currentTimeMillis());
                if (overtimeRecord != null) {
                    // The record's category is filled in from the work type at its class type
                    // before getTypeName is read for the info text.
                    overtimeRecord.setCategory(AppHolder.database.workTypeDao().getAt(overtimeRecord.getClassType()));
                    // The line joins the formatted month and day, the type name, and the duration
                    // followed by a unit string, each separated by a space.
                    info = DateFormatUtils.formatMonthDay(overtimeRecord.getTime()) + " "
                            + overtimeRecord.getCategory().getTypeName() + " "
                            + overtimeRecord.getDuration()
                            + ResourceUtils.getString(R.string.overtime_025);
                    value = NumberFormatUtils.formatDecimal(overtimeRecord.getIncome());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(overtimeRecord.getTime()));
                    // The day of month becomes the row's count. For a record on the 17th the count
                    // is 17, which ListItemViewBind draws as the badge on position 2.
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    // With no record the row shows a fallback string, an empty right text and
                    // count 0.
                    info = ResourceUtils.getString(R.string.overtime_090);
                    value = "";
                    day = 0;
                }
                recentInfo.setId(R.drawable.icon_001);
                recentInfo.setName(ResourceUtils.getString(R.string.overtime_089));
                // The info line goes into url and the income into remark. ListItemViewBind shows
                // them as the second line and the right text, under the name as title.
                recentInfo.setUrl(info);
                recentInfo.setRemark(value);
                recentInfo.setCount(day);
                nextInfo.setId(R.drawable.icon_005);
                nextInfo.setName("更加精彩功能");
                nextInfo.setUrl("敬请期待");

                items.add(recentInfo);
                items.add(nextInfo);
                // postValue is used because this runs off the main thread. Observers receive the
                // list on the main thread.
                data.postValue(items);
            }
        });
        return data;
    }

}
