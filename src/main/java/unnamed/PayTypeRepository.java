/*
 * Connects the shared SheetTypes logic to the deductions table and turns deduction types into list
 * rows. A list screen calls beginEdit to start clean, loadPayTypes to read the types on an io
 * thread, selectPayType on each tap and cancelEdit on leaving. cancelEdit hands the pending
 * selection to a background commit. The deduction settings instead work on stored data through
 * loadPayItems, queryById and save. Every change ends in an UpdateEvent on RxBus.
 */
package unnamed;

import com.beltezo.overtime.R;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The deduction types (t_deductions) and their use on the salary sheets: see SheetTypes for the
 * type list's pending selection, which applies from this month on when the list is left.
 */
public class PayTypeRepository {

    /** Posted when deductions changed, so the screens that show them reload. */
    public static class UpdateEvent {
    }

    /**
     * A single static instance, so the edit mode, the cached types and the pending toggles are
     * shared by every caller for the life of the process. Each hook maps onto deductionsDao or a
     * PayType field, with the selection stored as 1 or 0.
     */
    private static final SheetTypes<PayType> TYPES = new SheetTypes<PayType>() {
        @Override
        List<PayType> loadAll() {
            return AppHolder.database.deductionsDao().getAll();
        }

        @Override
        PayType load(long id) {
            return AppHolder.database.deductionsDao().getAt(id);
        }

        @Override
        long idOf(PayType type) {
            return type.id;
        }

        @Override
        String nameOf(PayType type) {
            return type.name;
        }

        @Override
        double amountOf(PayType type) {
            return type.money;
        }

        @Override
        boolean storedSelected(PayType type) {
            return type.selected == 1;
        }

        @Override
        void store(PayType type, boolean selected) {
            type.selected = selected ? 1 : 0;
            AppHolder.database.deductionsDao().save(type);
        }

        @Override
        PayType create(String name) {
            // Only the name is set and the other fields keep their defaults, so the new type is
            // unselected and is a sum (deductType 1) with money 0.
            PayType type = new PayType();
            type.name = name;
            return type;
        }

        @Override
        void remove(long id) {
            AppHolder.database.deductionsDao().delete(id);
        }

        @Override
        String entriesOf(SalaryDetail sheet) {
            return sheet.deductions;
        }

        @Override
        void setEntries(SalaryDetail sheet, String json) {
            sheet.deductions = json;
        }

        @Override
        Object changedEvent() {
            return new UpdateEvent();
        }
    };

    public static void beginEdit() {
        TYPES.begin();
    }

    public static boolean isEditMode() {
        return TYPES.isEditMode();
    }

    public static void setEditMode(boolean edit) {
        TYPES.setEditMode(edit);
    }

    public static Observable<List<PayTypeBinder.Data.PayType>> loadPayTypes() {
        return SheetTypes.io(new Callable<List<PayTypeBinder.Data.PayType>>() {
            @Override
            public List<PayTypeBinder.Data.PayType> call() {
                // Reloads from the database and builds rows with the current edit mode; the
                // observable emits them on the main thread.
                return items(TYPES.reload(), TYPES.isEditMode());
            }
        });
    }

    public static List<PayTypeBinder.Data.PayType> getPayTypes(boolean edit) {
        // Reads only the cached list, so it needs no database access and can run on the main
        // thread. The result is empty from beginEdit until loadPayTypes has run.
        return items(TYPES.cached(), edit);
    }

    private static List<PayTypeBinder.Data.PayType> items(List<PayType> types, boolean edit) {
        List<PayTypeBinder.Data.PayType> items = new ArrayList<>();
        for (PayType type : types) {
            // The row's selection is the pending one if the type was toggled and the stored one
            // otherwise; the id is narrowed to int for the row.
            items.add(new PayTypeBinder.Data.PayType((int) type.id, type.name, TYPES.isSelected(type), edit));
        }
        return items;
    }

    public static List<PayTypeBinder.Data.PayType> selectPayType(int typeId) {
        // An id not in the cached list changes nothing. The rows come back at once with the new
        // selection, while the database is written only at cancelEdit.
        TYPES.toggle(typeId);
        return getPayTypes(TYPES.isEditMode());
    }

    public static List<ButtonBinder.Data.ButtonItem> getAddTypeItems() {
        return Collections.singletonList(new ButtonBinder.Data.ButtonItem(3, false, ResourceUtils.getString(R.string.overtime_126)));
    }

    public static Completable addPayType(String name) {
        return TYPES.add(name);
    }

    public static Observable<Integer> checkDeletable(int typeId) {
        // A caller can answer an emitted non-zero id with deletePayType to remove the type despite
        // its use.
        return TYPES.deleteUnused(typeId);
    }

    public static Completable deletePayType(int typeId) {
        return TYPES.deleteAnyway(typeId);
    }

    /** Ends the editing of the list: its selection applies to the types and this period's sheet. */
    public static void cancelEdit() {
        // Until this runs, toggles exist only in memory; a beginEdit before it drops them.
        TYPES.commit();
    }

    /** The selected deductions, for the deduction settings. */
    public static Observable<List<PayItemBinder.Data.PayItem>> loadPayItems() {
        return SheetTypes.io(new Callable<List<PayItemBinder.Data.PayItem>>() {
            @Override
            public List<PayItemBinder.Data.PayItem> call() {
                List<PayItemBinder.Data.PayItem> items = new ArrayList<>();
                // Reads the table directly, not the cached list or the pending toggles, so a
                // toggle appears here only after cancelEdit's background commit has stored it.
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
        return SheetTypes.io(new Callable<PayType>() {
            @Override
            public PayType call() {
                // RxJava 2 does not emit null, so if the DAO gives null for this id the observable
                // ends with an error instead of an item.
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
                // Posted only after the write, from the executor's thread, so listeners that
                // reload see the stored values.
                RxBus.getInstance().post(new UpdateEvent());
            }
        });
    }
}
