/*
 * Renders one overtime record per list row and turns taps on a row into bus events. bindViewHolder
 * formats the record's date, duration, salary-times value and income into the row's TextViews. The
 * holder's onClick posts a CountViewModel edit event for a tap on the row root, or a delete event
 * for a tap on the delete view. Each event carries the row's adapter position so a subscriber can
 * locate the record.
 */
package com.beltezo.overtime.count;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltezo.overtime.R;

import unnamed.BaseItemBinder;
import unnamed.DateFormatUtils;
import unnamed.NumberFormatUtils;
import unnamed.OvertimeRecord;
import unnamed.ResourceUtils;
import unnamed.RxBus;

class ListItemViewBind extends BaseItemBinder<OvertimeRecord, ListItemViewBind.ViewHolder> {

    public ListItemViewBind(Class<OvertimeRecord> dataClazz) {
        super(dataClazz);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_count_item, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, OvertimeRecord item) {
        holder.time.setText(DateFormatUtils.formatDate(item.getTime()));
        // The duration and salary-times values are joined with suffix strings from resources, so
        // the suffix text comes from string resources, not from this code.
        holder.hour.setText(item.getDuration() + ResourceUtils.getString(R.string.overtime_025));
        holder.scale.setText(item.getSalaryTimes() + ResourceUtils.getString(R.string.overtime_009));
        holder.income.setText(NumberFormatUtils.formatDecimal(item.getIncome()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.tv_hours)
        TextView hour;
        @BindView(R.id.tv_scale)
        TextView scale;
        @BindView(R.id.tv_money)
        TextView income;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        // Posts an edit or delete event for this row's position on the bus
        @OnClick({R.id.rl_root, R.id.tv_delete})
        public void onClick(View view) {
            // Any other view id matches neither case and posts nothing.
            switch (view.getId()) {
                case R.id.rl_root:
                    CountViewModel.ItemEditEvent itemEditEvent = new CountViewModel.ItemEditEvent();
                    // The position is read at click time, not captured at bind time, so it follows
                    // the row after inserts or removals. It can be RecyclerView.NO_POSITION (-1)
                    // while a layout is pending.
                    itemEditEvent.position = getAdapterPosition();
                    RxBus.getInstance().post(itemEditEvent);
                    break;
                case R.id.tv_delete:
                    CountViewModel.ItemDeleteEvent itemDeleteEvent = new CountViewModel.ItemDeleteEvent();
                    itemDeleteEvent.position = getAdapterPosition();
                    RxBus.getInstance().post(itemDeleteEvent);
                    break;
            }
        }
    }
}
