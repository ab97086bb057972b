/*
 * Renders the home list header from a String[] item holding month, total income, overtime income
 * and hours. The binder computes one header height when it is built and passes it to each holder.
 * On versions below Lollipop the holder uses that height for its root and reduces the top padding
 * by the status bar height. A tap on the date records a statistics event and calls
 * CountActivity.initTitleView.
 */
package com.beltezo.overtime.main.show;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltezo.overtime.R;
import com.beltezo.overtime.count.CountActivity;

import unnamed.AppHolder;
import unnamed.BaseItemBinder;
import unnamed.DensityUtil;
import unnamed.DeviceUtils;
import unnamed.PressedStateHelper;
import unnamed.ResourceUtils;
import unnamed.StatisticsTracker;

public class HeadViewBind extends BaseItemBinder<String[], HeadViewBind.ViewHolder> {
    private int headHeight;

    public HeadViewBind(Activity activity, Class<String[]> tClass) {
        super(tClass);
        // The height starts at 248 dp converted to pixels. It is only applied by the holder below
        // Lollipop, where the status bar height is subtracted first.
        headHeight = (int) DensityUtil.dpToPx(248f, activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            headHeight -= DeviceUtils.getStatusBarHeight(activity, true);
        }
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_head, parent, false);
        return new ViewHolder(headHeight, view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, String[] strings) {
        holder.tvDate.setText(strings[0]);
        holder.tvIncome.setText(strings[1]);
        holder.tvOvertimeIncome.setText(strings[2]);
        holder.tvOvertimeHour.setText(strings[3]);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root) RelativeLayout rlRoot;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.tv_income) TextView tvIncome;
        @BindView(R.id.tv_overtime_income) TextView tvOvertimeIncome;
        @BindView(R.id.tv_overtime_hour) TextView tvOvertimeHour;

        ViewHolder(int height, View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Runs after ButterKnife.bind because tvDate is null until the binding fills it.
            PressedStateHelper.setPressedTextBackground(tvDate,
                    ResourceUtils.getDrawable(R.drawable.icon_011_next), 2);
            // The version check matches the one in the binder's constructor, so the height passed
            // in and this padding change are both applied together or both skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                rlRoot.getLayoutParams().height = height;
                rlRoot.setPadding(rlRoot.getPaddingLeft(),
                        rlRoot.getPaddingTop() - DeviceUtils.getStatusBarHeight(AppHolder.application, true),
                        rlRoot.getPaddingRight(), rlRoot.getPaddingBottom());
            }
        }

        @OnClick({R.id.tv_date}) public void onClick(View v) {
            StatisticsTracker.getInstance().trackEvent("首页_日期");
            CountActivity.initTitleView();
        }

    }

}
