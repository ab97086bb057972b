package com.beltezo.overtime.main.show;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class ListItemViewBind$ViewHolder_ViewBinding implements Unbinder {
    private ListItemViewBind.ViewHolder target;
    private View viewItem;

    public ListItemViewBind$ViewHolder_ViewBinding(final ListItemViewBind.ViewHolder target, View source) {
        this.target = target;

        // Each optional lookup leaves its field null if the layout lacks that id, so
        // bindViewHolder relies on item_main_item1 containing all five views.
        target.ivIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSecondTitle = Utils.findOptionalViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
        target.ivNext = Utils.findOptionalViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        target.tvRightText = Utils.findOptionalViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        // ll_item is required and throws if it is absent. It serves as both the llItem field and
        // the click target, and viewItem keeps it so unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.ll_item, "method 'click'");
        target.llItem = Utils.castView(view, R.id.ll_item, "field 'llItem'", RelativeLayout.class);
        viewItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a repeated unbind throws instead of clearing
        // twice.
        ListItemViewBind.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvSecondTitle = null;
        target.ivNext = null;
        target.tvRightText = null;
        target.llItem = null;

        viewItem.setOnClickListener(null);
        viewItem = null;
    }
}
