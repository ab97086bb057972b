package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * A selected deduction: its name and amount; a tap posts it on RxBus.
 */
public class PayItemBinder extends BaseItemBinder<PayItemBinder.Data.PayItem, PayItemBinder.ViewHolder> {

    public static class Data {
        public static class PayItem {
            private final long id;
            final String name;
            final String amount;

            public PayItem(long id, String name, String amount) {
                this.id = id;
                this.name = name;
                this.amount = amount;
            }

            public long getId() {
                return id;
            }
        }
    }

    public PayItemBinder(Class<Data.PayItem> type) {
        super(type);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_setting, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, final Data.PayItem item) {
        holder.name.setText(item.name);
        holder.amount.setText(item.amount);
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
