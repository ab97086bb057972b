/*
 * Renders one saved SalaryViewBean as a row for the history screen's MultiTypeAdapter.
 * createViewHolder inflates the row layout and ButterKnife-binds its three text views, and
 * bindViewHolder writes the item's time, month and hour into them.
 */
package com.beltezo.overtime.setting.history;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltezo.overtime.R;

import unnamed.BaseItemBinder;
import unnamed.DateFormatUtils;
import unnamed.NumberFormatUtils;

class HistoryViewBind extends BaseItemBinder<SalaryViewBean, HistoryViewBind.ViewHolder> {

    public HistoryViewBind(Class<SalaryViewBean> itemClass) {
        super(itemClass);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row take layout params from it.
        return new ViewHolder(inflater.inflate(R.layout.item_setting_history, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position,
            SalaryViewBean item) {
        // time is a long formatted as a date, while month and hour go through the same decimal
        // formatter; position is not used.
        viewHolder.tvTime.setText(DateFormatUtils.formatDate(item.getTime()));
        viewHolder.tvMonth.setText(NumberFormatUtils.formatDecimal(item.getMonth()));
        viewHolder.tvHour.setText(NumberFormatUtils.formatDecimal(item.getHour()));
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
            ButterKnife.bind(this, itemView);
        }
    }
}
