/*
 * Binds subsidy type items into rows with a check mark and a delete button. bindViewHolder pairs
 * each item with a DeleteEvent holding its typeId and hands both to the shared bind. Bind posts
 * the item on RxBus when the row is tapped outside edit mode, and the event when delete is tapped.
 * The static bind takes plain values and any objects, so rows of other type lists can reuse it
 * with their own items and events.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * A subsidy type row: its name and selection; a tap toggles it, and in edit mode its delete asks
 * to delete it (both posted on RxBus).
 */
public class IncomeTypeBinder extends BaseItemBinder<IncomeTypeBinder.Model.Item, IncomeTypeBinder.ViewHolder> {

    public static class Model {
        public static class Item {
            public int typeId;
            public String name;
            public boolean selected;
            public boolean editMode;
        }

        public static class DeleteEvent {
            public int typeId;
        }
    }

    public IncomeTypeBinder(Class<Model.Item> type) {
        super(type);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_type, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, final Model.Item item) {
        // A new event is built on every bind, so the delete listener always carries the typeId of
        // the item now in this holder.
        Model.DeleteEvent delete = new Model.DeleteEvent();
        delete.typeId = item.typeId;
        bind(holder, item.name, item.selected, item.editMode, item, delete);
    }

    /** A type row, also of the deduction types: a tap posts the row's item, its delete the event. */
    static void bind(ViewHolder holder, String name, boolean selected, final boolean editMode, final Object item,
                     final Object delete) {
        holder.name.setText(name);
        // The check shows only for a selected row outside edit mode; in edit mode the delete
        // button shows in its place.
        holder.check.setVisibility(selected && !editMode ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is captured at bind time, so row taps do nothing until the rows are
                // bound again with edit mode off.
                if (!editMode) {
                    RxBus.getInstance().post(item);
                }
            }
        });
        // This listener posts in either mode, but the delete button is visible only in edit mode.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(delete);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View check;
        final View delete;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            check = view.findViewById(R.id.ivCheck);
            delete = view.findViewById(R.id.tvDelete);
        }
    }
}
