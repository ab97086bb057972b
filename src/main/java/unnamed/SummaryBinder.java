/*
 * Binds one summary row of a RecyclerView list. createViewHolder inflates the row layout and keeps
 * its three text views in a ViewHolder, and bindViewHolder writes the Data amounts into those
 * views as formatted decimals.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * The period's summary: net pay, overtime income and deductions.
 */
public class SummaryBinder extends BaseItemBinder<SummaryBinder.Model.Data, SummaryBinder.ViewHolder> {

    public static class Model {
        /**
         * Immutable row values: the fields are package-private so bindViewHolder reads them
         * directly, with no getters.
         */
        public static class Data {
            final double net;
            final double overtime;
            final double deductions;

            public Data(double net, double overtime, double deductions) {
                this.net = net;
                this.overtime = overtime;
                this.deductions = deductions;
            }
        }
    }

    public SummaryBinder(Class<Model.Data> type) {
        super(type);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params the row is inflated with.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chargeback_summary, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, Model.Data item) {
        // Only the net amount gets a thousands separator, added to the text formatDecimal returns;
        // overtime and deductions are shown without one.
        holder.net.setText(NumberFormatUtils.addThousandsSeparator(NumberFormatUtils.formatDecimal(item.net)));
        holder.overtime.setText(NumberFormatUtils.formatDecimal(item.overtime));
        holder.deductions.setText(NumberFormatUtils.formatDecimal(item.deductions));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView net;
        final TextView overtime;
        final TextView deductions;

        ViewHolder(View view) {
            super(view);
            // The lookups run once per holder, so binding a recycled row needs no further
            // findViewById calls.
            net = view.findViewById(R.id.tvNet);
            overtime = view.findViewById(R.id.tvOvertime);
            deductions = view.findViewById(R.id.tvDeductions);
        }
    }
}
