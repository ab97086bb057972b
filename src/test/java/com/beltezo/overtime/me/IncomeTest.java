/*
 * Tests the income (subsidy) type screens against the subsidy table and the per-month salary
 * sheets. Before each test, two types are stored: Meals (200, auto-record on, selected) and Travel
 * (0, off, not selected). IncomeSettingActivity lists only the selected types. IncomeListActivity
 * adds, toggles and deletes types and, on confirmation, writes the selection into the current
 * month's sheet only. EditIncomeActivity sets one type's amount and auto-record flag.
 * IncomeTypeManager posts ChangedEvent on RxBus after each committed change, and the tests wait on
 * that event before reading the database.
 */
package com.beltezo.overtime.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.me.incomesetting.EditIncomeActivity;
import com.beltezo.overtime.me.incomesetting.IncomeListActivity;
import com.beltezo.overtime.me.incomesetting.IncomeSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppHolder;
import unnamed.IncomeType;
import unnamed.IncomeTypeManager;
import unnamed.RxBus;
import unnamed.SalaryDetail;

public class IncomeTest extends AppTest {
    /**
     * Row ids returned by save, used to link sheet entries and to open the editor on a given type.
     */
    private int meals;
    private int travel;

    @Before
    public void types() throws Exception {
        AppHolder.initDatabase(false);
        meals = add("Meals", 200, 1, 1);
        travel = add("Travel", 0, 0, 0);
    }

    /**
     * Stores a new type and returns the row id that save gives back, narrowed to int.
     */
    private static int add(String name, double amount, int auto, int selected) throws Exception {
        IncomeType type = new IncomeType();
        type.name = name;
        type.amount = amount;
        type.autoRecord = auto;
        type.selected = selected;
        return inBackground(() -> (int) AppHolder.database.subsidyDao().save(type));
    }

