/*
 * Holds the state of one salary screen: which period is shown, its base pay, overtime income,
 * subsidies and deductions, and the amount being typed. prepare must complete first, because it
 * reads countDay and sets start. The period moves then change start, and queryStatistics loads
 * that period, creating its sheet if needed; the group items, pay and checkMoney only make sense
 * after that. An edit goes setEditingItem, then checkMoney, then saveMoney or discardInput.
 * Database work runs on DISK and its results arrive on the main thread; period moves and the item
 * lists use the fields directly on the caller's thread.
 */
package unnamed;

import com.beltezo.overtime.R;
import com.beltezo.overtime.count.CountViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * One pay period's salary: base pay and overtime income, and the period's sheet of subsidies and
 * deductions (made from the selected types, the ones that record themselves with their monthly
 * amount, when the period is first shown). An amount that is typed in is checked: a deduction may
 * not be more than the period's pay, and an amount that differs from what its type records every
 * month is saved only when confirmed.
 */
public class ChargebackModel {
    /** The model's database work runs in order on one thread, so a save is read by the next load. */
    private static final Scheduler DISK = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Read from preferences by prepare; it is 1 until then.
     */
    private int countDay = 1;
    /** The start of the shown period. */
    private long start;
    /**
     * base and overtime are refreshed by each queryStatistics. base is the first comma-separated
     * field of the overtimeSetting preference.
     */
    private double base;
    private double overtime;
    /**
     * The stored sheet of the shown period. subsidies and deductions are its two JSON lists after
     * parsing, and saveMoney writes them back into it.
     */
    private SalaryDetail sheet;
    private List<SalaryDetail.Entry> subsidies = new ArrayList<>();
    private List<SalaryDetail.Entry> deductions = new ArrayList<>();
    /**
     * The row being typed into, or null. setEditingItem sets it, and discardInput or
     * setEditingItem(null) clears it.
     */
    private MoneyInputBinder.Model.Data editing;

