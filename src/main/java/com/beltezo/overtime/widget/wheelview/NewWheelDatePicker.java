/*
 * A compound view of year, month and day wheels, with optional hour and minute wheels, for picking
 * a date and time. initView inflates the wheels, selects the current moment, and gives each wheel
 * a listener that writes the new index into a selected field and reports all seven fields to
 * OnDateChangedListener. Year and month changes also clamp the day and rebuild the day wheel
 * through updateWheelPositions, because the day count and weekday labels depend on both. The
 * selected fields survive recreation through SavedState.
 */
package com.beltezo.overtime.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.beltezo.overtime.R;
import unnamed.ArrayWheelAdapter;
import unnamed.DatePickerStrings;
import unnamed.DensityUtil;
import unnamed.LabeledCount;
import unnamed.OnWheelChangedListener;
import unnamed.TypedWheelAdapter;

public class NewWheelDatePicker extends FrameLayout {

    /**
     * The context given to initView, kept so the day wheel adapter can be rebuilt each time.
     */
    private Context context;
    private WheelView dayWheel;
    private WheelView monthWheel;
    private WheelView yearWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private OnDateChangedListener dateChangedListener;

    /**
     * The day of month at construction. It seeds selectedDay and is passed as today - 1 to every
     * DayWheelAdapter.
     */
    private int today;
    private int selectedYear;
    /**
     * Zero-based like Calendar.MONTH (0 is January), so it is used directly as the month wheel
     * index.
     */
    private int selectedMonth;
    /**
     * One-based day of month; the day wheel index is always selectedDay - 1.
     */
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;
    /**
     * No wheel sets selectedSecond or selectedExtra. They are 0 unless restored from SavedState,
     * and they are passed to the listener unchanged.
     */
    private int selectedSecond;
    private int selectedExtra;
    /**
     * Only the two-argument constructor sets this, so pickers built from XML show the date wheels
     * alone.
     */
    private boolean showTime;

    private int dayTextSize;//滚轮选择器中，日期控件的文字尺寸
    private int weekTextSize;//滚轮选择器中，周控件的文字尺寸
    private int textSize;//滚轮选择器中，文字控件的字体大小
    private int dayItemHeight;//滚轮选择器中，日期的高度
    private int itemHeight;//滚轮选择器中Item的高度

    public OnDateChangedListener getOnDateChangedListener() {
        return dateChangedListener;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.dateChangedListener = listener;
    }

    public NewWheelDatePicker(Context context) {
        // Builds a date-only picker.
        this(context, false);
    }

    public NewWheelDatePicker(Context context, boolean showTime) {
        super(context);
        // showTime must be set before initView, which reads it to choose layout weights and item
        // sizes.
        this.showTime = showTime;
        initView(context);
    }

