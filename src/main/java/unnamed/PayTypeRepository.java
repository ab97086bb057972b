package unnamed;

import com.beltezo.overtime.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The deduction types (t_deductions) and their use on the salary sheets. The type list's
 * selection changes stay pending while it is edited; leaving it applies them to the types and to
 * the current pay period's sheet, from this month on, leaving earlier sheets as they were.
 */
public class PayTypeRepository {

    /** Posted when deductions changed, so the screens that show them reload. */
    public static class UpdateEvent {
    }

    private static boolean editMode;
    private static final List<PayType> types = new ArrayList<>();
    private static final Map<Long, Boolean> pending = new HashMap<>();

    public static synchronized void beginEdit() {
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

    public static Observable<List<PayTypeBinder.Data.PayType>> loadPayTypes() {
        return io(new Callable<List<PayTypeBinder.Data.PayType>>() {
            @Override
            public List<PayTypeBinder.Data.PayType> call() {
                List<PayType> all = AppHolder.database.deductionsDao().getAll();
                synchronized (PayTypeRepository.class) {
                    types.clear();
                    types.addAll(all);
                    return getPayTypes(editMode);
                }
            }
        });
    }

    public static synchronized List<PayTypeBinder.Data.PayType> getPayTypes(boolean edit) {
        List<PayTypeBinder.Data.PayType> items = new ArrayList<>();
        for (PayType type : types) {
            items.add(new PayTypeBinder.Data.PayType((int) type.id, type.name, isSelected(type), edit));
        }
        return items;
    }

    private static boolean isSelected(PayType type) {
        Boolean changed = pending.get(type.id);
        return changed != null ? changed : type.selected == 1;
    }

    public static synchronized List<PayTypeBinder.Data.PayType> selectPayType(int typeId) {
        for (PayType type : types) {
            if (type.id == typeId) {
                pending.put(type.id, !isSelected(type));
            }
        }
        return getPayTypes(editMode);
    }

    public static List<ButtonBinder.Data.ButtonItem> getAddTypeItems() {
        return Collections.singletonList(new ButtonBinder.Data.ButtonItem(3, false, ResourceUtils.getString(R.string.overtime_126)));
    }

    /** Adds an unselected type; a name that is empty or taken is refused with its message. */
    public static Completable addPayType(final String name) {
        return io(new Action() {
            @Override
            public void run() {
                if (name.trim().isEmpty()) {
                    throw new IllegalArgumentException(ResourceUtils.getString(R.string.income_name_empty));
                }
                for (PayType type : AppHolder.database.deductionsDao().getAll()) {
                    if (type.name.equals(name.trim())) {
                        throw new IllegalArgumentException(ResourceUtils.getString(R.string.income_name_exists));
                    }
                }
                PayType type = new PayType();
                type.name = name.trim();
                AppHolder.database.deductionsDao().save(type);
            }
        });
    }

    /** Deletes a type that no sheet uses and gives 0; a type in use is kept and its id given. */
    public static Observable<Integer> checkDeletable(final int typeId) {
        return io(new Callable<Integer>() {
            @Override
            public Integer call() {
                for (SalaryDetail sheet : AppHolder.database.salarySheetDao().getAll()) {
                    for (SalaryDetail.Entry entry : SalaryDetail.entries(sheet.deductions)) {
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
    public static Completable deletePayType(final int typeId) {
        return io(new Action() {
            @Override
            public void run() {
                delete(typeId);
            }
        });
    }

    private static void delete(long typeId) {
        AppHolder.database.deductionsDao().delete(typeId);
        synchronized (PayTypeRepository.class) {
            for (Iterator<PayType> it = types.iterator(); it.hasNext(); ) {
                if (it.next().id == typeId) {
                    it.remove();
                }
            }
            pending.remove(typeId);
        }
        RxBus.getInstance().post(new UpdateEvent());
    }

    /** Ends the editing of the list: its selection applies to the types and this period's sheet. */
    public static void cancelEdit() {
        final Map<Long, Boolean> changes;
        synchronized (PayTypeRepository.class) {
            changes = new HashMap<>(pending);
            pending.clear();
            editMode = false;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SalaryDetail sheet = AppHolder.database.salarySheetDao().getAt(IncomeTypeManager.currentSheetId());
                List<SalaryDetail.Entry> entries = sheet == null ? null : SalaryDetail.entries(sheet.deductions);
                for (Map.Entry<Long, Boolean> change : changes.entrySet()) {
                    PayType type = AppHolder.database.deductionsDao().getAt(change.getKey());
                    if (type == null) {
                        continue;
                    }
                    type.selected = change.getValue() ? 1 : 0;
                    AppHolder.database.deductionsDao().save(type);
                    if (entries != null) {
                        for (Iterator<SalaryDetail.Entry> it = entries.iterator(); it.hasNext(); ) {
                            if (it.next().id == type.id) {
                                it.remove();
                            }
                        }
                        if (change.getValue()) {
                            entries.add(new SalaryDetail.Entry((int) type.id, type.name, type.money));
                        }
                    }
                }
                if (sheet != null) {
                    sheet.deductions = SalaryDetail.json(entries);
                    AppHolder.database.salarySheetDao().save(sheet);
                }
                RxBus.getInstance().post(new UpdateEvent());
            }
        });
    }

    /** The selected deductions, for the deduction settings. */
    public static Observable<List<PayItemBinder.Data.PayItem>> loadPayItems() {
        return io(new Callable<List<PayItemBinder.Data.PayItem>>() {
            @Override
            public List<PayItemBinder.Data.PayItem> call() {
                List<PayItemBinder.Data.PayItem> items = new ArrayList<>();
                for (PayType type : AppHolder.database.deductionsDao().getAll()) {
                    if (type.selected == 1) {
                        items.add(new PayItemBinder.Data.PayItem(type.id, type.name,
                                type.deductType == 0 ? NumberFormatUtils.formatDecimal(type.percent) + "%"
                                        : NumberFormatUtils.formatDecimal(type.money)));
                    }
                }
                return items;
            }
        });
    }

    public static Observable<PayType> queryById(final long id) {
        return io(new Callable<PayType>() {
            @Override
            public PayType call() {
                return AppHolder.database.deductionsDao().getAt(id);
            }
        });
    }

    /** Stores a deduction's settings. */
    public static void save(final PayType type) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppHolder.database.deductionsDao().save(type);
                RxBus.getInstance().post(new UpdateEvent());
            }
        });
    }

    private static <T> Observable<T> io(Callable<T> call) {
        return Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Completable io(Action action) {
        return Completable.fromAction(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
