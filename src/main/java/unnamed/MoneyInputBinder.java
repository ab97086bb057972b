/*
 * Binds an editable amount row by reusing IncomeSettingBinder's view holder and binding, which
 * show the name and the formatted amount and receive the Data item itself as the tap payload. The
 * selected flag only changes the row background, so whoever builds the models decides which amount
 * stands out. The highlight moves only when the list is rebuilt with new Data and rebound.
 */
package unnamed;

import android.view.ViewGroup;

import com.beltezo.overtime.R;

/**
 * An amount of the period's sheet that can be typed in: a tap posts it on RxBus; the one being
 * typed in stands out.
 */
public class MoneyInputBinder extends BaseItemBinder<MoneyInputBinder.Model.Data, IncomeSettingBinder.ViewHolder> {

    public static class Model {
        public static class Data {
            /** 1 for a subsidy, 2 for a deduction, and its place in that group. */
            final int group;
            final int index;
            final String name;
            final double amount;
            /**
             * The model's own place in the list, kept apart from the adapter position that
             * bindViewHolder receives and does not use.
             */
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

            /**
             * Always false, so no row built from this class reports itself read-only.
             */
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
    public IncomeSettingBinder.ViewHolder createViewHolder(ViewGroup parent) {
        return IncomeSettingBinder.inflate(parent);
    }

    @Override
    public void bindViewHolder(IncomeSettingBinder.ViewHolder holder, int position, Model.Data item) {
        IncomeSettingBinder.bind(holder, item.name, NumberFormatUtils.formatDecimal(item.amount), item);
        // The background is a colour resource chosen by selected: one colour for the amount being
        // typed in, another for the rest.
        holder.itemView.setBackgroundResource(item.selected ? R.color.c_F7F7F7 : R.color.c_FFFFFF);
    }
}
