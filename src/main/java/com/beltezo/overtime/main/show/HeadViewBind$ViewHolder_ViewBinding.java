/*
 * Connects a HeadViewBind.ViewHolder to its header layout. The constructor looks up the root
 * layout and the four text views, and the date view also gets a debouncing click listener that
 * forwards to the holder's onClick. unbind clears every field and removes that listener. A second
 * call throws because the target is nulled first.
 */
package com.beltezo.overtime.main.show;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class HeadViewBind$ViewHolder_ViewBinding implements Unbinder {
    private HeadViewBind.ViewHolder target;
    private View viewDate;

    public HeadViewBind$ViewHolder_ViewBinding(final HeadViewBind.ViewHolder target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        // tv_date is both a field and a click target, so it is found once as a plain View, cast
        // for the field and kept in viewDate so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.tvOvertimeIncome = Utils.findRequiredViewAsType(source, R.id.tv_overtime_income, "field 'tvOvertimeIncome'", TextView.class);
        target.tvOvertimeHour = Utils.findRequiredViewAsType(source, R.id.tv_overtime_hour, "field 'tvOvertimeHour'", TextView.class);
    }

    @Override
    public void unbind() {
        HeadViewBind.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.tvDate = null;
        target.tvIncome = null;
        target.tvOvertimeIncome = null;
        target.tvOvertimeHour = null;

        // Only the date view had a listener, so it is the only one that needs clearing here.
        viewDate.setOnClickListener(null);
        viewDate = null;
    }
}
