package com.beltezo.overtime.setting.history;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltezo.overtime.R;

import unnamed.DateUtils;
import unnamed.ItemViewBinder;
import unnamed.NumberFormatter;

/**
 * Renders one history row with its date, monthly value and hourly value.
 */
class HistoryViewBind extends ItemViewBinder<SalaryViewBean, HistoryViewBind.ViewHolder> {

    public HistoryViewBind(Class<? extends SalaryViewBean> itemClass) {
        super(itemClass);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached here because the RecyclerView adds the row itself; parent still supplies
        // layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_setting_history, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position,
            SalaryViewBean item) {
        // Only the date is shown, so two entries from the same day look alike.
        viewHolder.tvTime.setText(DateUtils.format(item.getTime(), "yyyy-MM-dd"));
        // Values are rounded before formatting; the rounding rule belongs to NumberFormatter.
        viewHolder.tvMonth.setText(NumberFormatter.format(NumberFormatter.round(item.getMonth())));
        viewHolder.tvHour.setText(NumberFormatter.format(NumberFormatter.round(item.getHour())));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_hour)
        TextView tvHour;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
