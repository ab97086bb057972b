/*
 * Exercises the overtime pay settings screen, its digit keyboard, the settings history and the
 * screen for choosing the count day. Rows are addressed by an index into a fixed order: base
 * salary, hourly wage, workday, weekend and holiday. In each row et_right holds an amount and
 * et_right_2 a rate, and type() presses keyboard keys by character. Each day type's amount is its
 * rate times the hourly wage. A save stores the overtimeSetting preference as five comma-separated
 * numbers in the same row order.
 */
package com.beltezo.overtime.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.me.MeViewModel;
import com.beltezo.overtime.me.counttime.CountTimeActivity;
import com.beltezo.overtime.setting.history.SettingHistoryActivity;
import com.beltezo.overtime.widget.digitalkeyboard.NewDigitInputPanel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppHolder;
import unnamed.OvertimeChangedEvent;
import unnamed.PrefsHelper;
import unnamed.RxBus;

public class SettingsTest extends AppTest {

    private SettingActivity open() {
        // The database is initialised only when none exists, so a second open() in the same test
        // keeps the first save's data, which the history check relies on.
        if (AppHolder.database == null) {
            AppHolder.initDatabase(false);
        }
        SettingActivity.initTitleView();
        SettingActivity screen = startNext(SettingActivity.class);
        // The base salary cell stays empty until the stored settings are shown.
        waitUntil(() -> !cell(screen, 0, R.id.et_right).isEmpty());
        return screen;
    }

    private static String cell(SettingActivity screen, int row, int cell) {
        // Maps row 0 to 4 onto the five row views; any other index throws
        // ArrayIndexOutOfBoundsException.
        View rowView = screen.findViewById(new int[] {R.id.v_base, R.id.v_hour, R.id.v_work, R.id.v_weekend, R.id.v_holiday}[row]);
        return ((TextView) rowView.findViewById(cell)).getText().toString();
    }

    private static void tap(SettingActivity screen, int row, int cell) {
        View rowView = screen.findViewById(new int[] {R.id.v_base, R.id.v_hour, R.id.v_work, R.id.v_weekend, R.id.v_holiday}[row]);
        rowView.findViewById(cell).performClick();
    }

    /** Types on the digit keyboard: digits, '.', '+', '-', '=', 'k' for OK, 'd' for delete. */
    private static void type(android.app.Activity screen, String keys) {
        for (char key : keys.toCharArray()) {
            int id;
            switch (key) {
                case '.': id = R.id.dot; break;
                case '+': id = R.id.add; break;
                case '-': id = R.id.subtract; break;
                case '=': id = R.id.equal; break;
                case 'k': id = R.id.ok; break;
                case 'd': id = R.id.delete; break;
                // Any character that is neither a digit nor one of the listed keys falls outside
                // this table and throws.
                default: id = new int[] {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
                        R.id.six, R.id.seven, R.id.eight, R.id.nine}[key - '0'];
            }
            screen.findViewById(id).performClick();
        }
        // A single settle after the whole key sequence lets the derived cells update.
        settle(20);
    }

