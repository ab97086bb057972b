/*
 * Holds one saved salary record: a timestamp, month and hour figures, and three multipliers picked
 * by day type through getScale. Getters and setters only copy fields. Gson fills the private
 * fields by name when the history list is read, and @Keep stops shrinking tools from renaming
 * them.
 */
package com.beltezo.overtime.setting.history;

import android.support.annotation.Keep;

//用于序列化存储到SP里
@Keep
public class SalaryViewBean {
    private long time;

    private double month;
    private double hour;

    //权重
    private double workDayScale;

    private double weekendScale;

    private double holidayScale;

    @Override
    public String toString() {
        // Lists every field, including all three scales, for logging.
        return "SalaryViewBean{" +
                "time=" + time +
                ", month=" + month +
                ", hour=" + hour +
                ", workDayScale=" + workDayScale +
                ", weekendScale=" + weekendScale +
                ", holidayScale=" + holidayScale +
                '}';
    }

    //2：节假日，1：周末，其他：工作日
    public double getScale(int dayType) {
        // Holiday is checked first, then weekend; any other value, for example 0, 3 or -1, returns
        // workDayScale, so an unknown day type is priced as a workday.
        if (dayType == 2) {
            return holidayScale;
        }
        if (dayType == 1) {
            return weekendScale;
        }

        return workDayScale;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }

    public double getHour() {
        return hour;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public double getWorkDayScale() {
        return workDayScale;
    }

    public void setWorkDayScale(double workDayScale) {
        this.workDayScale = workDayScale;
    }

    public double getWeekendScale() {
        return weekendScale;
    }

    public void setWeekendScale(double weekendScale) {
        this.weekendScale = weekendScale;
    }

    public double getHolidayScale() {
        return holidayScale;
    }

    public void setHolidayScale(double holidayScale) {
        this.holidayScale = holidayScale;
    }
}
