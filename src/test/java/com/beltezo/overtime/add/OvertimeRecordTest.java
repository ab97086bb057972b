/*
 * Drives the add-overtime screen and the count screen end to end, using a freshly opened database
 * whose overtime setting gives an hourly wage of 20. Helpers turn the selection panel's
 * NumberPicker wheels by scrolling them and tap the on-screen keypad. Saved records are read back
 * through the DAO on the background executor. The tests check the income formula (hours times rate
 * times wage), saving and editing records, the order in which back closes things, the guide
 * dialog, and the count screen's period totals and deletion.
 */
package com.beltezo.overtime.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.count.CountActivity;
import com.beltezo.overtime.setting.SettingActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppHolder;
import unnamed.KeyValueRecord;
import unnamed.OvertimeChangedEvent;
import unnamed.OvertimeRecord;
import unnamed.PrefsHelper;
import unnamed.RxBus;

public class OvertimeRecordTest extends AppTest {

    @Before
    public void database() throws Exception {
        // Opens a new database for each test; AppTest closes it after the test.
        AppHolder.initDatabase(false);
        // The values after the wage are the rates the salary wheel picks: index 0 gives 1.5 and
        // index 1 gives 2, as the income checks below show.
        setting("overtimeSetting", "4000,20,1.5,2,3");     // hourly wage 20
    }

    private static void setting(String key, String value) throws Exception {
        // The lambda returns null only because inBackground takes a Callable.
        inBackground(() -> {
            AppHolder.database.preferenceDao().saveAll(new KeyValueRecord(key, value));
            return null;
        });
    }

