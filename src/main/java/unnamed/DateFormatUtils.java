/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat, in the device's
 * default time zone and locale. On failure it returns 0 or an empty string instead of throwing.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 日期工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatUtils {

    /**
     * Each call makes its own formatter, because SimpleDateFormat is not thread-safe. Unmatched
     * text, a null date or an invalid pattern all give 0, which the caller cannot tell apart from
     * the epoch instant itself.
     */
    public static long parseDateToMillis(String date, String format) {
        long startTime = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            startTime = simpleDateFormat.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * An invalid pattern makes the constructor throw; that is caught and the result stays empty.
     */
    public static String formatDateWithPattern(long millis, String format) {
        String time = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            time = simpleDateFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatDate(long millis) {
        String time = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            time = simpleDateFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * The year-month pattern here and the month-day pattern below put Chinese unit characters
     * after the numbers.
     */
    public static String formatYearMonth(long millis) {
        String time = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
            time = simpleDateFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatMonthDay(long millis) {
        String time = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
            time = simpleDateFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


}
