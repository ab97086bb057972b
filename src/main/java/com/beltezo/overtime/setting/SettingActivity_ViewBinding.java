/*
 * Connects a SettingActivity to the views in its layout with ButterKnife. The constructor finds
 * each required view by id in source and stores the typed ones in the activity's fields. It sends
 * clicks on five views to the single onViewClicked handler, keeping its own reference to each of
 * those views. unbind undoes both halves: it nulls the activity's fields and detaches the
 * listeners, and it may run only once per binding.
 */
package com.beltezo.overtime.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.digitalkeyboard.NewDigitInputPanel;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private SettingActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared; ll_back and tv_title_right have no activity field at all.
     */
    private View viewTvTitleRight;
    private View viewTvSave;
    private View viewLlBack;
    private View viewIvControl;
    private View viewTvReset;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field and method in the message, so a layout missing any of these views fails here
        // rather than later.
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        viewTvReset = view;
        // The debouncing listener drops a further click while an earlier one is still pending, so
        // a double tap calls onViewClicked once. Every clickable view shares this handler, which
        // tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mDigitKeyboard and the five v_ views below are bound without any listener.
        target.mDigitKeyboard = Utils.findRequiredViewAsType(source, R.id.digitKeyboard, "field 'mDigitKeyboard'", NewDigitInputPanel.class);
        view = Utils.findRequiredView(source, R.id.iv_control, "field 'ivControl' and method 'onViewClicked'");
        target.ivControl = view;
        viewIvControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vBase = Utils.findRequiredView(source, R.id.v_base, "field 'vBase'");
        target.vHour = Utils.findRequiredView(source, R.id.v_hour, "field 'vHour'");
        target.vWork = Utils.findRequiredView(source, R.id.v_work, "field 'vWork'");
        target.vWeekend = Utils.findRequiredView(source, R.id.v_weekend, "field 'vWeekend'");
        target.vHoliday = Utils.findRequiredView(source, R.id.v_holiday, "field 'vHoliday'");
        // Only the click is bound here; the view is kept in viewLlBack solely so unbind can reach
        // it.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
        viewTvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call fails fast instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReset = null;
        target.tvSave = null;
        target.mDigitKeyboard = null;
        target.ivControl = null;
        target.vBase = null;
        target.vHour = null;
        target.vWork = null;
        target.vWeekend = null;
        target.vHoliday = null;

        // Listeners are removed through the views kept in this object, since the activity's own
        // fields are already null by this point.
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
        viewIvControl.setOnClickListener(null);
        viewIvControl = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;
    }
}
