/*
 * Fills the three text fields of a HistoryViewBind.ViewHolder from a row view by id and nulls them
 * again on unbind, which may run only once per binding; a missing or wrongly typed view raises an
 * exception at construction.
 */
package com.beltezo.overtime.setting.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class HistoryViewBind$ViewHolder_ViewBinding implements Unbinder {
    private HistoryViewBind.ViewHolder target;

    public HistoryViewBind$ViewHolder_ViewBinding(HistoryViewBind.ViewHolder target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryViewBind.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail the check above.
        this.target = null;

        target.tvTime = null;
        target.tvMonth = null;
        target.tvHour = null;
    }
}
