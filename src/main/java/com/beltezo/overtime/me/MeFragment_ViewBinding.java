/*
 * Connects MeFragment's annotated fields and click method to its layout. The constructor looks up
 * each row by id in the given root view, stores it both in the fragment's field and in its own
 * field, and attaches a listener that forwards taps to MeFragment.onClick. It then binds the title
 * as a TitleView. unbind clears the fragment's fields, then detaches and drops the listeners. A
 * second unbind throws.
 */
package com.beltezo.overtime.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.ttileview.TitleView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * This field is nulled on unbind; a null value marks the bindings as already cleared.
   */
  private MeFragment target;

  /**
   * The rows are kept here, apart from the fragment's fields, so unbind can still detach their
   * listeners after it has nulled those fields.
   */
  private View accountView;

  private View settingView;

  private View countTimeView;

  private View recommendView;

  private View commentView;

  private View aboutView;

  private View addView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names the field
    // and method being bound. DebouncingOnClickListener drops extra clicks until the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.v_account, "field 'vAccount' and method 'onClick'");
    target.vAccount = view;
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_setting, "field 'vSetting' and method 'onClick'");
    target.vSetting = view;
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_count_time, "field 'vCountTime' and method 'onClick'");
    target.vCountTime = view;
    countTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_recommend, "field 'vRecommend' and method 'onClick'");
    target.vRecommend = view;
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_comment, "field 'vComment' and method 'onClick'");
    target.vComment = view;
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_about, "field 'vAbout' and method 'onClick'");
    target.vAbout = view;
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_add, "field 'vAdd' and method 'onClick'");
    target.vAdd = view;
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Throws if the view is missing or is not a TitleView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target first makes a repeated unbind hit this exception.
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    } this.target = null;

    target.vAccount = null;
    target.vSetting = null;
    target.vCountTime = null;
    target.vRecommend = null;
    target.vComment = null;
    target.vAbout = null;
    target.vAdd = null;
    target.title = null;

    // Listeners are removed so the rows no longer call back into the fragment after unbind.
    this.accountView.setOnClickListener(null);
    this.accountView = null;
    this.settingView.setOnClickListener(null);
    this.settingView = null;
    this.countTimeView.setOnClickListener(null);
    this.countTimeView = null;
    this.recommendView.setOnClickListener(null);
    this.recommendView = null;
    this.commentView.setOnClickListener(null);
    this.commentView = null;
    this.aboutView.setOnClickListener(null);
    this.aboutView = null;
    this.addView.setOnClickListener(null);
    this.addView = null;
  }
}
