/*
 * Backs a year, month and day picker with three lists and a selected index into each: years
 * centered on the current year, months 1 to 12, and the days of one month. The selection can be
 * set from a millisecond time, shown as zero-padded text with resource separators, and parsed back
 * to milliseconds. Only getDayLabels and refreshDays rebuild the day list, so callers must refresh
 * it after changing the year or month before relying on the day index.
 */
package unnamed;

import com.beltezo.overtime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OvertimeDatePicker {
    private List<Integer> years = new ArrayList<>();
    private List<Integer> months = new ArrayList<>();
    private List<Integer> days  = new ArrayList<>();
    private int yearIndex;
    private int monthIndex;
    private int dayIndex = 0;

    public OvertimeDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        // 500 years before and 499 after the current one, so index 500 is the current year
        for (int i = -500; i < 500; i++) {
            years.add(currentYear + i);
        }

        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }

        // This runs while yearIndex and monthIndex are still 0, so the day list first holds the
        // days of the earliest year's January; setToDate below does not rebuild it.
        refreshDays();

        setToDate(System.currentTimeMillis());
    }

    public List<String> getYearLabels() {
        List<String> labels = new ArrayList<>();
        for (int year : years) {
            labels.add(year + "");
        }

        return labels;
    }

    public List<String> getMonthLabels() {
        List<String> labels = new ArrayList<>();
        for (int month : months) {
            if (month < 10) {
                labels.add("0" + month);
            } else {
                labels.add(month + "");
            }
        }

        return labels;
    }

    /**
     * Rebuilds the shared day list for the given 1-based month and returns its zero-padded labels,
     * from 01 up to 28, 29, 30 or 31.
     */
    public List<String> getDayLabels(int year, int month) {
        int[] dayCounts = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
        // Leap years are divisible by 4 but not by 100, or else by 400: 2000 and 2024 get 29
        // February days, 1900 gets 28.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            dayCounts[1] = 29;
        }
        days.clear();
        List<String> labels = new ArrayList<>();
        for (int i = 1; i <= dayCounts[month-1]; i++) {
            if (i < 10) {
                labels.add("0" + i);
            } else {
                labels.add(i + "");
            }
            days.add(i);
        }

        return labels;
    }

    public List<String> refreshDays() {
        return getDayLabels(years.get(yearIndex), months.get(monthIndex));
    }

    public String getSelectedDateText() {
        String month = months.get(monthIndex) < 10 ? "0" + months.get(monthIndex) : months.get(monthIndex) + "";
        String day = days.get(dayIndex) < 10 ? "0" + days.get(dayIndex) : days.get(dayIndex) + "";
        return years.get(yearIndex) + ResourceUtils.getString(R.string.overtime_084) + month + ResourceUtils.getString(R.string.overtime_085) + day + ResourceUtils.getString(R.string.overtime_031);
    }



    /**
     * A year outside the list makes indexOf return -1.
     */
    public void setToDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // selects the year of the given time
        yearIndex = years.indexOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so it is already the index into months: March gives 2, and
        // months.get(2) is 3.
        monthIndex = calendar.get(Calendar.MONTH);
        // DAY_OF_MONTH starts at 1, while the day list starts at index 0.
        dayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
    }

    public long getSelectedMillis() {
        // The pattern is built from the same separators as getSelectedDateText, so the two must
        // change together.
        return DateFormatUtils.parseDateToMillis(getSelectedDateText(), "yyyy" +
                ResourceUtils.getString(R.string.overtime_084) +
                "MM" + ResourceUtils.getString(R.string.overtime_085) + "dd" +
                ResourceUtils.getString(R.string.overtime_031));
    }

    public int getYearIndex() {
        return yearIndex;
    }

    public void setYearIndex(int yearIndex) {
        this.yearIndex = yearIndex;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }
}
