/*
 * Drives the pay-deduction screens end to end against a newly initialised database. It covers the
 * settings screen that lists the selected deductions, the type list where types are added, toggled
 * and deleted, and the editor for one type. Each test reads the stored types back through
 * stored(), so it can check row positions on screen against indices in the deductions table. The
 * type-list test writes two salary sheets before it opens the screen, so it can show that
 * confirming rewrites only the current month's sheet. The editor test swaps the RxJava io
 * scheduler and must restore it before it returns.
 */
package com.beltezo.overtime.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.me.paysetting.EditPayActivity;
import com.beltezo.overtime.me.paysetting.PayListActivity;
import com.beltezo.overtime.me.paysetting.PaySettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppHolder;
import unnamed.IncomeTypeManager;
import unnamed.PayType;
import unnamed.PayTypeRepository;
import unnamed.RxBus;
import unnamed.SalaryDetail;

public class PayTest extends AppTest {

    @Before
    public void database() {
        // Runs before every test so each one starts from the initial set of deduction types; every
        // row and index number used below assumes that starting set.
        AppHolder.initDatabase(false);
    }

    /**
     * Reads all stored deduction types through inBackground and rethrows any checked failure as an
     * unchecked one, so the helper can be used inside waitUntil lambdas and plain assertions
     * alike.
     */
    private static List<PayType> stored() {
        try {
            return inBackground(() -> AppHolder.database.deductionsDao().getAll());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.rvContent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The settings list shows four rows. Row 0 carries the action that opens the type list, and
     * each deduction sits one row below its index in stored(), which is why tapping row 2 opens
     * the editor with the id of stored index 1.
     */
    @Test
    public void theDeductionsListTheSelectedOnesAndOpenTheirEditor() {
        PaySettingActivity.Companion.open();
        PaySettingActivity screen = startNext(PaySettingActivity.class);
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 4);
        assertEquals(app.getString(R.string.overtime_121), screen.getTitle().toString());
        assertEquals(app.getString(R.string.database_009), text(list(screen).getChildAt(1), R.id.tvName));
        assertEquals(app.getString(R.string.database_011), text(list(screen).getChildAt(3), R.id.tvName));

        list(screen).getChildAt(0).findViewById(R.id.tvAction).performClick();
        assertEquals(PayListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list(screen).getChildAt(2).performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditPayActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(stored().get(1).id, editor.getLongExtra("data_key", -1));

        // Clearing selected on stored index 2 and saving it through the repository, without
        // touching the screen, must remove one row from the open list; this shows that the list
        // follows repository saves.
        PayType tax = stored().get(2);
        tax.selected = 0;
        PayTypeRepository.save(tax);
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 3);
    }

    @Test
    public void theTypeListTogglesAddsDeletesAndAppliesFromThisMonthOn() throws Exception {
        // The current sheet id; the previous month's id is derived from it on the next line.
        int thisMonth = inBackground(IncomeTypeManager::currentSheetId);
        // Treats the last two digits of a sheet id as the month. An id ending in 01 steps back 89
        // to the twelfth month of the previous hundred, so 1501 becomes 1412; any other id steps
        // back by one.
        int lastMonth = thisMonth % 100 == 1 ? thisMonth - 89 : thisMonth - 1;
        // The id of stored index 2. It is written into both sheets as a 300 deduction under the
        // database_011 name, so the later toggle can be seen to change only the current sheet.
        long tax = stored().get(2).id;
        for (int id : new int[] {lastMonth, thisMonth}) {
            SalaryDetail sheet = new SalaryDetail();
            sheet.id = id;
            List<SalaryDetail.Entry> entries = new ArrayList<>();
            entries.add(new SalaryDetail.Entry((int) tax, app.getString(R.string.database_011), 300));
            sheet.deductions = SalaryDetail.json(entries);
            inBackground(() -> {
                AppHolder.database.salarySheetDao().save(sheet);
                return null;
            });
        }
        PayListActivity.Companion.open();
        PayListActivity screen = startNext(PayListActivity.class);
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 4);

        // Adding "Union fee" through the dialog raises the row count from four to five and stores
        // a fourth type, which is why the cancelled delete below still finds four stored types.
        list(screen).getChildAt(0).findViewById(R.id.tvAction).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("Union fee");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEnter).performClick();
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 5);
        assertEquals(app.getString(R.string.overtime_137), ShadowToast.getTextOfLatestToast());

        list(screen).getChildAt(3).performClick();            // Income tax off
        settle(20);
        list(screen).getChildAt(4).performClick();            // Union fee on
        settle(20);
        // Row 3 no longer shows its check after the tap; each tap is settled before the next one
        // so the two toggles don't overlap.
        assertEquals(View.GONE, list(screen).getChildAt(3).findViewById(R.id.ivCheck).getVisibility());

        screen.findViewById(R.id.tv_title_right).performClick();
        settle(20);
        list(screen).getChildAt(2).findViewById(R.id.tvDelete).performClick();   // Income tax is on the sheets
        // The confirmation dialog appears asynchronously, so the wait checks both that the latest
        // dialog has tv_cancel and that it is showing. Cancelling it must leave all four types
        // stored.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(4, stored().size());
        screen.findViewById(R.id.tv_title_right).performClick();
        settle(20);

        List<Object> updated = new ArrayList<>();
        // Subscribes before confirming so the repository's UpdateEvent cannot be missed; the
        // stored values are read only after that event has arrived.
        RxBus.getInstance().toObservable(PayTypeRepository.UpdateEvent.class).subscribe(updated::add);
        screen.findViewById(R.id.tvEnter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The screen finishes as soon as the dialog is confirmed, while the save itself completes
        // later, hence the wait on the event.
        assertTrue(screen.isFinishing());
        waitUntil(() -> !updated.isEmpty());
        assertEquals(0, stored().get(2).selected);
        assertEquals(1, stored().get(3).selected);
        // The current sheet's deductions are rebuilt from the selected types only, so its single
        // entry is the added type, while the previous month's sheet still holds its original
        // entry.
        List<SalaryDetail.Entry> now = SalaryDetail.entries(inBackground(() -> AppHolder.database.salarySheetDao().getAt(thisMonth)).deductions);
        assertEquals(1, now.size());
        assertEquals("Union fee", now.get(0).name);
        assertEquals(app.getString(R.string.database_011), SalaryDetail.entries(inBackground(() -> AppHolder.database.salarySheetDao().getAt(lastMonth)).deductions).get(0).name);
    }

    /**
     * Opens the editor for the given stored index and waits until the title ends with
     * overtime_140. The full title is the type's name followed by that text, so the wait also
     * covers reading the type.
     */
    private EditPayActivity edit(int row) {
        EditPayActivity.Companion.launch(stored().get(row).id);
        EditPayActivity editor = startNext(EditPayActivity.class);
        waitUntil(() -> editor.getTitle().toString().endsWith(app.getString(R.string.overtime_140)));
        return editor;
    }

    @Test
    public void theEditorSetsAPercentOrASumAndSavesWhenConfirmed() {
        EditPayActivity editor = edit(0);
        assertEquals(app.getString(R.string.database_009) + app.getString(R.string.overtime_140), editor.getTitle().toString());
        // clType stays hidden until automatic recording is switched on with tvAuto.
        assertEquals(View.GONE, editor.findViewById(R.id.clType).getVisibility());
        editor.findViewById(R.id.tvAuto).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.clType).getVisibility());
        ((RadioGroup) editor.findViewById(R.id.rgType)).check(R.id.rbPercent);
        assertEquals(app.getString(R.string.overtime_154), ((TextView) editor.findViewById(R.id.tvPayDes)).getText().toString());
        // With the percent option checked, the eight key fills etMoney with 8.00, and saving then
        // stores deductType 0 with percent 8.
        editor.findViewById(R.id.eight).performClick();
        assertEquals("8.00", ((TextView) editor.findViewById(R.id.etMoney)).getText().toString());
        editor.findViewById(R.id.tv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(editor.isFinishing());
        waitUntil(() -> stored().get(0).autoRecord == 1);
        assertEquals(0, stored().get(0).deductType);
        assertEquals(8.0, stored().get(0).percent, 0);

        // the tax is worked out by itself, or typed
        EditPayActivity tax = edit(2);
        // For stored index 2, switching auto on shows clSetting instead of rgType, and tvUnitDes
        // hides clSetting again. Cancelling the save dialog keeps the editor open.
        tax.findViewById(R.id.tvAuto).performClick();
        assertEquals(View.GONE, tax.findViewById(R.id.rgType).getVisibility());
        assertEquals(View.VISIBLE, tax.findViewById(R.id.clSetting).getVisibility());
        tax.findViewById(R.id.tvUnitDes).performClick();
        assertEquals(View.GONE, tax.findViewById(R.id.clSetting).getVisibility());
        tax.findViewById(R.id.tv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(tax.isFinishing());

        // confirmed before the type has loaded: nothing is saved and the screen stays
        long id = stored().get(1).id;
        // The io scheduler is replaced by an executor that drops every task, so the type is never
        // loaded. Confirming a save in that state must neither store anything nor finish the
        // screen.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(command -> { }));
        try {
            EditPayActivity.Companion.launch(id);
            EditPayActivity early = startNext(EditPayActivity.class);
            early.findViewById(R.id.tv_save).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            assertFalse(early.isFinishing());
        } finally {
            // Restoring the default handler in finally keeps the swapped scheduler from reaching
            // later tests, even when an assertion above fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