    /**
     * Wraps the checked exception so the method can be called inline inside assertions and wait
     * lambdas.
     */
    private static List<IncomeType> stored() {
        try {
            return inBackground(() -> AppHolder.database.subsidyDao().getAll());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.rvContent);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void theSubsidiesListTheSelectedTypesAndOpenTheirEditor() throws Exception {
        IncomeSettingActivity.Companion.open();
        IncomeSettingActivity screen = startNext(IncomeSettingActivity.class);
        // Two items: a header row at index 0, then Meals. Travel is left out because it is not
        // selected.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 2);
        assertEquals(app.getString(R.string.overtime_119), screen.getTitle().toString());
        assertEquals("Meals", name(list(screen), 1));
        assertEquals("200.00", ((TextView) list(screen).getChildAt(1).findViewById(R.id.tvAmount)).getText().toString());
        // Meals was stored with autoRecord 1, so its row shows the income_auto_on text and its 200
        // formatted to two decimals.
        assertEquals(app.getString(R.string.income_auto_on), ((TextView) list(screen).getChildAt(1).findViewById(R.id.tvAuto)).getText().toString());

        // The header's action opens the type list, and a type row opens its editor.
        list(screen).getChildAt(0).findViewById(R.id.tvAction).performClick();
        assertEquals(IncomeListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list(screen).getChildAt(1).performClick();
        assertEquals(EditIncomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Index 1 is Travel, in insertion order. Saving it as selected through the manager grows
        // the open list to three rows without reopening the screen.
        IncomeType selected = stored().get(1);
        selected.selected = 1;
        IncomeTypeManager.save(selected);
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 3);
    }

    @Test
    public void theTypeListAddsTogglesAndDeletesAndCommitsFromThisMonthOn() throws Exception {
        // a sheet of last month and one of this month; Meals is on both
        int thisMonth = inBackground(IncomeTypeManager::currentSheetId);
        // An id whose last two digits are 01 steps back by 89 (1501 becomes 1412), and any other
        // id steps back by one.
        int lastMonth = thisMonth % 100 == 1 ? thisMonth - 89 : thisMonth - 1;
        for (int id : new int[] {lastMonth, thisMonth}) {
            SalaryDetail sheet = new SalaryDetail();
            sheet.id = id;
            List<SalaryDetail.Entry> entries = new ArrayList<>();
            // Both sheets list Meals at 200 in their subsidy JSON, which marks Meals as in use for
            // the delete check below.
            entries.add(new SalaryDetail.Entry(meals, "Meals", 200));
            sheet.subsidy = SalaryDetail.json(entries);
            inBackground(() -> {
                AppHolder.database.salarySheetDao().save(sheet);
                return null;
            });
        }
        IncomeListActivity.Companion.open();
        IncomeListActivity screen = startNext(IncomeListActivity.class);
        // Three rows: the header plus Meals and Travel, with the check shown only on the selected
        // Meals.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, list(screen).getChildAt(1).findViewById(R.id.ivCheck).getVisibility());   // Meals
        assertEquals(View.GONE, list(screen).getChildAt(2).findViewById(R.id.ivCheck).getVisibility());      // Travel

        // add a type by name; an empty name is refused
        list(screen).getChildAt(0).findViewById(R.id.tvAction).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Confirming with an empty name shows income_name_empty and adds nothing.
        add.findViewById(R.id.tvEnter).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.income_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etName)).setText("Housing");
        add.findViewById(R.id.tvEnter).performClick();
        // Housing becomes a fourth row and a third stored type, confirmed by the overtime_137
        // toast.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 4);
        assertEquals(app.getString(R.string.overtime_137), ShadowToast.getTextOfLatestToast());
        assertEquals(3, stored().size());

        // toggle: Meals off, Travel on
        list(screen).getChildAt(1).performClick();
        settle(20);
        list(screen).getChildAt(2).performClick();
        settle(20);
        assertEquals(View.GONE, list(screen).getChildAt(1).findViewById(R.id.ivCheck).getVisibility());
        assertEquals(View.VISIBLE, list(screen).getChildAt(2).findViewById(R.id.ivCheck).getVisibility());

        // edit mode: an unused type goes at once, a used one asks first
        screen.findViewById(R.id.tv_title_right).performClick();
        settle(20);
        assertEquals(app.getString(R.string.overtime_142), ((TextView) screen.findViewById(R.id.tv_title_right)).getText().toString());
        assertEquals(3, list(screen).getAdapter().getItemCount());
        // Housing is on no sheet, so it is deleted at once with the overtime_094 toast.
        list(screen).getChildAt(2).findViewById(R.id.tvDelete).performClick();       // Housing
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 2);
        assertEquals(app.getString(R.string.overtime_094), ShadowToast.getTextOfLatestToast());
        list(screen).getChildAt(0).findViewById(R.id.tvDelete).performClick();       // Meals, on the sheets
        // Comparing against the add dialog makes the wait end only once a new confirm dialog is
        // showing. Cancelling it leaves both types stored.
        waitUntil(() -> ShadowDialog.getLatestDialog() != add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(2, stored().size());
        // A second tap leaves edit mode before the selection is committed.
        screen.findViewById(R.id.tv_title_right).performClick();
        settle(20);

        // leave through the enter button: confirm, then the selection applies from this month on
        List<Object> changed = new ArrayList<>();
        RxBus.getInstance().toObservable(IncomeTypeManager.ChangedEvent.class).subscribe(changed::add);
        // Leaving asks for confirmation. Confirming finishes the screen and, once ChangedEvent
        // arrives, the stored selection has flipped.
        screen.findViewById(R.id.tvEnter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
        waitUntil(() -> !changed.isEmpty());
        assertEquals(0, stored().get(0).selected);
        assertEquals(1, stored().get(1).selected);
        // This month's sheet now lists only Travel, while last month's sheet keeps Meals, so the
        // change applies from the current month on.
        List<SalaryDetail.Entry> now = SalaryDetail.entries(inBackground(() -> AppHolder.database.salarySheetDao().getAt(thisMonth)).subsidy);
        assertEquals(1, now.size());
        assertEquals("Travel", now.get(0).name);
        List<SalaryDetail.Entry> before = SalaryDetail.entries(inBackground(() -> AppHolder.database.salarySheetDao().getAt(lastMonth)).subsidy);
        assertEquals(1, before.size());
        assertEquals("Meals", before.get(0).name);
    }

    @Test
    public void theEditorStoresTheAmountAndAutoRecordWhenConfirmed() throws Exception {
        List<Object> changed = new ArrayList<>();
        RxBus.getInstance().toObservable(IncomeTypeManager.ChangedEvent.class).subscribe(changed::add);
        // Opens the editor on Travel by its id, and the title becomes the type's name followed by
        // overtime_140.
        EditIncomeActivity.Companion.launch(travel);
        EditIncomeActivity editor = startNext(EditIncomeActivity.class);
        waitUntil(() -> ("Travel" + app.getString(R.string.overtime_140)).equals(editor.getTitle().toString()));
        assertEquals(View.GONE, editor.findViewById(R.id.digitKeyboard).getVisibility());
        editor.findViewById(R.id.tvAuto).performClick();
        // Tapping tvAuto brings up the digit keyboard, which starts hidden.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.digitKeyboard).getVisibility());
        // The digits 1, 5 and 0 build 150, shown as 150.00.
        for (int id : new int[] {R.id.one, R.id.five, R.id.zero}) {
            editor.findViewById(id).performClick();
        }
        assertEquals("150.00", ((TextView) editor.findViewById(R.id.etMoney)).getText().toString());
        editor.findViewById(R.id.tv_save).performClick();
        // Cancelling the save dialog keeps the editor open and stores nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.tv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(editor.isFinishing());
        waitUntil(() -> !changed.isEmpty());
        // Travel started at amount 0 with autoRecord 0. After the tvAuto tap and the confirmed
        // save, it holds 150 and 1.
        assertEquals(150.0, stored().get(1).amount, 0);
        assertEquals(1, stored().get(1).autoRecord);
    }
}