    /** Shows the period that holds today. */
    public Completable prepare() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                countDay = NumberParser.parseIntOrDefault(AppHolder.database.preferenceDao().getValue("countDay"), 1);
                // After this, start is always a period start, which move and the queries rely on;
                // before this runs, start is 0.
                start = CountViewModel.periodOf(System.currentTimeMillis(), countDay)[0];
            }
        }).subscribeOn(DISK).observeOn(AndroidSchedulers.mainThread());
    }

    public void previousPeriod() {
        move(-1);
    }

    public void nextPeriod() {
        move(1);
    }

    public void previousYear() {
        move(-12);
    }

    public void nextYear() {
        move(12);
    }

    private void move(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        // Example with countDay 5: a start on the 5th moved by -12 lands on the 5th one year
        // earlier, and periodOf keeps that as a period start.
        calendar.add(Calendar.MONTH, months);
        start = CountViewModel.periodOf(calendar.getTimeInMillis(), countDay)[0];
    }

    /** The period's first and last day, such as 2026.12.05-2027.01.04. */
    public Observable<String> queryTitle() {
        // The end is exclusive, so one millisecond is taken off to show the period's last day.
        long[] period = CountViewModel.periodOf(start, countDay);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return Observable.just(format.format(new Date(period[0])) + "-" + format.format(new Date(period[1] - 1)));
    }

    /** Loads the period (making its sheet when it has none) and gives its summary. */
    public Observable<SummaryBinder.Model.Data> queryStatistics() {
        final long[] period = CountViewModel.periodOf(start, countDay);
        return on(new Callable<SummaryBinder.Model.Data>() {
            @Override
            public SummaryBinder.Model.Data call() {
                // String.valueOf turns a missing preference into the text "null" instead of
                // throwing; base is taken from the first comma-separated field.
                String[] setting = String.valueOf(AppHolder.database.preferenceDao().getValue("overtimeSetting")).split(",");
                base = NumberFormatUtils.parseDoubleSafely(setting[0]);
                // Reset before summing, so reloading a period does not add its income twice.
                overtime = 0;
                for (OvertimeRecord record : AppHolder.database.overtimeDao().getRecordsBetween(period[0], period[1])) {
                    overtime += record.getIncome();
                }
                // The sheet id is the start's year and month as the digits yyyyMM, so each period,
                // which starts in its own month, has exactly one sheet.
                int id = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(new Date(period[0])));
                sheet = AppHolder.database.salarySheetDao().getAt(id);
                if (sheet == null) {
                    // base is read above this point because newSheet uses it to compute percentage
                    // deductions.
                    sheet = newSheet(id);
                    AppHolder.database.salarySheetDao().save(sheet);
                }
                subsidies = SalaryDetail.entries(sheet.subsidy);
                deductions = SalaryDetail.entries(sheet.deductions);
                // Example: base 5000, overtime 300, subsidies 200 and deductions 500 give 5000
                // after deductions, 300 of overtime and 500 deducted.
                return new SummaryBinder.Model.Data(pay() - sum(deductions), overtime, sum(deductions));
            }
        });
    }

    private SalaryDetail newSheet(int id) {
        SalaryDetail sheet = new SalaryDetail();
        sheet.id = id;
        List<SalaryDetail.Entry> income = new ArrayList<>();
        for (IncomeType type : AppHolder.database.subsidyDao().getAll()) {
            if (type.selected == 1) {
                // Only selected types get a row, and a type that does not record itself starts at
                // 0.
                income.add(new SalaryDetail.Entry(type.id, type.name, type.autoRecord == 1 ? type.amount : 0));
            }
        }
        List<SalaryDetail.Entry> paid = new ArrayList<>();
        for (PayType type : AppHolder.database.deductionsDao().getAll()) {
            if (type.selected == 1) {
                // deductType 0 means a percentage of base, so 10 percent of 5000 is 500; any other
                // deductType uses the type's fixed money. A type that does not record itself
                // starts at 0.
                double amount = type.autoRecord != 1 ? 0 : type.deductType == 0 ? base * type.percent / 100 : type.money;
                paid.add(new SalaryDetail.Entry((int) type.id, type.name, amount));
            }
        }
        sheet.subsidy = SalaryDetail.json(income);
        sheet.deductions = SalaryDetail.json(paid);
        return sheet;
    }

    /** What the period pays before deductions: base pay, overtime and subsidies. */
    private double pay() {
        return base + overtime + sum(subsidies);
    }

    private static double sum(List<SalaryDetail.Entry> entries) {
        double total = 0;
        for (SalaryDetail.Entry entry : entries) {
            total += entry.amount;
        }
        return total;
    }

    /** The subsidies, as amounts to type in (after the summary row). */
    public List<Object> firstGroupItems() {
        return inputs(1, subsidies, 1);
    }

    /** Base pay and overtime income, to read. */
    public List<Object> firstGroupExtras() {
        return Arrays.<Object>asList(new DetailBinder.Model.Entry(ResourceUtils.getString(R.string.overtime_013), base),
                new DetailBinder.Model.Entry(ResourceUtils.getString(R.string.chargeback_overtime), overtime));
    }

    /** The deductions, as amounts to type in (after the first group and its section). */
    public List<Object> secondGroupItems() {
        // The first deduction's position counts the summary row, the subsidies, two more rows and
        // then one more. With 3 subsidies it is 1 + 3 + 2 + 1 = 7.
        return inputs(2, deductions, 1 + subsidies.size() + 2 + 1);
    }

    public List<Object> secondGroupExtras() {
        return Collections.emptyList();
    }

    private List<Object> inputs(int group, List<SalaryDetail.Entry> entries, int firstPosition) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            SalaryDetail.Entry entry = entries.get(i);
            // The row matching the edited group and index is marked selected, so the edit mark
            // survives when the list is rebuilt.
            boolean selected = editing != null && editing.group == group && editing.index == i;
            items.add(new MoneyInputBinder.Model.Data(group, i, entry.name, entry.amount, firstPosition + i, selected));
        }
        return items;
    }

    /** An amount is being typed in. */
    public boolean isEditMode() {
        return editing != null;
    }

    public void setEditingItem(MoneyInputBinder.Model.Data item) {
        editing = item;
    }

    /**
     * ["", ""] when the amount can be saved; else the message and "1" when it may be saved
     * anyway, "0" when it can only be discarded.
     */
    public Observable<List<String>> checkMoney(final double money) {
        // The edited row is captured now; the check itself runs later on DISK against the pay from
        // the last load.
        final MoneyInputBinder.Model.Data item = editing;
        return on(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                if (item == null) {
                    return Arrays.asList("", "");
                }
                // A deduction larger than the pay before deductions can only be discarded: with
                // pay of 5500, a deduction of 6000 is refused with "0". The placeholders in the
                // message are replaced as plain text.
                if (item.group == 2 && money > pay()) {
                    return Arrays.asList(ResourceUtils.getString(R.string.chargeback_too_much)
                            .replace("%1$s", item.name).replace("%2$s", NumberFormatUtils.formatDecimal(pay())), "0");
                }
                SalaryDetail.Entry entry = (item.group == 1 ? subsidies : deductions).get(item.index);
                double monthly = monthlyAmount(item.group, entry.id);
                // Percentage deductions, and types that do not record themselves, give -1 and are
                // never flagged. A fixed amount of 200 typed as 250 asks for confirmation with
                // "1".
                if (monthly >= 0 && monthly != money) {
                    return Arrays.asList(ResourceUtils.getString(R.string.chargeback_differs)
                            .replace("%1$s", item.name).replace("%2$s", NumberFormatUtils.formatDecimal(monthly)), "1");
                }
                return Arrays.asList("", "");
            }
        });
    }

    /** What the type records every month, or -1 when it doesn't record itself. */
    private double monthlyAmount(int group, int id) {
        if (group == 1) {
            IncomeType type = AppHolder.database.subsidyDao().getAt(id);
            return type == null || type.autoRecord != 1 ? -1 : type.amount;
        }
        PayType type = AppHolder.database.deductionsDao().getAt(id);
        return type == null || type.autoRecord != 1 || type.deductType == 0 ? -1 : type.money;
    }

    /** Stores the typed amount on the period's sheet. */
    public void saveMoney(String money) {
        final MoneyInputBinder.Model.Data item = editing;
        if (item == null) {
            return;
        }
        (item.group == 1 ? subsidies : deductions).get(item.index).amount = NumberFormatUtils.parseDoubleSafely(money);
        // The entry was changed in memory first, and then both lists are written back into the
        // sheet, even if only one of them changed. The save is queued on DISK, so a later
        // queryStatistics, which also runs on DISK, reads the new sheet.
        sheet.subsidy = SalaryDetail.json(subsidies);
        sheet.deductions = SalaryDetail.json(deductions);
        // The current sheet is captured, so a queryStatistics that runs before the write still
        // leaves this sheet as the one saved.
        final SalaryDetail saved = sheet;
        DISK.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                AppHolder.database.salarySheetDao().save(saved);
            }
        });
    }

    /** Drops what was typed: the sheet keeps its amount. */
    public void discardInput() {
        editing = null;
    }

    private static <T> Observable<T> on(Callable<T> call) {
        // Every query runs on the single DISK thread, after any save queued before it, and
        // delivers its result on the main thread.
        return Observable.fromCallable(call).subscribeOn(DISK).observeOn(AndroidSchedulers.mainThread());
    }
}
