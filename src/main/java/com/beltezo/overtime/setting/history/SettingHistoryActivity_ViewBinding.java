/*
 * Assigns SettingHistoryActivity's RecyclerView field from the layout by id, throwing if it is
 * missing, and clears it on unbind; unbind can run once, after which target is null and another
 * call throws.
 */
package com.beltezo.overtime.setting.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class SettingHistoryActivity_ViewBinding implements Unbinder {
    private SettingHistoryActivity target;

    public SettingHistoryActivity_ViewBinding(SettingHistoryActivity target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
    }
}
