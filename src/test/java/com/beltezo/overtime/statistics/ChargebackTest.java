/*
 * Checks the pay-period summary screen: the period in its title, the arrows and menu that move it,
 * the totals it shows, and the checks applied to amounts typed into a row. Every test starts from
 * a database holding a 5000 base salary, a 200 Meals subsidy that is recorded automatically, and
 * one 60 overtime record made a minute earlier, and waits until the list has nine rows. Rows are
 * found by their tvName text among the attached child views, and type() enters whole numbers
 * through the digit keyboard.
 */
package com.beltezo.overtime.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.add.AddActivity;
import com.beltezo.overtime.add.AddOverTimeModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppHolder;
import unnamed.IncomeType;
import unnamed.KeyValueRecord;
import unnamed.OvertimeRecord;
import unnamed.RxBus;

// tall enough to show the whole list
@Config(qualifiers = "w360dp-h1400dp")
public class ChargebackTest extends AppTest {
    /**
     * Set anew by open() before each test.
     */
    private ChargebackActivity screen;

    @Before
    public void open() throws Exception {
        AppHolder.initDatabase(false);
        IncomeType meals = new IncomeType();
        meals.name = "Meals";
        meals.amount = 200;
        meals.autoRecord = 1;
        meals.selected = 1;
        inBackground(() -> {
            // The stored settings give a base of 5000 and an hourly wage of 20, with rates 1.5, 2
            // and 3.
            AppHolder.database.preferenceDao().saveAll(new KeyValueRecord("overtimeSetting", "5000,20,1.5,2,3"));
            AppHolder.database.subsidyDao().save(meals);
            AppHolder.database.overtimeDao().saveAll(record(60));
            return null;
        });
        ChargebackActivity.Companion.navigate();
        screen = startNext(ChargebackActivity.class);
        waitUntil(() -> list().getAdapter().getItemCount() == 9);
    }

    private static OvertimeRecord record(double income) {
        OvertimeRecord record = new OvertimeRecord();
        // Stamped one minute before now, so the record falls inside the current period.
        record.setTime(System.currentTimeMillis() - 60_000);
        record.setIncome(income);
        return record;
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.rvContent);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private View row(String name) {
        // Searches only the views currently attached to the list; a name that is not among them
        // ends in an AssertionError.
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView label = list().getChildAt(i).findViewById(R.id.tvName);
            if (label != null && name.equals(label.getText().toString())) {
                return list().getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String amount(String name) {
        return ((TextView) row(name).findViewById(R.id.tvAmount)).getText().toString();
    }

    private void type(String name, String digits) {
        row(name).performClick();
        settle(20);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.digitKeyboard).getVisibility());
        // Accepts digits only; any other character indexes outside the key table.
        for (char c : digits.toCharArray()) {
            screen.findViewById(new int[] {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
                    R.id.six, R.id.seven, R.id.eight, R.id.nine}[c - '0']).performClick();
        }
        screen.findViewById(R.id.tvEnter).performClick();
        settle(100);
    }

    @Test
    public void theTitleShowsThePeriodAndTheArrowsAndMenuMoveIt() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // The expected title runs from the first day of the current month to its last: the start
        // is set to day 1, and the end is one month later, less one day.
        String now = format.format(start.getTime()) + "-" + format.format(end.getTime());
        assertEquals(now, screen.getTitle().toString());

        screen.findViewById(R.id.iv_center_left).performClick();
        // The left arrow moves the period back one month, so the new title must begin with the
        // previous month's first day.
        waitUntil(() -> !now.equals(screen.getTitle().toString()));
        start.add(Calendar.MONTH, -1);
        assertTrue(screen.getTitle().toString().startsWith(format.format(start.getTime()) + "-"));
        // Tapping the title brings back the current period.
        screen.findViewById(R.id.iv_center_title).performClick();
        waitUntil(() -> now.equals(screen.getTitle().toString()));

        screen.findViewById(R.id.iv_right_001).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        ListView items = findList(menu.getContentView());
        // The menu has three entries: entry 0 moves to the previous year and entry 2 opens
        // AddActivity.
        assertEquals(3, items.getAdapter().getCount());
        items.performItemClick(new View(screen), 0, 0);                     // the previous year
        waitUntil(() -> screen.getTitle().toString().startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1)));
        screen.findViewById(R.id.iv_right_001).performClick();
        findList(shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(new View(screen), 2, 2);
        assertEquals(AddActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches the popup's content depth-first and returns the first ListView it finds, or null if
     * there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theListSumsThePeriodAndTypedAmountsAreChecked() throws Exception {
        assertEquals("5,260.00", text(R.id.tvNet));                // 5000 + 60 overtime + 200 meals
        assertEquals("60.00", text(R.id.tvOvertime));
        assertEquals("200.00", amount("Meals"));
        assertEquals(app.getString(R.string.overtime_006), ((TextView) list().getChildAt(8).findViewById(R.id.tvSection)).getText().toString());

        // no conflict: saved at once
        type(app.getString(R.string.database_009), "100");
        assertEquals(View.GONE, screen.findViewById(R.id.digitKeyboard).getVisibility());
        waitUntil(() -> "100.00".equals(text(R.id.tvDeductions)));
        // 5260 − 100 = 5160.
        assertEquals("5,160.00", text(R.id.tvNet));

        // differs from what Meals records every month: saved when confirmed
        type("Meals", "300");
        // 300 differs from the 200 that Meals records, so the new amount is saved only once the
        // dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "300.00".equals(amount("Meals")));
        // 5000 + 60 + 300 − 100 = 5260.
        assertEquals("5,260.00", text(R.id.tvNet));

        // a deduction above the period's pay can only be discarded
        type(app.getString(R.string.database_011), "99999");
        // The message template takes the row's name as %1$s, and only the text before %2$s is
        // compared, because the rest depends on the period's pay.
        String tooMuch = app.getString(R.string.chargeback_too_much).replace("%1$s", app.getString(R.string.database_011));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()
                .startsWith(tooMuch.substring(0, tooMuch.indexOf("%2$s"))));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(100);
        assertEquals(View.GONE, screen.findViewById(R.id.digitKeyboard).getVisibility());
        // Confirming discards the amount: the row stays at 0.00 and the keyboard closes.
        assertEquals("0.00", amount(app.getString(R.string.database_011)));

        // it reloads when a record changes elsewhere
        inBackground(() -> {
            AppHolder.database.overtimeDao().saveAll(record(40));
            return null;
        });
        // After the RefreshEvent the screen reloads, and the overtime total covers both records:
        // 60 + 40 = 100.
        RxBus.getInstance().post(new AddOverTimeModel.RefreshEvent());
        waitUntil(() -> "100.00".equals(text(R.id.tvOvertime)));
    }
}
