/*
 * Wires the five TextViews of a HeadViewBind.ViewHolder to their views in an inflated row by id,
 * and clears them again in unbind; once unbind has run, the binding has no target left.
 */
package com.beltezo.overtime.count;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class HeadViewBind$ViewHolder_ViewBinding implements Unbinder {
  private HeadViewBind.ViewHolder target;

  public HeadViewBind$ViewHolder_ViewBinding(HeadViewBind.ViewHolder target, View source) {
    this.target = target;

    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvTimeHours = Utils.findRequiredViewAsType(source, R.id.tv_time_hours, "field 'tvTimeHours'", TextView.class);
    target.tvTimeHolidays = Utils.findRequiredViewAsType(source, R.id.tv_time_holidays, "field 'tvTimeHolidays'", TextView.class);
    target.tvTimeWeekends = Utils.findRequiredViewAsType(source, R.id.tv_time_weekends, "field 'tvTimeWeekends'", TextView.class);
    target.tvTimeWorks = Utils.findRequiredViewAsType(source, R.id.tv_time_works, "field 'tvTimeWorks'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadViewBind.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncome = null;
    target.tvTimeHours = null;
    target.tvTimeHolidays = null;
    target.tvTimeWeekends = null;
    target.tvTimeWorks = null;
  }
}
