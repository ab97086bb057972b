/*
 * Binds selected subsidy items into name-and-amount rows and shows whether each one records
 * itself. The static inflate and bind helpers are shared: DetailBinder reuses them, passing a null
 * item. A row tap posts the bound item object on RxBus, so whatever subscribes there handles the
 * choice. The ViewHolder finds its name, amount and auto text views by id.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * A selected subsidy: its name, its amount and whether it records itself; a tap posts it on RxBus.
 */
public class IncomeSettingBinder extends BaseItemBinder<IncomeSettingBinder.Model.Item, IncomeSettingBinder.ViewHolder> {

    public static class Model {
        public static class Item {
            public int incomeId;
            public String name;
            public double amount;
            public int autoRecord;
        }
    }

    public IncomeSettingBinder(Class<Model.Item> type) {
        super(type);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return inflate(parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, final Model.Item item) {
        bind(holder, item.name, NumberFormatUtils.formatDecimal(item.amount), item);
        // Only an autoRecord of exactly 1 shows the on text; any other value, such as 0, shows the
        // off text.
        holder.auto.setText(item.autoRecord == 1 ? R.string.income_auto_on : R.string.income_auto_off);
    }

    /** A name-and-amount row, also of the deductions and of a pay period's sheet. */
    static ViewHolder inflate(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent supplies
        // only the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_setting, parent, false));
    }

    /** Shows a name and an amount; a tap posts the item on RxBus, when there is one. */
    static void bind(ViewHolder holder, String name, String amount, final Object item) {
        holder.name.setText(name);
        holder.amount.setText(amount);
        // A null item clears any listener left on a recycled holder, so a detail row never posts a
        // subsidy it showed earlier.
        holder.itemView.setOnClickListener(item == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same item instance is posted on every tap, so a subscriber sees the values
                // it had at bind time.
                RxBus.getInstance().post(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView amount;
        final TextView auto;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            amount = view.findViewById(R.id.tvAmount);
            auto = view.findViewById(R.id.tvAuto);
        }
    }
}
