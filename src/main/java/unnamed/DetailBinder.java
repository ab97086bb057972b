/*
 * Binds a read-only name-and-amount entry into IncomeSettingBinder's row layout and holder,
 * formatting the amount with NumberFormatUtils.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * A figure to read: its name and amount.
 */
public class DetailBinder extends BaseItemBinder<DetailBinder.Model.Entry, IncomeSettingBinder.ViewHolder> {

    public static class Model {
        public static class Entry {
            final String name;
            final double amount;

            public Entry(String name, double amount) {
                this.name = name;
                this.amount = amount;
            }
        }
    }

    public DetailBinder(Class<Model.Entry> type) {
        super(type);
    }

    @Override
    public IncomeSettingBinder.ViewHolder createViewHolder(ViewGroup parent) {
        return IncomeSettingBinder.inflate(parent);
    }

    @Override
    public void bindViewHolder(IncomeSettingBinder.ViewHolder holder, int position, Model.Entry item) {
        // Passing null as the item leaves the row with no click listener, so tapping a detail row
        // posts nothing on RxBus.
        IncomeSettingBinder.bind(holder, item.name, NumberFormatUtils.formatDecimal(item.amount), null);
    }
}
