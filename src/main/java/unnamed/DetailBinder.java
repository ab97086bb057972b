package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * A figure to read: its name and amount.
 */
public class DetailBinder extends BaseItemBinder<DetailBinder.Model.Entry, DetailBinder.ViewHolder> {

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
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_setting, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, Model.Entry item) {
        holder.name.setText(item.name);
        holder.amount.setText(NumberFormatUtils.formatDecimal(item.amount));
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
