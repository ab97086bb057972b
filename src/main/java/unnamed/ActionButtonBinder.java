/*
 * Binds a row with a main button and a settings icon in a multi-type list. Both taps post a
 * Model.Item on RxBus for screens that listen for that class. The main button posts the row's own
 * item, so its actionType reaches the listener; the icon always posts a new item with actionType
 * 1. ButtonBinder reuses this layout and ViewHolder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * A button row; a tap posts its item on RxBus. Its actionType tells the screens what it does: 1
 * opens the type list, 3 adds a type.
 */
public class ActionButtonBinder extends BaseItemBinder<ActionButtonBinder.Model.Item, ActionButtonBinder.ViewHolder> {

    public static class Model {
        public static class Item {
            /**
             * Defaults to 1, which opens the type list.
             */
            public int actionType = 1;
            public String text;
            /** Hides the row's second, settings-icon button, which opens the type list. */
            public boolean isHideSettingsBtn;
        }
    }

    public ActionButtonBinder(Class<Model.Item> type) {
        super(type);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_button, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, final Model.Item item) {
        // A row without text shows the income types label.
        holder.action.setText(item.text != null ? item.text : ResourceUtils.getString(R.string.income_types));
        holder.settings.setVisibility(item.isHideSettingsBtn ? View.GONE : View.VISIBLE);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound item itself is posted, so listeners receive the same object the binder
                // was given.
                RxBus.getInstance().post(item);
            }
        });
        holder.settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new item is posted whatever the row's own actionType, so the icon always opens
                // the type list.
                Model.Item open = new Model.Item();
                open.actionType = 1;
                RxBus.getInstance().post(open);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView action;
        final View settings;

        ViewHolder(View view) {
            super(view);
            action = view.findViewById(R.id.tvAction);
            settings = view.findViewById(R.id.ivSettings);
        }
    }
}
