package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * An amount of the period's sheet that can be typed in: a tap posts it on RxBus; the one being
 * typed in stands out.
 */
public class MoneyInputBinder extends BaseItemBinder<MoneyInputBinder.Model.Data, MoneyInputBinder.ViewHolder> {

    public static class Model {
        public static class Data {
            /** 1 for a subsidy, 2 for a deduction, and its place in that group. */
            final int group;
            final int index;
            final String name;
            final double amount;
            private final int position;
            final boolean selected;

            public Data(int group, int index, String name, double amount, int position, boolean selected) {
                this.group = group;
                this.index = index;
                this.name = name;
                this.amount = amount;
                this.position = position;
                this.selected = selected;
            }

            public boolean isReadOnly() {
                return false;
            }

            /** Its place in the list. */
            public int getPosition() {
                return position;
            }
        }
    }

    public MoneyInputBinder(Class<Model.Data> type) {
        super(type);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_setting, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, final Model.Data item) {
        holder.name.setText(item.name);
        holder.amount.setText(NumberFormatUtils.formatDecimal(item.amount));
        holder.itemView.setBackgroundResource(item.selected ? R.color.c_F7F7F7 : R.color.c_FFFFFF);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView amount;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            amount = view.findViewById(R.id.tvAmount);
        }
    }
}
