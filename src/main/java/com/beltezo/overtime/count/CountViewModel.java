/*
 * Reads the overtime records of the count period that holds now, turns them into rows for the
 * count list, and deletes records. Both jobs do their database work on BackgroundExecutor.
 * loadRecords returns a LiveData that receives one posted list, and delete reports back through a
 * Runnable on the background thread. periodOf works out the period bounds from the countDay
 * preference; ChargebackModel also uses it to step through periods.
 */
package com.beltezo.overtime.count;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.beltezo.overtime.add.AddOverTimeModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.NumberFormatUtils;
import unnamed.NumberParser;
import unnamed.OvertimeRecord;
import unnamed.RxBus;

/**
 * This period's records under their header. The period runs from countDay, 00:00, to the same day
 * of the next month, as on the home header.
 */
public class CountViewModel extends ViewModel {

    /** A row was tapped: edit the record at this adapter position. */
    public static class ItemEditEvent {
        /**
         * An index into the list the count screen shows, header included, so a record's position
         * is one more than its index among the records.
         */
        public int position;
    }

    /** A row's delete was tapped: delete the record at this adapter position. */
    public static class ItemDeleteEvent {
        public int position;
    }

    /**
     * The header (income, hours, and the hours on workdays, weekends and holidays: salary type
     * levels 0, 1 and 2), then the records, newest first, with their work and salary types.
     */
    LiveData<List<Object>> loadRecords() {
        // Stays empty until the background task posts a list; the caller observes it.
        final MutableLiveData<List<Object>> data = new MutableLiveData<>();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A missing or unreadable countDay falls back to 1.
                long[] period = periodOf(System.currentTimeMillis(),
                        NumberParser.parseIntOrDefault(AppHolder.database.preferenceDao().getValue("countDay"), 1));
                List<OvertimeRecord> records = AppHolder.database.overtimeDao().getRecordsBetween(period[0], period[1]);
                double income = 0;
                // hours[0] is the total, and hours[1] to hours[3] add up dateType 0, 1 and 2. For
                // example, a record of dateType 1 lasting 2.5 hours adds 2.5 to hours[0] and to
                // hours[2]. A dateType outside 0..2 counts only in the total.
                double[] hours = new double[4];
                for (OvertimeRecord record : records) {
                    // Before it is shown, each record gets its work type and salary type, looked
                    // up by classType and dateType with one query each.
                    record.setCategory(AppHolder.database.workTypeDao().getAt(record.getClassType()));
                    record.setSalaryStandard(AppHolder.database.salaryTypeDao().getAt(record.getDateType()));
                    income += record.getIncome();
                    hours[0] += record.getDuration();
                    if (record.getDateType() >= 0 && record.getDateType() < 3) {
                        hours[record.getDateType() + 1] += record.getDuration();
                    }
                }
                List<Object> items = new ArrayList<>();
                // The header is a String[], the class that CountActivity's header binder is
                // registered for.
                items.add(new String[] {NumberFormatUtils.formatDecimal(income), NumberFormatUtils.formatDecimal(hours[0], 1),
                        NumberFormatUtils.formatDecimal(hours[1], 1), NumberFormatUtils.formatDecimal(hours[2], 1),
                        NumberFormatUtils.formatDecimal(hours[3], 1)});
                items.addAll(records);
                data.postValue(items);
            }
        });
        return data;
    }

    void delete(final OvertimeRecord record, final Runnable done) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppHolder.database.overtimeDao().deleteAll(record);
                // The refresh event is posted after the delete, so listeners reload without the
                // record. done runs last, still on the background thread.
                RxBus.getInstance().post(new AddOverTimeModel.RefreshEvent());
                done.run();
            }
        });
    }

    /**
     * [start, end) of the period that holds now: countDay of this month (of the month before when
     * now is earlier in the month) to that day of the month after.
     */
    public static long[] periodOf(long now, int countDay) {
        // Uses the default Calendar. Example with countDay 5: if now is the 20th, the period runs
        // from the 5th of this month to the 5th of next month. If now is the 3rd, the 5th of this
        // month at 00:00 is later than now, so the start moves back to the 5th of last month and
        // the end is the 5th of this month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.DAY_OF_MONTH, countDay);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // When the two times are equal the month is kept, so a period's own start maps to itself;
        // moving between periods in ChargebackModel depends on this.
        if (calendar.getTimeInMillis() > now) {
            calendar.add(Calendar.MONTH, -1);
        }
        long start = calendar.getTimeInMillis();
        // The end is exclusive: it is the next period's start.
        calendar.add(Calendar.MONTH, 1);
        return new long[] {start, calendar.getTimeInMillis()};
    }
}
