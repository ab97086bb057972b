/*
 * Binds a deduction summary row through IncomeSettingBinder's shared holder and binding, with the
 * PayItem itself as the tap payload. Its amount arrives as ready text, either a percent with "%"
 * or a sum, as PayTypeRepository.loadPayItems builds it. The binding therefore does no formatting
 * of its own.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * A selected deduction: its name and amount; a tap posts it on RxBus.
 */
public class PayItemBinder extends BaseItemBinder<PayItemBinder.Data.PayItem, IncomeSettingBinder.ViewHolder> {

    public static class Data {
        public static class PayItem {
            /**
             * Lets whoever receives the tapped item look up the stored deduction, for example
             * through PayTypeRepository.queryById.
             */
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
    public IncomeSettingBinder.ViewHolder createViewHolder(ViewGroup parent) {
        return IncomeSettingBinder.inflate(parent);
    }

    @Override
    public void bindViewHolder(IncomeSettingBinder.ViewHolder holder, int position, Data.PayItem item) {
        IncomeSettingBinder.bind(holder, item.name, item.amount, item);
    }
}
