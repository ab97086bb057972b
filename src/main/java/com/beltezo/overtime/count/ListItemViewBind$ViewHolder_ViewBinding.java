/*
 * Connects a ListItemViewBind.ViewHolder to its row. The constructor looks up four TextViews by id
 * and sets debounced click listeners on the row root and the delete view. Both listeners forward
 * to the holder's onClick, which tells them apart by view id. unbind nulls the fields and detaches
 * both listeners, and a second call throws.
 */
package com.beltezo.overtime.count;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class ListItemViewBind$ViewHolder_ViewBinding implements Unbinder {
  private ListItemViewBind.ViewHolder target;

  /**
   * Kept only so unbind can remove the listener from the row root, since the holder has no field
   * for this view.
   */
  private View viewRoot;

  private View viewDelete;

  public ListItemViewBind$ViewHolder_ViewBinding(final ListItemViewBind.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'hour'", TextView.class);
    target.scale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'scale'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'income'", TextView.class);
    // The local view variable is reused for both click targets, so each view is saved to its field
    // before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ListItemViewBind.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.hour = null;
    target.scale = null;
    target.income = null;

    // Removing the listeners drops the anonymous classes' references to the target holder.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
