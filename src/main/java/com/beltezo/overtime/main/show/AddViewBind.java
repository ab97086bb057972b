/*
 * Supplies the fixed "add" row of the home list. The adapter matches it to plain Object items,
 * which carry no data, so binding does nothing. Each holder binds its views through ButterKnife,
 * and a tap on the root records a statistics event before calling AddActivity.initTitleView.
 */
package com.beltezo.overtime.main.show;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltezo.overtime.R;
import com.beltezo.overtime.add.AddActivity;

import unnamed.BaseItemBinder;
import unnamed.StatisticsTracker;

public class AddViewBind extends BaseItemBinder<Object, AddViewBind.ViewHolder> {
    private Activity activity;

    public AddViewBind(Activity activity, Class<Object> tClass) {
        super(tClass);
        this.activity = activity;
    }

    @Override
    public AddViewBind.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_add, parent, false);
        return new AddViewBind.ViewHolder(activity, view);
    }

    @Override
    public void bindViewHolder(AddViewBind.ViewHolder holder, int position, Object o) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_add) TextView tvAdd;
        private Activity activity;

        public ViewHolder(Activity activity, View view) {
            super(view);
            this.activity = activity;
            ButterKnife.bind(this, view);
        }

        /**
         * Reached through the debouncing listener set up in the generated binding, so rapid
         * repeated taps are filtered before they get here.
         */
        @OnClick({R.id.v_root}) public void onClick(View view) {
            StatisticsTracker.getInstance().trackEvent("首页_记加班");
            AddActivity.initTitleView();
        }
    }

}