    @Test
    public void theScreenShowsTheStoredSettingsAndATapOpensTheKeyboard() {
        SettingActivity screen = open();
        // A new database holds a zero base salary and hourly wage with rates 1.5, 2 and 3.
        assertEquals("0.00", cell(screen, 0, R.id.et_right));
        assertEquals("0.00", cell(screen, 1, R.id.et_right));
        assertEquals("1.50", cell(screen, 2, R.id.et_right_2));
        assertEquals("3.00", cell(screen, 4, R.id.et_right_2));
        assertEquals(app.getString(R.string.overtime_015), cell(screen, 2, R.id.tv_des));
        // Tapping a rate cell also opens the keyboard, and iv_control hides it again.
        tap(screen, 3, R.id.et_right_2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.digitKeyboard).getVisibility());
        screen.findViewById(R.id.iv_control).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.digitKeyboard).getVisibility());
    }

    @Test
    public void theSalaryRulesDeriveHourlyWageAmountsAndRates() {
        SettingActivity screen = open();
        tap(screen, 0, R.id.et_right);
        type(screen, "4350k");
        assertEquals("4350", cell(screen, 0, R.id.et_right));
        assertEquals("25.00", cell(screen, 1, R.id.et_right));     // 4350 / 21.75 / 8
        assertEquals("37.50", cell(screen, 2, R.id.et_right));     // 1.5 x 25
        // The holiday amount is 3 × 25 = 75.
        assertEquals("75.00", cell(screen, 4, R.id.et_right));

        tap(screen, 1, R.id.et_right);
        type(screen, "40k");
        // Typing the hourly wage directly re-derives the amounts, here 1.5 × 40 = 60, but leaves
        // the typed base salary untouched.
        assertEquals("60.00", cell(screen, 2, R.id.et_right));
        assertEquals("4350", cell(screen, 0, R.id.et_right));

        tap(screen, 3, R.id.et_right_2);
        type(screen, "2.5k");
        // A weekend rate of 2.5 on the 40 hourly wage gives 2.5 × 40 = 100.
        assertEquals("100.00", cell(screen, 3, R.id.et_right));

        tap(screen, 4, R.id.et_right);
        type(screen, "100k");
        assertEquals("2.50", cell(screen, 4, R.id.et_right_2));     // 100 / 40

        tap(screen, 1, R.id.et_right);
        type(screen, "0k");
        tap(screen, 2, R.id.et_right);
        type(screen, "30k");
        assertEquals("0.00", cell(screen, 2, R.id.et_right_2));     // no hourly wage: rate 0
    }

    @Test
    public void resetShowsTheDefaultsWithoutSavingAndSaveNeedsAnHourlyWage() throws Exception {
        SettingActivity screen = open();
        tap(screen, 1, R.id.et_right);
        type(screen, "30k");
        // Reset shows the default values again, hourly 0.00 and weekend 2.00, while the stored
        // preference still reads "0,0,1.5,2,3", because the typed 30 was never saved.
        screen.findViewById(R.id.tv_reset).performClick();
        settle(100);
        assertEquals("0.00", cell(screen, 1, R.id.et_right));
        assertEquals("2.00", cell(screen, 3, R.id.et_right_2));
        assertEquals("0,0,1.5,2,3", inBackground(() -> AppHolder.database.preferenceDao().getValue("overtimeSetting")));

        // With an hourly wage of 0 the save is refused: a toast appears and the screen stays open.
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals(app.getString(R.string.overtime_078), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void saveStoresTheSettingsPostsTheEventsAndAddsAHistoryEntry() throws Exception {
        List<Object> events = new ArrayList<>();
        // Subscribes to every bus event before the screen opens, so the two save events are
        // recorded in the order they are posted.
        RxBus.getInstance().toObservable(Object.class).subscribe(events::add);
        // Set to true beforehand, so the test can show that saving clears it.
        PrefsHelper.putBoolean("key_boolean_1", true);
        SettingActivity screen = open();
        tap(screen, 0, R.id.et_right);
        type(screen, "3480k");
        tap(screen, 3, R.id.et_right_2);
        type(screen, "2.5k");
        screen.findViewById(R.id.tv_title_right).performClick();
        assertTrue(screen.isFinishing());
        waitUntil(() -> events.size() >= 2);
        assertTrue(events.get(0) instanceof MeViewModel.InfoChangedEvent);
        assertTrue(events.get(1) instanceof OvertimeChangedEvent);
        // A base of 3480 derives an hourly wage of 3480 / 21.75 / 8 = 20, stored together with the
        // rates 1.5, 2.5 and 3 in row order.
        assertEquals("3480.0,20.0,1.5,2.5,3.0", inBackground(() -> AppHolder.database.preferenceDao().getValue("overtimeSetting")));
        // The weekend rate is also written to the salary type at index 1.
        assertEquals(2.5, inBackground(() -> AppHolder.database.salaryTypeDao().getAt(1)).getRate(), 0);
        assertFalse(PrefsHelper.getBoolean("key_boolean_1", true));

        // a second save: the history lists both, newest first
        screen = open();
        tap(screen, 0, R.id.et_right);
        type(screen, "1740k");
        screen.findViewById(R.id.tv_save).performClick();
        // The second save is settled before the history opens, so both entries exist.
        settle(200);
        SettingHistoryActivity.start();
        SettingHistoryActivity history = startNext(SettingHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_content);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1740.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_month)).getText().toString());
        // The newest entry comes first; its hourly wage is 1740 / 21.75 / 8 = 10.
        assertEquals("10.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_hour)).getText().toString());
        assertEquals("3480.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_month)).getText().toString());
    }

    @Test
    public void theKeyboardComputesAndLimitsWhatIsTyped() {
        SettingActivity screen = open();
        NewDigitInputPanel keyboard = screen.findViewById(R.id.digitKeyboard);
        List<String> results = new ArrayList<>();
        List<String> expressions = new ArrayList<>();
        List<String> submitted = new ArrayList<>();
        keyboard.setDigitPanelListener(new NewDigitInputPanel.DigitPanelListener() {
            @Override
            public void onSubmit(String submitValue) {
                submitted.add(submitValue);
            }

            @Override
            public void onExpressionChanged(CharSequence value) {
                expressions.add(value.toString());
            }

            @Override
            public void onOperatorModeChanged(boolean isOperated) {
            }

            @Override
            public void onResultChanged(String result) {
                results.add(result);
            }
        });
        type(screen, "12.345");                       // two decimals at most
        assertEquals("12.34", last(results));
        type(screen, "d");
        // Delete drops the last decimal digit, leaving 12.3.
        assertEquals("12.30", last(results));
        type(screen, "+8-0.3");
        assertEquals("12.3+8-0.3", last(expressions));
        // The expression evaluates to 12.3 + 8 − 0.3 = 20.
        assertEquals("20.00", last(results));
        // '=' collapses the expression to its result before OK submits it.
        type(screen, "=k");
        assertEquals("20", last(submitted));          // OK hands over the value shown
        type(screen, "1234567890");                   // nine integer digits at most
        assertEquals("123456789.00", last(results));
        screen.findViewById(R.id.delete).performLongClick();
        assertEquals("0.00", last(results));
        type(screen, "12.d");                         // delete takes the dot alone
        assertEquals("12.00", last(results));
        type(screen, "k1.5+1.5=.5");                  // a dot after a whole result
        // 1.5 + 1.5 = 3, and the dot then continues that result into 3.5.
        assertEquals("3.50", last(results));
        type(screen, "k");
        assertEquals("3.5", last(submitted));
        type(screen, "999999999+12");                 // past 999 999 999.99: a warning
        assertEquals(app.getString(R.string.widget_004), last(expressions));
    }

    /**
     * Returns the newest value the listener reported; it throws if the list is still empty.
     */
    private static String last(List<String> values) {
        return values.get(values.size() - 1);
    }

    @Test
    public void theCountPeriodIsChosenFromTheDaysOfTheMonth() throws Exception {
        // Initialises a new database, since this test doesn't go through open().
        AppHolder.initDatabase(false);
        List<Object> events = new ArrayList<>();
        RxBus.getInstance().toObservable(MeViewModel.InfoChangedEvent.class).subscribe(events::add);
        CountTimeActivity.initTitleView();
        CountTimeActivity screen = startNext(CountTimeActivity.class);
        settle(100);
        ListView days = screen.findViewById(R.id.lv_content);
        // The list has 28 day rows, and row i is titled i + 1 followed by overtime_031.
        assertEquals(28, days.getAdapter().getCount());
        assertEquals("1" + app.getString(R.string.overtime_031), ((TextView) days.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.iv_next).getVisibility());
        assertEquals(View.GONE, days.getChildAt(5).findViewById(R.id.iv_next).getVisibility());
        // Tapping row 5 stores day 6 (position + 1), finishes the screen and posts exactly one
        // InfoChangedEvent.
        days.performItemClick(days.getChildAt(5), 5, 5);
        waitUntil(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals("6", inBackground(() -> AppHolder.database.preferenceDao().getValue("countDay")));
        assertEquals(1, events.size());
    }
}
