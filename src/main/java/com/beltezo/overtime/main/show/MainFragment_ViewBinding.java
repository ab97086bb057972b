/*
 * Binds MainFragment's required RecyclerView from the inflated layout and nulls it in unbind. A
 * second unbind throws because the target is cleared first.
 */
package com.beltezo.overtime.main.show;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        target.ryMain = Utils.findRequiredViewAsType(source, R.id.ry_main, "field 'ryMain'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ryMain = null;
    }
}
