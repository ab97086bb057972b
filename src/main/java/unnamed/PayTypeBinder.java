/*
 * Binds a deduction type row by inflating item_income_type here and reusing IncomeTypeBinder's
 * holder and binding. Each bind hands IncomeTypeBinder two payloads: the PayType item for a tap
 * that toggles selection, and a DeleteEvent with the same type id for the delete control. The
 * selected and editMode flags are snapshots taken when the list was built. A toggle or a mode
 * switch therefore shows only after the rows are rebuilt and rebound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beltezo.overtime.R;

/**
 * A deduction type row: its name and selection; a tap toggles it, and in edit mode its delete asks
 * to delete it (both posted on RxBus).
 */
public class PayTypeBinder extends BaseItemBinder<PayTypeBinder.Data.PayType, IncomeTypeBinder.ViewHolder> {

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
            /**
             * Only the id of the row whose delete was used; the name and selection are not
             * carried.
             */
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
    public IncomeTypeBinder.ViewHolder createViewHolder(ViewGroup parent) {
        return new IncomeTypeBinder.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_type, parent, false));
    }

    @Override
    public void bindViewHolder(IncomeTypeBinder.ViewHolder holder, int position, Data.PayType item) {
        // A new DeleteEvent is built on every bind, so a recycled holder never keeps the previous
        // type's delete payload.
        IncomeTypeBinder.bind(holder, item.name, item.selected, item.editMode, item, new Data.DeleteEvent(item.typeId));
    }
}
