/*
 * Connects an AddViewBind.ViewHolder to its inflated row. The constructor finds the text view and
 * the root view, stores them on the holder, and sends root clicks through a debouncing listener to
 * the holder's onClick. unbind undoes this and works only once, because it clears the target
 * first.
 */
package com.beltezo.overtime.main.show;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class AddViewBind$ViewHolder_ViewBinding implements Unbinder {
    private AddViewBind.ViewHolder target;
    private View viewRoot;

    public AddViewBind$ViewHolder_ViewBinding(final AddViewBind.ViewHolder target, View source) {
        this.target = target;

        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.v_root, "method 'onClick'");
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddViewBind.ViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdd = null;

        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}
