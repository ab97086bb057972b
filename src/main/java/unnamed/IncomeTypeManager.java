package unnamed;

import com.beltezo.overtime.R;
import com.beltezo.overtime.count.CountViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The subsidy types (t_subsidy) and their use on the salary sheets. The type list's selection
 * changes stay pending until committed; a commit applies them to the types and to the current pay
 * period's sheet, from this month on, leaving earlier sheets as they were.
 */
public class IncomeTypeManager {

    /** Posted when subsidies changed, so the screens that show them reload. */
    public static class ChangedEvent {
    }

    private static boolean editMode;
    private static final List<IncomeType> types = new ArrayList<>();
    private static final Map<Integer, Boolean> pending = new HashMap<>();

    /** A new visit of the type list: no edit mode, nothing pending. */
    public static synchronized void prepare() {
        editMode = false;
        pending.clear();
        types.clear();
    }

    public static synchronized boolean isEditMode() {
        return editMode;
    }

    public static synchronized void setEditMode(boolean edit) {
        editMode = edit;
    }

    public static Observable<List<IncomeTypeBinder.Model.Item>> queryIncomeTypes() {
        return io(new Callable<List<IncomeTypeBinder.Model.Item>>() {
            @Override
            public List<IncomeTypeBinder.Model.Item> call() {
                List<IncomeType> all = AppHolder.database.subsidyDao().getAll();
                synchronized (IncomeTypeManager.class) {
                    types.clear();
                    types.addAll(all);
                    return getIncomeTypes(editMode);
                }
            }
        });
    }

    /** The loaded types as rows, with the pending selection. */
    public static synchronized List<IncomeTypeBinder.Model.Item> getIncomeTypes(boolean edit) {
        List<IncomeTypeBinder.Model.Item> items = new ArrayList<>();
        for (IncomeType type : types) {
            IncomeTypeBinder.Model.Item item = new IncomeTypeBinder.Model.Item();
            item.typeId = type.id;
            item.name = type.name;
            item.selected = isSelected(type);
            item.editMode = edit;
            items.add(item);
        }
        return items;
    }

    private static boolean isSelected(IncomeType type) {
        Boolean changed = pending.get(type.id);
        return changed != null ? changed : type.selected == 1;
    }

    public static synchronized List<IncomeTypeBinder.Model.Item> toggleIncomeType(int typeId) {
        for (IncomeType type : types) {
            if (type.id == typeId) {
                pending.put(typeId, !isSelected(type));
            }
        }
        return getIncomeTypes(editMode);
    }

    public static ActionButtonBinder.Model.Item getAddTypeItem() {
        ActionButtonBinder.Model.Item item = new ActionButtonBinder.Model.Item();
        item.actionType = 3;
        item.text = ResourceUtils.getString(R.string.overtime_131);
        item.isHideSettingsBtn = true;
        return item;
    }

    /** Adds an unselected type; a name that is empty or taken is refused with its message. */
    public static Completable addIncomeType(final String name) {
        return io(new Action() {
            @Override
            public void run() {
                if (name.trim().isEmpty()) {
                    throw new IllegalArgumentException(ResourceUtils.getString(R.string.income_name_empty));
                }
                for (IncomeType type : AppHolder.database.subsidyDao().getAll()) {
                    if (type.name.equals(name.trim())) {
                        throw new IllegalArgumentException(ResourceUtils.getString(R.string.income_name_exists));
                    }
                }
                IncomeType type = new IncomeType();
                type.name = name.trim();
                AppHolder.database.subsidyDao().save(type);
            }
        });
    }

    /** Deletes a type that no sheet uses and gives 0; a type in use is kept and its id given. */
    public static Observable<Integer> checkUsage(final int typeId) {
        return io(new Callable<Integer>() {
            @Override
            public Integer call() {
                for (SalaryDetail sheet : AppHolder.database.salarySheetDao().getAll()) {
                    for (SalaryDetail.Entry entry : SalaryDetail.entries(sheet.subsidy)) {
                        if (entry.id == typeId) {
                            return typeId;
                        }
                    }
                }
                delete(typeId);
                return 0;
            }
        });
    }

