/*
 * Serves the subsidy screens: the type list, the selected-subsidy settings and single subsidies.
 * TYPES adapts IncomeType and the subsidy DAO to SheetTypes, which holds the shared state of edit
 * mode, loaded types and pending selection. prepare starts a visit, queryIncomeTypes reloads the
 * types that getIncomeTypes and toggleIncomeType then read from the cache, and commitChanges hands
 * the pending selection to SheetTypes. Reads are wrapped in SheetTypes.io Observables, and save
 * runs on BackgroundExecutor and posts ChangedEvent.
 */
package unnamed;

import com.beltezo.overtime.R;
import com.beltezo.overtime.count.CountViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The subsidy types (t_subsidy) and their use on the salary sheets: see SheetTypes for the type
 * list's pending selection and its commit from this month on.
 */
public class IncomeTypeManager {

    /** Posted when subsidies changed, so the screens that show them reload. */
    public static class ChangedEvent {
    }

    /**
     * Each hook maps a SheetTypes need onto IncomeType or the subsidy DAO; a sheet's subsidy
     * entries live as JSON text in SalaryDetail's subsidy field.
     */
    private static final SheetTypes<IncomeType> TYPES = new SheetTypes<IncomeType>() {
        @Override
        List<IncomeType> loadAll() {
            return AppHolder.database.subsidyDao().getAll();
        }

        @Override
        IncomeType load(long id) {
            // The id is narrowed to int because IncomeType and the subsidy DAO use int ids.
            return AppHolder.database.subsidyDao().getAt((int) id);
        }

        @Override
        long idOf(IncomeType type) {
            return type.id;
        }

        @Override
        String nameOf(IncomeType type) {
            return type.name;
        }

        @Override
        double amountOf(IncomeType type) {
            return type.amount;
        }

        @Override
        boolean storedSelected(IncomeType type) {
            return type.selected == 1;
        }

        @Override
        void store(IncomeType type, boolean selected) {
            // The selection is written into the row as 1 or 0 and saved at once.
            type.selected = selected ? 1 : 0;
            AppHolder.database.subsidyDao().save(type);
        }

        @Override
        IncomeType create(String name) {
            // The other fields keep Java defaults: id 0, amount 0.0, and autoRecord and selected
            // 0.
            IncomeType type = new IncomeType();
            type.name = name;
            return type;
        }

        @Override
        void remove(long id) {
            AppHolder.database.subsidyDao().delete((int) id);
        }

        @Override
        String entriesOf(SalaryDetail sheet) {
            return sheet.subsidy;
        }

        @Override
        void setEntries(SalaryDetail sheet, String json) {
            sheet.subsidy = json;
        }

        @Override
        Object changedEvent() {
            return new ChangedEvent();
        }
    };

    /** A new visit of the type list: no edit mode, nothing pending. */
    public static void prepare() {
        TYPES.begin();
    }

    public static boolean isEditMode() {
        return TYPES.isEditMode();
    }

    public static void setEditMode(boolean edit) {
        TYPES.setEditMode(edit);
    }

    public static Observable<List<IncomeTypeBinder.Model.Item>> queryIncomeTypes() {
        return SheetTypes.io(new Callable<List<IncomeTypeBinder.Model.Item>>() {
            @Override
            public List<IncomeTypeBinder.Model.Item> call() {
                // The reload and the edit-mode read happen when the callable runs, not when the
                // Observable is created.
                return items(TYPES.reload(), TYPES.isEditMode());
            }
        });
    }

    /** The loaded types as rows, with the pending selection. */
    public static List<IncomeTypeBinder.Model.Item> getIncomeTypes(boolean edit) {
        // Reads TYPES.cached() instead of the database, so the rows reflect the last reload plus
        // any pending toggles.
        return items(TYPES.cached(), edit);
    }

    private static List<IncomeTypeBinder.Model.Item> items(List<IncomeType> types, boolean edit) {
        List<IncomeTypeBinder.Model.Item> items = new ArrayList<>();
        for (IncomeType type : types) {
            IncomeTypeBinder.Model.Item item = new IncomeTypeBinder.Model.Item();
            item.typeId = type.id;
            item.name = type.name;
            // The selection shown comes from TYPES.isSelected, which can differ from the stored
            // selected flag while changes are pending.
            item.selected = TYPES.isSelected(type);
            item.editMode = edit;
            items.add(item);
        }
        return items;
    }

    public static List<IncomeTypeBinder.Model.Item> toggleIncomeType(int typeId) {
        // Returns rows rebuilt from the cache in the current edit mode, so the caller can redraw
        // without another query.
        TYPES.toggle(typeId);
        return getIncomeTypes(TYPES.isEditMode());
    }

    public static ActionButtonBinder.Model.Item getAddTypeItem() {
        ActionButtonBinder.Model.Item item = new ActionButtonBinder.Model.Item();
        item.actionType = 3;
        item.text = ResourceUtils.getString(R.string.overtime_131);
        item.isHideSettingsBtn = true;
        return item;
    }

    public static Completable addIncomeType(String name) {
        // These methods hand straight to SheetTypes; what they emit and when they touch storage is
        // decided there.
        return TYPES.add(name);
    }

    public static Observable<Integer> checkUsage(int typeId) {
        return TYPES.deleteUnused(typeId);
    }

    public static Completable deleteIncomeType(int typeId) {
        return TYPES.deleteAnyway(typeId);
    }

    public static void commitChanges() {
        TYPES.commit();
    }

    /** The selected subsidies, for the subsidy settings. */
    public static Observable<List<IncomeSettingBinder.Model.Item>> queryIncomeSettings() {
        return SheetTypes.io(new Callable<List<IncomeSettingBinder.Model.Item>>() {
            @Override
            public List<IncomeSettingBinder.Model.Item> call() {
                List<IncomeSettingBinder.Model.Item> items = new ArrayList<>();
                // Reads fresh from the database and keeps only rows stored with selected 1,
                // ignoring any pending selection in TYPES.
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
        return SheetTypes.io(new Callable<IncomeType>() {
            @Override
            public IncomeType call() {
                // Emits the row for the id; the DAO is the one given the int-narrowed id.
                return AppHolder.database.subsidyDao().getAt((int) id);
            }
        });
    }

    /** Stores a subsidy's amount and auto-record setting. */
    public static void save(final IncomeType type) {
        // The save and the event run in that order on the executor, so listeners reload only after
        // the row is written.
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
        // countDay is read as a preference string and parsed with 1 as the default given to
        // parseIntOrDefault.
        int countDay = NumberParser.parseIntOrDefault(AppHolder.database.preferenceDao().getValue("countDay"), 1);
        // periodOf gives the pay period around now for that count day; element 0 is used as the
        // period start.
        long start = CountViewModel.periodOf(System.currentTimeMillis(), countDay)[0];
        // The start is formatted in the default time zone, so a period that starts on the 25th of
        // one month gives that month's yyyyMM even when today is in the next month.
        return Integer.parseInt(new SimpleDateFormat("yyyyMM").format(new Date(start)));
    }
}
