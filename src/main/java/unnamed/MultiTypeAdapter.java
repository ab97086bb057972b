/*
 * Drives a RecyclerView holding items of several classes. Registering a binder adds its data class
 * to types and the binder itself to binders at the same index. An item's view type is the index of
 * its exact class, and that index later picks the binder that creates and binds the holder. Only
 * clear() notifies the view on its own, and only when autoNotify is on; after any other change,
 * callers call notifyChanged().
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Class<?>> types = new ArrayList<>();
    private ArrayList<BaseItemBinder> binders = new ArrayList<>();
    private ArrayList<Object> items = new ArrayList<>();
    private boolean autoNotify = true;

    public MultiTypeAdapter(){

    }

    public MultiTypeAdapter(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Register binders before the list is shown. A second binder for the same class is never
     * picked, because indexOf returns the first match.
     */
    public void registerBinder(BaseItemBinder binder) {
        binders.add(binder);
        types.add(binder.getDataType());
    }

    public void clear() {
        items.clear();
        if (autoNotify) {
            notifyDataSetChanged();
        }
    }

    /** Whether clear() tells the list at once; else the caller calls notifyChanged(). */
    public void setAutoNotify(boolean autoNotify) {
        this.autoNotify = autoNotify;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    public void addItem(Object item){
        items.add(item);
    }

    public void addItems(List<?> items){
        this.items.addAll(items);
    }

    public void removeItemsOfType(Class<?> clazz){
        for (Iterator<Object> iter = items.iterator(); iter.hasNext(); ) {
            Object item = iter.next();
            // This is an exact class match, so instances of subclasses stay in the list.
            if (item.getClass() == clazz) {
                iter.remove();
            }
        }
    }

    /** Replaces the first item of the object's exact class. */
    public void replaceItem(Object object) {
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).getClass() == object.getClass()) {
                setItem(index, object);
                return;
            }
        }
    }

    /**
     * Replaces an item by removing it and then inserting the new one, so position must be below
     * the current size.
     */
    public void setItem(int position, Object object) {
        items.remove(position);
        items.add(position, object);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // If binders were registered for A and then B, an item of exact class B gets view type 1;
        // a subclass of B matches neither.
        int index = types.indexOf(item.getClass());
        if (index == -1) {
            throw new RuntimeException("the type: " + item.getClass() + " of data is not set in the setDateTypeAndHolder() method.");
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into binders, taken from getItemViewType(int position).
        return binders.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        binders.get(holder.getItemViewType()).bindViewHolder(holder, position, items.get(position));
    }
}
