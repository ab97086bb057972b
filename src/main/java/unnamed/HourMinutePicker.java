/*
 * Models a two-wheel duration picker, with hours 0 to 23 and minutes 0 or 30. It keeps the
 * selected index of each wheel and turns them into labels or a decimal hour value. Each label is
 * the number followed by a string resource suffix. The hour list holds i at index i, so an hour
 * index equals its hour.
 */
package unnamed;

import com.beltezo.overtime.R;

import java.util.ArrayList;
import java.util.List;

public class HourMinutePicker {
    private List<Integer> hours = new ArrayList<>();
    private List<Integer> minutes = new ArrayList<>();
    private int hourIndex = 0;
    private int minuteIndex = 0;

    public HourMinutePicker() {
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        minutes.add(0);
        minutes.add(30);
    }

    public double getHourValue() {
        // A minute index of 1 adds half an hour: hour index 7 with minute index 1 gives 7.5.
        return minuteIndex == 0 ? hours.get(hourIndex) : hours.get(hourIndex) + 0.5;
    }

    public List<String> getHourLabels() {
        List<String> labels = new ArrayList<>();
        for (int hour : hours) {
            labels.add(hour + ResourceUtils.getString(R.string.overtime_025));
        }

        return labels;
    }

    public List<String> getMinuteLabels() {
        List<String> labels = new ArrayList<>();
        for (int minute : minutes) {
            labels.add(minute + ResourceUtils.getString(R.string.overtime_086));
        }

        return labels;
    }

    public String getSelectedHourLabel() {
        return hours.get(hourIndex) + ResourceUtils.getString(R.string.overtime_025);
    }

    public String getSelectedMinuteLabel() {
        return minutes.get(minuteIndex) + ResourceUtils.getString(R.string.overtime_086);
    }

    /**
     * Valid indexes are 0 to 23; the returned label matches what getSelectedHourLabel gives
     * afterwards.
     */
    public String selectHour(int index) {
        hourIndex = index;
        return hours.get(hourIndex) + ResourceUtils.getString(R.string.overtime_025);
    }

    /**
     * Valid indexes are 0 and 1, for 0 and 30 minutes.
     */
    public String selectMinute(int index) {
        minuteIndex = index;
        return minutes.get(minuteIndex) + ResourceUtils.getString(R.string.overtime_086);
    }

    public int getHourIndex() {
        return hourIndex;
    }

    public int getMinuteIndex() {
        return minuteIndex;
    }

    public void setHourValue(double value) {
        // Truncates to the whole hour. Any fractional part above zero selects the 30 step, so 9.5
        // gives hour 9, minute 30, and 9.2 does too; a whole hour selects minute 0.
        hourIndex = (int) value;
        minuteIndex = value > hourIndex ? 1 : 0;
    }
}
