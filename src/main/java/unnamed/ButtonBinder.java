/*
 * Binds a button row in a multi-type list, reusing ActionButtonBinder's layout and ViewHolder with
 * the settings icon always hidden. A tap posts the bound ButtonItem on RxBus, so listeners tell
 * the buttons apart by the type given to SelectableItem.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.overtime.R;

/**
 * A button row; a tap posts its item on RxBus, whose type tells the screens what it does: 2 opens
 * the deduction types, 3 adds one.
 */
public class ButtonBinder extends BaseItemBinder<ButtonBinder.Data.ButtonItem, ActionButtonBinder.ViewHolder> {

    public static class Data {
        public static class ButtonItem extends SelectableItem {
            /** A primary button stands out in the app's colour. */
            final boolean primary;
            final String text;

            public ButtonItem(int type, boolean primary, String text) {
                super(type);
                this.primary = primary;
                this.text = text;
            }
        }
    }

    public ButtonBinder(Class<Data.ButtonItem> type) {
        super(type);
    }

    @Override
    public ActionButtonBinder.ViewHolder createViewHolder(ViewGroup parent) {
        return new ActionButtonBinder.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_button, parent, false));
    }

    @Override
    public void bindViewHolder(ActionButtonBinder.ViewHolder holder, int position, final Data.ButtonItem item) {
        holder.action.setText(item.text);
        holder.action.setBackgroundResource(item.primary ? R.color.c_FDC32E : R.color.c_FFFFFF);
        // The settings icon is hidden on every row, so only the main button takes taps.
        holder.settings.setVisibility(View.GONE);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound item itself is posted, carrying its type and its primary flag.
                RxBus.getInstance().post(item);
            }
        });
    }
}