    /** Deletes a type; the sheets keep their entries of it. */
    public static Completable deleteIncomeType(final int typeId) {
        return io(new Action() {
            @Override
            public void run() {
                delete(typeId);
            }
        });
    }

    private static void delete(int typeId) {
        AppHolder.database.subsidyDao().delete(typeId);
        synchronized (IncomeTypeManager.class) {
            for (Iterator<IncomeType> it = types.iterator(); it.hasNext(); ) {
                if (it.next().id == typeId) {
                    it.remove();
                }
            }
            pending.remove(typeId);
        }
        RxBus.getInstance().post(new ChangedEvent());
    }

    /** Applies the pending selection to the types and to this period's sheet, if it has one. */
    public static void commitChanges() {
        final Map<Integer, Boolean> changes;
        synchronized (IncomeTypeManager.class) {
            changes = new HashMap<>(pending);
            pending.clear();
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SalaryDetail sheet = AppHolder.database.salarySheetDao().getAt(currentSheetId());
                List<SalaryDetail.Entry> entries = sheet == null ? null : SalaryDetail.entries(sheet.subsidy);
                for (Map.Entry<Integer, Boolean> change : changes.entrySet()) {
                    IncomeType type = AppHolder.database.subsidyDao().getAt(change.getKey());
                    if (type == null) {
                        continue;
                    }
                    type.selected = change.getValue() ? 1 : 0;
                    AppHolder.database.subsidyDao().save(type);
                    if (entries != null) {
                        for (Iterator<SalaryDetail.Entry> it = entries.iterator(); it.hasNext(); ) {
                            if (it.next().id == type.id) {
                                it.remove();
                            }
                        }
                        if (change.getValue()) {
                            entries.add(new SalaryDetail.Entry(type.id, type.name, type.amount));
                        }
                    }
                }
                if (sheet != null) {
                    sheet.subsidy = SalaryDetail.json(entries);
                    AppHolder.database.salarySheetDao().save(sheet);
                }
                RxBus.getInstance().post(new ChangedEvent());
            }
        });
    }

    /** The selected subsidies, for the subsidy settings. */
    public static Observable<List<IncomeSettingBinder.Model.Item>> queryIncomeSettings() {
        return io(new Callable<List<IncomeSettingBinder.Model.Item>>() {
            @Override
            public List<IncomeSettingBinder.Model.Item> call() {
                List<IncomeSettingBinder.Model.Item> items = new ArrayList<>();
                for (IncomeType type : AppHolder.database.subsidyDao().getAll()) {
                    if (type.selected == 1) {
                        IncomeSettingBinder.Model.Item item = new IncomeSettingBinder.Model.Item();
                        item.incomeId = type.id;
                        item.name = type.name;
                        item.amount = type.amount;
                        item.autoRecord = type.autoRecord;
                        items.add(item);
                    }
                }
                return items;
            }
        });
    }

    public static Observable<IncomeType> queryById(final long id) {
        return io(new Callable<IncomeType>() {
            @Override
            public IncomeType call() {
                return AppHolder.database.subsidyDao().getAt((int) id);
            }
        });
    }

    /** Stores a subsidy's amount and auto-record setting. */
    public static void save(final IncomeType type) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppHolder.database.subsidyDao().save(type);
                RxBus.getInstance().post(new ChangedEvent());
            }
        });
    }

    /** The sheet id (yyyyMM of its start) of the pay period that holds today. */
    public static int currentSheetId() {
        int countDay = NumberParser.parseIntOrDefault(AppHolder.database.preferenceDao().getValue("countDay"), 1);
        long start = CountViewModel.periodOf(System.currentTimeMillis(), countDay)[0];
        return Integer.parseInt(new SimpleDateFormat("yyyyMM").format(new Date(start)));
    }

    private static <T> Observable<T> io(Callable<T> call) {
        return Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Completable io(Action action) {
        return Completable.fromAction(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
