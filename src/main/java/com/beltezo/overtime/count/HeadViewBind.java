/*
 * Renders the summary header row of a count list from a String array. createViewHolder inflates
 * the header layout into a ViewHolder whose TextViews ButterKnife fills, and bindViewHolder copies
 * the array's first five entries into those views. The array must hold at least five entries, or
 * indexing throws.
 */
package com.beltezo.overtime.count;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltezo.overtime.R;

import unnamed.BaseItemBinder;

class HeadViewBind extends BaseItemBinder<String[], HeadViewBind.ViewHolder> {

    public HeadViewBind(Class<String[]> dataClazz) {
        super(dataClazz);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot applies the parent's layout params but leaves attaching
        // the view to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_count_head, parent, false));
    }

    // item holds income, total hours, workday, weekend and holiday hours in that order
    @Override
    public void bindViewHolder(ViewHolder holder, int position, String[] item) {
        holder.tvIncome.setText(item[0]);
        holder.tvTimeHours.setText(item[1]);
        holder.tvTimeWorks.setText(item[2]);
        holder.tvTimeWeekends.setText(item[3]);
        holder.tvTimeHolidays.setText(item[4]);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_time_hours)
        TextView tvTimeHours;
        @BindView(R.id.tv_time_works)
        TextView tvTimeWorks;
        @BindView(R.id.tv_time_weekends)
        TextView tvTimeWeekends;
        @BindView(R.id.tv_time_holidays)
        TextView tvTimeHolidays;

        public ViewHolder(View itemView) {
            super(itemView);
            // The TextView fields are filled once per holder here, so bindViewHolder can use them
            // without any lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
