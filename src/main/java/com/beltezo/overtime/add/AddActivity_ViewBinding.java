/*
 * Connects AddActivity to its layout. The constructor finds each view under the given root, stores
 * it in the activity's fields, and attaches click listeners that all forward to the activity's
 * single onViewClicked handler. The binder keeps its own references to every clickable view so
 * that unbind can later detach those listeners and clear the activity's fields. Build one per
 * inflated layout and call unbind at most once, because a second call throws.
 */
package com.beltezo.overtime.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.digitalkeyboard.NewDigitInputPanel;
import com.beltezo.overtime.widget.edittext.SoftInputRelativeLayout;
import com.beltezo.overtime.widget.wheelview.app.AppWheelView;

/**
 * Implements ButterKnife's Unbinder, so the owner releases every binding and listener with one
 * unbind call.
 */
public class AddActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. Null afterwards marks the bindings as cleared, which unbind checks to
   * reject a repeat call.
   */
  private AddActivity target;

  /**
   * Each view* field keeps a clickable view apart from the activity's fields. Three of them
   * (tv_remarks_tips, ll_back, iv_right_001) have no activity field at all, and unbind still needs
   * them to remove the listeners.
   */
  private View viewTvRemarksBottom;

  private View viewLlRemarks;

  private View viewRlIncome;

  private View viewTvIncome;

  private View viewLlTime;

  private View viewLlDate;

  private View viewLlWorkType;

  private View viewLlSalary;

  private View viewTvSave;

  private View viewIvControl;

  private View viewTvRemarksTips;

  private View viewLlBack;

  private View viewIvRight001;

  /**
   * source is the root searched for every id. Each required lookup throws IllegalStateException if
   * its id is absent, so the layout must contain all ids listed here. The quoted text only feeds
   * that error message.
   */
  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: it is found once, cast for the activity field,
    // remembered for unbind, then given its listener.
    View view;
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", SoftInputRelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvRemarksTop = Utils.findRequiredViewAsType(source, R.id.tv_remarks_top, "field 'tvRemarksTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remarks_bottom, "field 'tvRemarksBottom' and method 'onViewClicked'");
    // castView checks the found view against EditText and fails with the field description if the
    // layout declares a different type.
    target.tvRemarksBottom = Utils.castView(view, R.id.tv_remarks_bottom, "field 'tvRemarksBottom'", EditText.class);
    viewTvRemarksBottom = view;
    // DebouncingOnClickListener drops a rapid repeat click before calling doClick. Every listener
    // here passes the clicked view to onViewClicked, which must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remarks, "field 'llRemarks' and method 'onViewClicked'");
    target.llRemarks = Utils.castView(view, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    viewLlRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income, "field 'rlInCome' and method 'onViewClicked'");
    // Assigned as a plain View with no cast, so any view type under rl_income is accepted.
    target.rlInCome = view;
    viewRlIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income, "field 'tvIncome' and method 'onViewClicked'");
    target.tvIncome = Utils.castView(view, R.id.tv_income, "field 'tvIncome'", TextView.class);
    viewTvIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTimeTop = Utils.findRequiredViewAsType(source, R.id.tv_time_top, "field 'tvTimeTop'", TextView.class);
    target.tvTimeBottom = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom, "field 'tvTimeBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDateTop = Utils.findRequiredViewAsType(source, R.id.tv_date_top, "field 'tvDateTop'", TextView.class);
    target.tvDateBottom = Utils.findRequiredViewAsType(source, R.id.tv_date_bottom, "field 'tvDateBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    viewLlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWorkTypeTop = Utils.findRequiredViewAsType(source, R.id.tv_work_type_top, "field 'tvWorkTypeTop'", TextView.class);
    target.tvWorkTypeBottom = Utils.findRequiredViewAsType(source, R.id.tv_work_type_bottom, "field 'tvWorkTypeBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_work_type, "field 'llWorkType' and method 'onViewClicked'");
    target.llWorkType = Utils.castView(view, R.id.ll_work_type, "field 'llWorkType'", LinearLayout.class);
    viewLlWorkType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSalaryTop = Utils.findRequiredViewAsType(source, R.id.tv_salary_top, "field 'tvSalaryTop'", TextView.class);
    target.tvSalaryBottom = Utils.findRequiredViewAsType(source, R.id.tv_salary_bottom, "field 'tvSalaryBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_salary, "field 'llSalary' and method 'onViewClicked'");
    target.llSalary = Utils.castView(view, R.id.ll_salary, "field 'llSalary'", LinearLayout.class);
    viewLlSalary = view;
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
    // The wheel picker, digit panel, expression text and scroll view get fields but no listener,
    // so no view* reference is kept for them.
    target.svSelect = Utils.findRequiredViewAsType(source, R.id.sv_select, "field 'svSelect'", AppWheelView.class);
    target.inputBoard = Utils.findRequiredViewAsType(source, R.id.input_board, "field 'inputBoard'", NewDigitInputPanel.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_control, "field 'ivControl' and method 'onViewClicked'");
    target.ivControl = Utils.castView(view, R.id.iv_control, "field 'ivControl'", ImageView.class);
    viewIvControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    // This id and the two after it are bound only for clicks; the activity gets no field for them,
    // only the binder keeps them.
    view = Utils.findRequiredView(source, R.id.tv_remarks_tips, "method 'onViewClicked'");
    viewTvRemarksTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_001, "method 'onViewClicked'");
    viewIvRight001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the activity's fields below can still be
    // reached.
    AddActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view looked up in the constructor.
    target.rlContent = null;
    target.tvTips = null;
    target.tvRemarksTop = null;
    target.tvRemarksBottom = null;
    target.llRemarks = null;
    target.rlInCome = null;
    target.tvIncome = null;
    target.tvTimeTop = null;
    target.tvTimeBottom = null;
    target.llTime = null;
    target.tvDateTop = null;
    target.tvDateBottom = null;
    target.llDate = null;
    target.tvWorkTypeTop = null;
    target.tvWorkTypeBottom = null;
    target.llWorkType = null;
    target.tvSalaryTop = null;
    target.tvSalaryBottom = null;
    target.llSalary = null;
    target.tvSave = null;
    target.svSelect = null;
    target.inputBoard = null;
    target.tvExpress = null;
    target.ivControl = null;
    target.svContent = null;

    // Listeners are removed through the binder's own references, because the activity fields are
    // already null and three of these views never had one.
    viewTvRemarksBottom.setOnClickListener(null);
    viewTvRemarksBottom = null;
    viewLlRemarks.setOnClickListener(null);
    viewLlRemarks = null;
    viewRlIncome.setOnClickListener(null);
    viewRlIncome = null;
    viewTvIncome.setOnClickListener(null);
    viewTvIncome = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewLlDate.setOnClickListener(null);
    viewLlDate = null;
    viewLlWorkType.setOnClickListener(null);
    viewLlWorkType = null;
    viewLlSalary.setOnClickListener(null);
    viewLlSalary = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvControl.setOnClickListener(null);
    viewIvControl = null;
    viewTvRemarksTips.setOnClickListener(null);
    viewTvRemarksTips = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewIvRight001.setOnClickListener(null);
    viewIvRight001 = null;
  }
}
