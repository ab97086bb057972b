/*
 * Computes the four header strings for the home list over the current pay period, on a background
 * thread, and posts them to a new LiveData. The period runs for one month from midnight on the
 * configured countDay. Within it the overtime income and hours of all records are summed, and the
 * base income from the overtimeSetting preference is added. The result array's order matches the
 * indices HeadViewBind.bindViewHolder reads.
 */
package com.beltezo.overtime.main.show;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.DateFormatUtils;
import unnamed.NumberFormatUtils;
import unnamed.NumberParser;
import unnamed.OvertimeRecord;

public class OvertimeDataViewModel extends ViewModel {

    LiveData<String[]> loadOvertimeData() {
        final MutableLiveData<String[]> data = new MutableLiveData<>();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {
                Calendar calendar = Calendar.getInstance();
                long now = System.currentTimeMillis();
                calendar.setTimeInMillis(now);
                // The countDay setting falls back to 1. The period starts at midnight on that day
                // of the current month, or of the month before when today is earlier in the month.
                int countDay = NumberParser.parseIntOrDefault(
                        AppHolder.database.preferenceDao().getValue("countDay"), 1);
                calendar.set(Calendar.DAY_OF_MONTH, countDay);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // For example, with countDay 25 and today March 10, March 25 00:00 lies ahead, so
                // the start moves back to February 25. On March 28 it stays at March 25.
                if (calendar.getTimeInMillis() > now) {
                    calendar.add(Calendar.MONTH, -1);
                }

                long startTime = calendar.getTimeInMillis();
                // The end is exactly one month after the start, for example February 25 to March
                // 25. The calendar is lenient, so a month of 11 (December) plus one rolls over
                // into January of the next year.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                long endTime = calendar.getTimeInMillis();
                double overtimeIncome = 0;
                double overtimeHour = 0;
                // This blocks until the query finishes. If the query fails it returns an empty
                // list, and both sums stay 0.
                List<OvertimeRecord> records = queryOvertimeRecords(startTime, endTime);
                for (OvertimeRecord record : records) {
                    overtimeIncome += record.getIncome();
                    overtimeHour += record.getDuration();
                }
                double income = 0;
                // The base income is the first comma-separated field of overtimeSetting. Any
                // exception, including a missing setting that makes split throw, is caught and
                // leaves income at 0.
                try {
                    String incomeSettingStr = AppHolder.database.preferenceDao().getValue("overtimeSetting");
                    String[] settingStrs = incomeSettingStr.split(",");
                    income = NumberFormatUtils.parseDoubleSafely(settingStrs[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double totalIncome = income + overtimeIncome;
                String currentMonth = DateFormatUtils.formatYearMonth(now);
                // The total gets thousands separators. Overtime income is formatted with 2
                // decimals and hours with 1, matching the "0.00", "0.00", "0.0" placeholder
                // MainFragment shows first.
                String[] dataResult = new String[]{currentMonth,
                        NumberFormatUtils.addThousandsSeparator(NumberFormatUtils.formatDecimal(totalIncome)),
                        NumberFormatUtils.formatDecimal(overtimeIncome, 2),
                        NumberFormatUtils.formatDecimal(overtimeHour, 1)};
                data.postValue(dataResult);
            }
        });
        return data;
    }

    /**
     * Submits the range query to BackgroundExecutor and waits on the Future. On interruption or a
     * failed query it logs the error and returns an empty list, so the caller never gets null from
     * here.
     */
    private List<OvertimeRecord> queryOvertimeRecords(final long startTime, final long endTime) {
        List<OvertimeRecord> records;
        Future<List<OvertimeRecord>> future = BackgroundExecutor.getInstance().submit(new Callable<List<OvertimeRecord>>() {
            @Override public List<OvertimeRecord> call() throws Exception {
                return AppHolder.database.overtimeDao().getRecordsBetween(startTime, endTime);
            }
        });
        try {
            records = future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            records = new ArrayList<>();
        }
        return records;
    }

}
