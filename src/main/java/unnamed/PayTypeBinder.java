package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * A deduction type row: its name and selection; a tap toggles it, and in edit mode its delete asks
 * to delete it (both posted on RxBus).
 */
public class PayTypeBinder extends BaseItemBinder<PayTypeBinder.Data.PayType, PayTypeBinder.ViewHolder> {

    public static class Data {
        public static class PayType {
            private final int typeId;
            final String name;
            final boolean selected;
            final boolean editMode;

            public PayType(int typeId, String name, boolean selected, boolean editMode) {
                this.typeId = typeId;
                this.name = name;
                this.selected = selected;
                this.editMode = editMode;
            }

            public int getTypeId() {
                return typeId;
            }
        }

        public static class DeleteEvent {
            private final int typeId;

            public DeleteEvent(int typeId) {
                this.typeId = typeId;
            }

            public int getTypeId() {
                return typeId;
            }
        }
    }

    public PayTypeBinder(Class<Data.PayType> type) {
        super(type);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_type, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, final Data.PayType item) {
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
                RxBus.getInstance().post(new Data.DeleteEvent(item.typeId));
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
