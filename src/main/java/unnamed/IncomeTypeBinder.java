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
        holder.name.setText(item.name);
        holder.check.setVisibility(item.selected && !item.editMode ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(item.editMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.editMode) {
                    RxBus.getInstance().post(item);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Model.DeleteEvent event = new Model.DeleteEvent();
                event.typeId = item.typeId;
                RxBus.getInstance().post(event);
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