    private AddActivity openAdd(boolean guide) {
        // key_boolean_1 set to true makes the guide dialog appear when the screen opens, as the
        // guide test shows.
        PrefsHelper.putBoolean("key_boolean_1", guide);
        // initTitleView starts AddActivity, whose intent startNext then takes and builds.
        AddActivity.initTitleView();
        AddActivity screen = startNext(AddActivity.class);
        // The salary text is filled in only after the screen's data has loaded, so it serves as
        // the readiness signal.
        waitUntil(() -> text(screen, R.id.tv_salary_bottom).length() > 0);
        settle(100);
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The wheels of the panel, as the user sees them. */
    private static NumberPicker wheel(AddActivity screen, int index) {
        // Child 1 of sv_select is the row that holds the wheels, and index is a wheel's position
        // in that row.
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.sv_select)).getChildAt(1);
        return (NumberPicker) row.getChildAt(index);
    }

    /** Scrolls a wheel by hand to an item. */
    private static void scroll(NumberPicker wheel, int index) {
        settle(50);
        // Scrolls one pixel per step, with the sign chosen from the current value, until getValue
        // reports the target or 5000 steps have passed.
        for (int i = 0; i < 5000 && wheel.getValue() != index; i++) {
            wheel.scrollBy(0, wheel.getValue() < index ? -1 : 1);
        }
        // Callers read the screen's texts only after this settle.
        settle(20);
    }

    private static List<OvertimeRecord> records() {
        try {
            // The range 0 to Long.MAX_VALUE covers every stored time.
            return inBackground(() -> AppHolder.database.overtimeDao().getRecordsBetween(0, Long.MAX_VALUE));
        } catch (Exception e) {
            // Wrapped as unchecked so records() can be called inside waitUntil and stream lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static void type(android.app.Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            // k presses ok, + presses add and = presses equal; any other character must be a digit
            // whose value indexes the keypad array ('5' - '0' is 5, so R.id.five).
            int id = c == 'k' ? R.id.ok : c == '+' ? R.id.add : c == '=' ? R.id.equal
                    : new int[] {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
                    R.id.six, R.id.seven, R.id.eight, R.id.nine}[c - '0'];
            screen.findViewById(id).performClick();
        }
        settle(20);
    }

    /** The add screen's date, as its resources write it. */
    private String datePattern() {
        // Built from the app's own string resources so the expected date is written the way the
        // screen writes it.
        return "yyyy" + app.getString(R.string.overtime_084) + "MM" + app.getString(R.string.overtime_085)
                + "dd" + app.getString(R.string.overtime_031);
    }

    @Test
    public void theIncomeIsHoursTimesRateTimesHourlyWageAndIsSaved() throws Exception {
        AddActivity screen = openAdd(false);
        // The screen opens on today's date.
        assertEquals(new SimpleDateFormat(datePattern()).format(new Date()), text(screen, R.id.tv_date_bottom));

        screen.findViewById(R.id.ll_time).performClick();

        settle(20);
        // The time panel shows two wheels and keeps the third gone; the date panel below shows all
        // three.
        assertEquals(View.VISIBLE, wheel(screen, 1).getVisibility());
        assertEquals(View.GONE, wheel(screen, 2).getVisibility());
        // Wheel 0 at 2 and wheel 1 at 1 make 2 hours 30 minutes, which is the 2.5 hours used in
        // the income check.
        scroll(wheel(screen, 0), 2);
        scroll(wheel(screen, 1), 1);
        assertEquals("2" + app.getString(R.string.overtime_025) + "30" + app.getString(R.string.overtime_086), text(screen, R.id.tv_time_bottom));
        assertEquals("75.00", text(screen, R.id.tv_income));          // 2.5 x 1.5 x 20
        // overtime_018 is the hint shown for a computed income; a typed income shows overtime_040
        // instead, as the next test checks.
        assertEquals(app.getString(R.string.overtime_018), text(screen, R.id.tv_tips));

        screen.findViewById(R.id.ll_salary).performClick();

        settle(20);
        // Index 1 picks the setting's second rate, 2.
        scroll(wheel(screen, 0), 1);
        assertEquals("100.00", text(screen, R.id.tv_income));         // 2.5 x 2 x 20

        screen.findViewById(R.id.ll_work_type).performClick();

        settle(20);
        // Work type index 3 is saved as class type 3, as checked below.
        scroll(wheel(screen, 0), 3);
        // Closing the panel hides the whole selection view.
        screen.findViewById(R.id.v_wheel_close).performClick();
        settle(20);
        assertEquals(View.GONE, screen.findViewById(R.id.sv_select).getVisibility());

        screen.findViewById(R.id.ll_date).performClick();

        settle(20);
        assertEquals(View.VISIBLE, wheel(screen, 2).getVisibility());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Moves one year back from the preselected year; day index 4 is the fifth day, which the
        // screen shows as 05.
        scroll(wheel(screen, 0), wheel(screen, 0).getValue() - 1);
        scroll(wheel(screen, 2), 4);
        assertTrue(text(screen, R.id.tv_date_bottom).startsWith((year - 1) + app.getString(R.string.overtime_084)));
        assertTrue(text(screen, R.id.tv_date_bottom).endsWith(app.getString(R.string.overtime_085) + "05" + app.getString(R.string.overtime_031)));

        screen.findViewById(R.id.tv_save).performClick();

        settle(20);
        // Saving finishes the screen at once, but the write completes on a background thread, so
        // the test waits for the record.
        assertTrue(screen.isFinishing());
        waitUntil(() -> !records().isEmpty());
        OvertimeRecord saved = records().get(0);
        assertEquals(100.0, saved.getIncome(), 0);
        assertEquals(2.5, saved.getDuration(), 0);
        // Parsing a date-only text gives local midnight, so the saved time is the chosen day's
        // start.
        assertEquals(new SimpleDateFormat(datePattern()).parse(text(screen, R.id.tv_date_bottom)).getTime(), saved.getTime());
        assertEquals(3, saved.getClassType());
        assertEquals(1, saved.getDateType());
        assertEquals(2.0, saved.getSalaryTimes(), 0);
        // automatic is 1 for a computed income and 0 for a typed one, as the second test shows.
        assertEquals(1, saved.getAutomatic());
        assertTrue(saved.getCreatedTime() > 0);

        // the next record shows the work type chosen last, and keeps it when saved untouched
        AddActivity next = openAdd(false);
        waitUntil(() -> text(next, R.id.tv_work_type_bottom).length() > 0);
        assertTrue(text(next, R.id.tv_work_type_bottom).startsWith(app.getString(R.string.base_007)));
        next.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> records().size() == 2);
        // Both records, including the second one saved untouched, carry class type 3.
        assertTrue(records().stream().allMatch(r -> r.getClassType() == 3));
    }

    @Test
    public void aTypedIncomeIsKeptAndBackClosesPanelThenKeyboardThenScreen() throws Exception {
        AddActivity screen = openAdd(false);
        // Tapping the income opens the keypad, where 12+3= evaluates to 15.
        screen.findViewById(R.id.rl_income).performClick();
        settle(20);
        type(screen, "12+3=");
        assertEquals("15.00", text(screen, R.id.tv_income));
        assertEquals(app.getString(R.string.overtime_040), text(screen, R.id.tv_tips));
        // The first back press closes only the keypad.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.input_board).getVisibility());

        screen.findViewById(R.id.ll_work_type).performClick();

        settle(20);
        // A back press with the wheel panel open closes the panel and leaves the screen open.
        screen.onBackPressed();
        settle(20);
        assertEquals(View.GONE, screen.findViewById(R.id.sv_select).getVisibility());
        assertFalse(screen.isFinishing());

        // Tapping the remark hint raises the soft keyboard.
        screen.findViewById(R.id.tv_remarks_tips).performClick();
        settle(100);
        InputMethodManager input = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(input).isSoftInputVisible());
        ((TextView) screen.findViewById(R.id.tv_remarks_bottom)).setText("night shift");

        // iv_right_001 saves the record just as tv_save does, keeping the typed income and the
        // remark text.
        screen.findViewById(R.id.iv_right_001).performClick();

        settle(20);
        waitUntil(() -> !records().isEmpty());
        assertEquals(15.0, records().get(0).getIncome(), 0);
        assertEquals(0, records().get(0).getAutomatic());
        assertEquals("night shift", records().get(0).getRemarks());
    }

    @Test
    public void theGuideLeadsToTheSalarySettingsAndTheNewRatesApply() throws Exception {
        AddActivity screen = openAdd(true);
        // The latest dialog is the guide that openAdd(true) made the screen show.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.tv_enter).performClick();
        settle(50);
        assertFalse(guide.isShowing());
        // Entering the guide stores false under key_boolean_1, the flag that openAdd set to true.
        assertFalse(PrefsHelper.getBoolean("key_boolean_1", true));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        // The new setting changes the wage to 30, and the OvertimeChangedEvent posted afterward is
        // what the open screen reacts to; settle(300) waits for it.
        setting("overtimeSetting", "4000,30,1.5,2,3");
        RxBus.getInstance().post(new OvertimeChangedEvent());
        settle(300);
        screen.findViewById(R.id.ll_time).performClick();
        settle(20);
        scroll(wheel(screen, 0), 1);
        assertEquals("45.00", text(screen, R.id.tv_income));          // 1 x 1.5 x 30
    }

    @Test
    public void editingARecordOfAnotherYearKeepsItsDate() throws Exception {
        // Thirteen months back always falls in an earlier year, so a date check against the
        // current year would differ.
        OvertimeRecord old = record(at(-13, 5, 0), 2, 1, 80);
        inBackground(() -> {
            AppHolder.database.overtimeDao().saveAll(old);
            return null;
        });
        OvertimeRecord stored = records().get(0);
        // The screen is handed the record with its work type and salary standard attached, looked
        // up at positions 2 and 1.
        stored.setCategory(inBackground(() -> AppHolder.database.workTypeDao().getAt(2)));
        stored.setSalaryStandard(inBackground(() -> AppHolder.database.salaryTypeDao().getAt(1)));
        PrefsHelper.putBoolean("key_boolean_1", false);
        AddActivity.startEdit(stored);
        AddActivity edit = startNext(AddActivity.class);
        // The edit screen shows the record's own date, not one in the current year.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(old.getTime())), text(edit, R.id.tv_date_bottom));
        edit.findViewById(R.id.tv_save).performClick();
        // A nonzero modifiedTime shows the edit has been saved, and the record's time must be
        // unchanged.
        waitUntil(() -> records().get(0).getModifiedTime() > 0);
        assertEquals(old.getTime(), records().get(0).getTime());
    }

    @Test
    public void aSettingWithoutHourlyWageGivesNoComputedIncome() throws Exception {
        // A setting holding only one value has no hourly wage, so any duration gives 0.00.
        setting("overtimeSetting", "4000");
        AddActivity screen = openAdd(false);
        screen.findViewById(R.id.ll_time).performClick();
        scroll(wheel(screen, 0), 3);
        assertEquals("0.00", text(screen, R.id.tv_income));
    }

    private static long at(int monthOffset, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * level is stored as date type and the rate is level + 1.5: level 0 gives 1.5 and level 2
     * gives 3.5.
     */
    private static OvertimeRecord record(long time, double hours, int level, double income) {
        OvertimeRecord record = new OvertimeRecord();
        record.setTime(time);
        record.setDuration(hours);
        record.setDateType(level);
        record.setClassType(2);
        record.setSalaryTimes(level + 1.5);
        record.setIncome(income);
        return record;
    }

    @Test
    public void theCountScreenListsThisPeriodAndEditsAndDeletesRecords() throws Exception {
        // the period starts on countDay: the day before it is left out, countDay itself is in
        int countDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 2;
        // countDay never exceeds today's day of the month, so the current period starts on
        // countDay of this month.
        setting("countDay", String.valueOf(countDay));
        inBackground(() -> {
            // The period holds only the first and last records: the second falls an hour before
            // countDay and the third falls a month later. The totals are therefore 60 + 40 = 100
            // income and 2 + 1.5 = 3.5 hours, split 2.0 at level 0 and 1.5 at level 2.
            AppHolder.database.overtimeDao().saveAll(
                    record(at(0, countDay, 0), 2, 0, 60),
                    record(at(0, countDay, 0) - 3600_000L, 3, 0, 90),
                    record(at(1, countDay, 0), 4, 0, 120),
                    record(at(0, countDay, 12), 1.5, 2, 40));
            return null;
        });
        CountActivity.initTitleView();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<CountActivity> controller = Robolectric.buildActivity(CountActivity.class, intent).setup();
        CountActivity count = controller.get();
        RecyclerView list = count.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("100.00", text(count, R.id.tv_income));
        assertEquals("3.5", text(count, R.id.tv_time_hours));
        assertEquals("2.0", text(count, R.id.tv_time_works));
        assertEquals("1.5", text(count, R.id.tv_time_holidays));

        // edit the newest record: the add screen opens with it, and saving replaces it
        list.getChildAt(1).findViewById(R.id.rl_root).performClick();
        settle(50);
        AddActivity edit = startNext(AddActivity.class);
        waitUntil(() -> text(edit, R.id.tv_work_type_bottom).length() > 0);
        assertEquals(app.getString(R.string.base_006), text(edit, R.id.tv_work_type_bottom));
        assertEquals("40.00", text(edit, R.id.tv_income));
        edit.findViewById(R.id.rl_income).performClick();
        settle(20);
        // Typing 50 and ok replaces the income, so the header becomes 60 + 50 = 110.
        type(edit, "50k");
        edit.findViewById(R.id.tv_save).performClick();
        settle(20);
        waitUntil(() -> records().stream().anyMatch(r -> r.getIncome() == 50));
        // The edit replaced the record rather than adding one, so there are still 4.
        assertEquals(4, records().size());
        // Pausing and resuming, as when coming back from the edit screen, is followed by the
        // header showing the new total.
        controller.pause().resume();
        waitUntil(() -> "110.00".equals(text(count, R.id.tv_income)));
        assertEquals("110.00", text(count, R.id.tv_income));

        // delete it: the list and the header follow
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("60.00", text(count, R.id.tv_income));
        assertEquals(3, records().size());
    }
}
