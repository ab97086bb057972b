/*
 * Generic edit-session logic behind the type lists; a subclass supplies storage and field access
 * through the abstract hooks. The in-memory state is the edit flag, a cached copy of the types and
 * a map of pending selections by id. That state is guarded by the instance lock, while database
 * work runs outside it. Rows read the effective selection from isSelected, and toggle records
 * changes in the pending map. commit empties the map and applies it on a background thread. add,
 * deleteUnused and deleteAnyway do their work on an io thread only once the returned Rx type is
 * subscribed.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import com.beltezo.overtime.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the subsidy types and the deduction types share: the type list's edit mode and its
 * selection changes, which stay pending until committed; a commit applies them to the types and
 * to the current pay period's sheet, from this month on, leaving earlier sheets as they were. A
 * type on any sheet is in use.
 */
abstract class SheetTypes<T> {
    private boolean editMode;
    private final List<T> types = new ArrayList<>();
    /**
     * Maps a type id to the selection it will get on commit. An entry stays even after a second
     * toggle returns it to the stored value, and commit then stores that same value again.
     */
    private final Map<Long, Boolean> pending = new HashMap<>();

    abstract List<T> loadAll();

    abstract T load(long id);

    abstract long idOf(T type);

    abstract String nameOf(T type);

    abstract double amountOf(T type);

    abstract boolean storedSelected(T type);

    /** Saves the type as new (its name only) or, with its selection, as it is. */
    abstract void store(T type, boolean selected);

    abstract T create(String name);

    abstract void remove(long id);

    /** The sheet's entries of this kind, as JSON, and their replacement. */
    abstract String entriesOf(SalaryDetail sheet);

    abstract void setEntries(SalaryDetail sheet, String json);

    abstract Object changedEvent();

    synchronized void begin() {
        // Drops any uncommitted toggles; the cached list stays empty until the next reload.
        editMode = false;
        pending.clear();
        types.clear();
    }

    synchronized boolean isEditMode() {
        return editMode;
    }

    synchronized void setEditMode(boolean edit) {
        editMode = edit;
    }

    /** Loads the types (off the main thread) and keeps them for the list. */
    List<T> reload() {
        // The load runs without holding the lock, so a slow query does not block main-thread
        // readers of the cache.
        List<T> all = loadAll();
        synchronized (this) {
            types.clear();
            types.addAll(all);
            // Returns a copy, so callers can iterate while later reloads or deletes change the
            // cache.
            return new ArrayList<>(types);
        }
    }

    synchronized List<T> cached() {
        return new ArrayList<>(types);
    }

    /** Its selection, with a pending change. */
    synchronized boolean isSelected(T type) {
        Boolean changed = pending.get(idOf(type));
        // Example: for a stored-selected type, the first toggle records false and the second
        // records true again.
        return changed != null ? changed : storedSelected(type);
    }

    synchronized void toggle(long id) {
        // Only the cached list is searched, so an id that was never loaded is ignored. The new
        // value is the flip of the current effective selection.
        for (T type : types) {
            if (idOf(type) == id) {
                pending.put(id, !isSelected(type));
            }
        }
    }

    /** Adds an unselected type; a name that is empty or taken is refused with its message. */
    Completable add(final String name) {
        return io(new Action() {
            @Override
            public void run() {
                // An exception thrown here reaches the subscriber as the Completable's error,
                // carrying the message from resources.
                if (name.trim().isEmpty()) {
                    throw new IllegalArgumentException(ResourceUtils.getString(R.string.income_name_empty));
                }
                for (T type : loadAll()) {
                    // Only the new name is trimmed and the match is case-sensitive: " Rent " is
                    // refused when "Rent" exists, but "rent" is accepted.
                    if (nameOf(type).equals(name.trim())) {
                        throw new IllegalArgumentException(ResourceUtils.getString(R.string.income_name_exists));
                    }
                }
                store(create(name.trim()), false);
            }
        });
    }

    /** Deletes a type that no sheet uses and gives 0; a type in use is kept and its id given. */
    Observable<Integer> deleteUnused(final int id) {
        return io(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Stops at the first sheet of any period that lists the id, so a single past use
                // keeps the type.
                for (SalaryDetail sheet : AppHolder.database.salarySheetDao().getAll()) {
                    for (SalaryDetail.Entry entry : SalaryDetail.entries(entriesOf(sheet))) {
                        if (entry.id == id) {
                            return id;
                        }
                    }
                }
                delete(id);
                // The subscriber receives 0 on the main thread, after delete has posted the
                // changed event.
                return 0;
            }
        });
    }

    /** Deletes a type; the sheets keep their entries of it. */
    Completable deleteAnyway(final int id) {
        return io(new Action() {
            @Override
            public void run() {
                delete(id);
            }
        });
    }

    private void delete(long id) {
        // The row is removed first; then the type leaves the cache and its pending toggle is
        // forgotten, so a later commit has nothing to apply for it.
        remove(id);
        synchronized (this) {
            for (Iterator<T> it = types.iterator(); it.hasNext(); ) {
                if (idOf(it.next()) == id) {
                    it.remove();
                }
            }
            pending.remove(id);
        }
        // Posted from the calling thread, which is an io thread on both delete paths.
        RxBus.getInstance().post(changedEvent());
    }

    /** Applies the pending selection to the types and to this period's sheet, if it has one. */
    void commit() {
        final Map<Long, Boolean> changes;
        synchronized (this) {
            // Copied and cleared under the lock, so toggles made after this call form a new batch
            // instead of being applied twice or lost.
            changes = new HashMap<>(pending);
            pending.clear();
            editMode = false;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only the current period's sheet is updated; earlier sheets keep their entries.
                SalaryDetail sheet = AppHolder.database.salarySheetDao().getAt(IncomeTypeManager.currentSheetId());
                // When this period has no sheet, entries stays null: the types are still stored,
                // but no sheet is written.
                List<SalaryDetail.Entry> entries = sheet == null ? null : SalaryDetail.entries(entriesOf(sheet));
                for (Map.Entry<Long, Boolean> change : changes.entrySet()) {
                    T type = load(change.getKey());
                    // A type deleted since it was toggled is skipped.
                    if (type == null) {
                        continue;
                    }
                    store(type, change.getValue());
                    if (entries != null) {
                        // Any entry for this id is removed first, and an entry rebuilt from the
                        // type's current name and amount is added only if it is now selected.
                        // Reselecting therefore refreshes the entry. Example: entries [{5, A,
                        // 100}] with changes {5: false, 7: true} become [{7, type 7's name and
                        // amount}]. New entries follow the map's iteration order, not the order of
                        // the taps.
                        for (Iterator<SalaryDetail.Entry> it = entries.iterator(); it.hasNext(); ) {
                            if (it.next().id == idOf(type)) {
                                it.remove();
                            }
                        }
                        if (change.getValue()) {
                            entries.add(new SalaryDetail.Entry((int) idOf(type), nameOf(type), amountOf(type)));
                        }
                    }
                }
                if (sheet != null) {
                    setEntries(sheet, SalaryDetail.json(entries));
                    AppHolder.database.salarySheetDao().save(sheet);
                }
                // Posted after all writes, even when the batch held no changes.
                RxBus.getInstance().post(changedEvent());
            }
        });
    }

    static <R> Observable<R> io(Callable<R> call) {
        // Work starts only on subscription, runs on the io scheduler and is delivered on the main
        // thread; RxJava 2 turns a null result into an error.
        return Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static Completable io(Action action) {
        // Same as above for work with no result: completion, or the thrown exception, arrives on
        // the main thread.
        return Completable.fromAction(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