    public NewWheelDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewWheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        dayTextSize = 19;
        weekTextSize = 13;
        // Rows are 45 dp tall when time wheels are shown and 30 dp otherwise; both heights are
        // converted to pixels once, here.
        dayItemHeight = (int) DensityUtil.toPixels(45, context);
        textSize = 19;
        itemHeight = (int) DensityUtil.toPixels(30, context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view and must contain the five wheel ids looked up below.
        layoutInflater.inflate(R.layout.widget_item_new_date_picker, this, true);
        // day
        dayWheel = (WheelView) findViewById(R.id.day_wv);
        // month
        monthWheel = (WheelView) findViewById(R.id.month_wv);
        // year
        yearWheel = (WheelView) findViewById(R.id.year_wv);
        hourWheel = (WheelView) findViewById(R.id.hour_of_day_wv);
        minuteWheel = (WheelView) findViewById(R.id.minute_wv);


        // Without time, the three date wheels share the width 9:7:12, so the year wheel gets 9/28
        // of it. With time, the five wheels share 13:10:10:7:7.
        if (!showTime) {
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            yearWheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 9));
            monthWheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 7));
            dayWheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 12));
        } else {
            yearWheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 13));
            monthWheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 10));
            dayWheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 10));
            hourWheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 7));
            minuteWheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 7));
        }

        // set wheel attributes
        dayWheel.setCyclic(true);
        monthWheel.setCyclic(true);
        yearWheel.setCyclic(true);
        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);

        yearWheel.setContentLeftAndRightPadding(2);
        monthWheel.setContentLeftAndRightPadding(2);
        dayWheel.setContentLeftAndRightPadding(2);
        hourWheel.setContentLeftAndRightPadding(2);
        minuteWheel.setContentLeftAndRightPadding(2);

        // The initial selection is the current local date and time; seconds are not read.
        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DATE);
        int selectYear = calendar.get(Calendar.YEAR);
        int selectTime = calendar.get(Calendar.MONTH);
        int selectHour = calendar.get(Calendar.HOUR_OF_DAY);
        int selectMinute = calendar.get(Calendar.MINUTE);
        selectedYear = selectYear;
        selectedMonth = selectTime;
        selectedDay = today;
        selectedHour = selectHour;
        selectedMinute = selectMinute;


        // add listeners
        dayWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Index 0 is day 1, so index 14 selects day 15.
                selectedDay = newValue + 1;
                if (dateChangedListener != null) {
                    dateChangedListener.onDateChanged(NewWheelDatePicker.this, selectedYear, selectedMonth, selectedDay,
                            selectedHour, selectedMinute, selectedSecond, selectedExtra);
                }
            }
        });

        // The month adapter gets the current zero-based month as its selected index.
        monthWheel.setViewAdapter(new TextWheelAdapter(this.context, DatePickerStrings.months, selectTime));
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMonth = newValue;
                // The day is clamped before the listener runs, so it never reports a date such as
                // 31 April. updateWheelPositions then rebuilds the day wheel for the new month.
                clampSelectedDay();

                if (NewWheelDatePicker.this.dateChangedListener != null) {
                    dateChangedListener.onDateChanged(NewWheelDatePicker.this, selectedYear, selectedMonth, selectedDay,
                            selectedHour, selectedMinute, selectedSecond, selectedExtra);
                }
                updateWheelPositions();
            }
        });

        // Year wheel index i stands for year 1970 + i; for example, 2024 is index 54.
        yearWheel.setViewAdapter(new TextWheelAdapter(this.context, DatePickerStrings.years, selectYear - 1970));
        yearWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedYear = newValue + 1970;
                // A year change can shorten February: 29 February 2024 becomes 28 February when
                // 2023 is chosen.
                clampSelectedDay();
                if (NewWheelDatePicker.this.dateChangedListener != null) {
                    dateChangedListener.onDateChanged(NewWheelDatePicker.this, selectedYear, selectedMonth, selectedDay,
                            selectedHour, selectedMinute, selectedSecond, selectedExtra);
                }
                updateWheelPositions();
            }
        });

        hourWheel.setViewAdapter(new TextWheelAdapter(this.context, DatePickerStrings.hours, selectHour));
        hourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Hour and minute indexes equal their values, and they never touch the day wheel.
                selectedHour = newValue;
                if (NewWheelDatePicker.this.dateChangedListener != null) {
                    dateChangedListener.onDateChanged(NewWheelDatePicker.this, selectedYear, selectedMonth, selectedDay,
                            selectedHour, selectedMinute, selectedSecond, selectedExtra);
                }
            }
        });

        minuteWheel.setViewAdapter(new TextWheelAdapter(this.context, DatePickerStrings.minutes, selectMinute));
        minuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMinute = newValue;
                if (NewWheelDatePicker.this.dateChangedListener != null) {
                    dateChangedListener.onDateChanged(NewWheelDatePicker.this, selectedYear, selectedMonth, selectedDay,
                            selectedHour, selectedMinute, selectedSecond, selectedExtra);
                }
            }
        });
        // the wheels open on today
        updateWheelPositions();
    }


    /**
     * The day wheel is rebuilt first so its item count fits the month before any wheel is
     * positioned. The other wheels are then moved to the selected values.
     */
    private void updateWheelPositions() {
        updateDayWheel();
        yearWheel.setCurrentItem(selectedYear - 1970);
        monthWheel.setCurrentItem(selectedMonth);
        hourWheel.setCurrentItem(selectedHour);
        minuteWheel.setCurrentItem(selectedMinute);
    }

    private void updateDayWheel() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedYear, selectedMonth, selectedDay);
        // A new adapter is built each time because the number of days and their weekday labels
        // change with the month.
        DayWheelAdapter dayWheelAdapter = new DayWheelAdapter(context, R.layout.widget_item_add_trans_wheelview_item_day, today - 1);
        dayWheelAdapter.setItems(getDayList());
        dayWheel.setViewAdapter(dayWheelAdapter);
        // This needs selectedDay to fall within the month, which clampSelectedDay keeps true after
        // year and month changes.
        dayWheel.setCurrentItem(selectedDay - 1);
    }

    // 生成天数列表
    private List<LabeledCount> getDayList() {
        List<LabeledCount> days = new ArrayList<LabeledCount>();

        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedYear, this.selectedMonth, selectedDay);
        // selectedDay must already fall within the month; otherwise the lenient Calendar rolls
        // into the next month and returns that month's length. February 2024, for example, yields
        // 29 items.
        int dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//得到某年某月的当前最大天数

        for (int i = 1; i <= dayOfMonth; i++) {
            LabeledCount dayCount = new LabeledCount();
            dayCount.newBeanArray(i);

            calendar = Calendar.getInstance();
            calendar.set(selectedYear, this.selectedMonth, i);
            int mDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDays index 0 is read
            // for Sunday.
            dayCount.setLabel(DatePickerStrings.weekDays[mDayOfWeek - 1]);

            days.add(dayCount);
        }
        return days;
    }

    // 日期滚动后，若选中的日超过当月最大天数，则取当月最后一天
    private void clampSelectedDay() {
        // Day 1 is set before year and month so the intermediate date cannot roll over. For
        // example, on 31 March, setting the month to February with the day left at 31 would move
        // the calendar into March and report 31 days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, selectedDay 31 with selectedMonth 3 (April) becomes 30.
        if (selectedDay > maxDay) {
            selectedDay = maxDay;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // All seven selected values are saved alongside the parent's state.
        return new SavedState(superState, selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute, selectedSecond, selectedExtra);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        selectedYear = ss.getYear();
        selectedMonth = ss.getMonth();
        selectedDay = ss.getDay();
        selectedHour = ss.getHour();
        selectedMinute = ss.getMinute();
        selectedSecond = ss.getSixthValue();
        selectedExtra = ss.getSeventhValue();
    }

    /**
     * Holds the seven selected ints across recreation, written and read in the same order, year
     * through seventhValue.
     */
    static class SavedState extends BaseSavedState {
        private final int year;
        private final int month;
        private final int day;
        private final int hour;
        private final int minute;
        private final int sixthValue;
        private final int seventhValue;

        private SavedState(Parcelable superState, int selectedYear, int selectedMonth, int selectedDay, int selectedHour, int selectedMinute, int selectedSecond, int selectedExtra) {
            super(superState);
            this.year = selectedYear;
            this.month = selectedMonth;
            this.day = selectedDay;
            this.hour = selectedHour;
            this.minute = selectedMinute;
            this.sixthValue = selectedSecond;
            this.seventhValue = selectedExtra;
        }

        /**
         * Reads the ints in the order writeToParcel wrote them; changing either order mixes up the
         * values.
         */
        private SavedState(Parcel in) {
            super(in);
            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
            hour = in.readInt();
            minute = in.readInt();
            sixthValue = in.readInt();
            seventhValue = in.readInt();
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSixthValue() {
            return sixthValue;
        }

        public int getSeventhValue() {
            return seventhValue;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(year);
            out.writeInt(month);
            out.writeInt(day);
            out.writeInt(hour);
            out.writeInt(minute);
            out.writeInt(sixthValue);
            out.writeInt(seventhValue);
        }

        /**
         * Android uses CREATOR to rebuild this state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * selectedMonth is zero-based and selectedDay is one-based; sixthValue and seventhValue carry
     * selectedSecond and selectedExtra.
     */
    public interface OnDateChangedListener {
        void onDateChanged(NewWheelDatePicker picker, int selectedYear, int selectedMonth, int selectedDay, int selectedHour, int selectedMinute, int sixthValue, int seventhValue);
    }

    /**
     * Renders each LabeledCount as a day number with its weekday label. todayIndex holds the
     * zero-based index of the construction-day date.
     */
    class DayWheelAdapter extends TypedWheelAdapter<LabeledCount> {
        int todayIndex;

        private int itemLayoutRes;
        private LayoutInflater inflater3;

        public DayWheelAdapter(Context context, int itemLayoutRes, int todayIndex) {
            super(context, itemLayoutRes);
            this.itemLayoutRes = itemLayoutRes;

            this.inflater3 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.todayIndex = todayIndex;
        }

        @Override
        public long getItemId(int i) {
            // The day number is the item id, so ids run from 1 to the month length.
            return getItem(i).getCount();
        }

        @Override
        public View getItemView(int i, View convertView, ViewGroup parent) {
            DayViewHolder hold = null;
            final LabeledCount dayTimes = getItem(i);
            // A row is inflated and its views cached in a DayViewHolder only when there is no
            // recycled view to reuse.
            if (null == convertView) {
                hold = new DayViewHolder();
                convertView = this.inflater3.inflate(itemLayoutRes, null, false);

                hold.container = (LinearLayout) convertView.findViewById(R.id.wheelview_item_day_ll);
                hold.blankText = (TextView) convertView.findViewById(R.id.day_blank_tv);
                hold.dayText = (TextView) convertView.findViewById(R.id.day_tv);
                hold.weekText = (TextView) convertView.findViewById(R.id.week_tv);
                hold.dayText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                hold.weekText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                convertView.setTag(hold);
            } else {
                hold = (DayViewHolder) convertView.getTag();
            }

            // For example, count 5 shows "5日".
            String day = dayTimes.getCount() + "日";
            hold.dayText.setText(day);
            hold.weekText.setText(dayTimes.getLabel());

            hold.dayText.setTextColor(Color.BLACK);
            // With time wheels, the weekday sits under the day number in a 45 dp row. Without
            // them, the two sit side by side in a 30 dp row, and the blank text is shown only for
            // days 1 to 9.
            if (showTime) {
                hold.dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, dayTextSize);
                hold.weekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, weekTextSize);
                hold.container.setOrientation(LinearLayout.VERTICAL);
                hold.container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dayItemHeight));
                LinearLayout.LayoutParams weekTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                weekTextViewParams.leftMargin = 0;
                // In the stacked layout, the weekday text's left margin is reset to 0.
                hold.weekText.setLayoutParams(weekTextViewParams);
            } else {
                hold.blankText.setVisibility(dayTimes.getCount() < 10 ? View.VISIBLE : View.GONE);
                hold.dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                hold.weekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                hold.container.setOrientation(LinearLayout.HORIZONTAL);
                hold.container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight));
            }
            return convertView;
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        class DayViewHolder {
            LinearLayout container;
            TextView blankText;
            TextView dayText;
            TextView weekText;
        }
    }

    /**
     * Shows the array's strings as single centred black lines, sized like the day rows so every
     * wheel has the same item height.
     */
    class TextWheelAdapter extends ArrayWheelAdapter<String> {
        /**
         * position records the index last rendered, and selectedIndex the value given to the
         * constructor.
         */
        int position;
        int selectedIndex;

        public TextWheelAdapter(Context context, String[] scrollArr, int selectValue) {
            super(context, scrollArr);
            selectedIndex = selectValue;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextColor(Color.BLACK);
            view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            // Uses the same size and height pairs as DayWheelAdapter: dayTextSize and
            // dayItemHeight with time wheels, and textSize and itemHeight without them.
            if (showTime) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, dayTextSize);
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dayItemHeight));
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight));
            }
            view.setLines(1);
            view.setGravity(Gravity.CENTER);
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            // Records the index before handing rendering to ArrayWheelAdapter.
            this.position = index;
            convertView = super.getItemView(index, convertView, parent);
            return convertView;
        }
    }
}
