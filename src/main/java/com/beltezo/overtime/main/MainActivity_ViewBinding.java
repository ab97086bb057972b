/*
 * Binds MainActivity's two bottom RadioButtons and routes their clicks to setOnClick. For each id
 * the constructor finds the view, casts it into the activity's field, keeps it privately and sets
 * a debounced click listener. unbind clears the fields and listeners, and throws on a second call.
 */
package com.beltezo.overtime.main;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewAdd;

  private View viewMe;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_add, "field 'tvAdd' and method 'setOnClick'");
    // castView throws if the view at this id is not a RadioButton, naming the field in the
    // message.
    target.tvAdd = Utils.castView(view, R.id.cb_add, "field 'tvAdd'", RadioButton.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_me, "field 'tvMe' and method 'setOnClick'");
    target.tvMe = Utils.castView(view, R.id.cb_me, "field 'tvMe'", RadioButton.class);
    viewMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.tvMe = null;

    // The listeners hold the final target, so they are removed here in addition to nulling the
    // fields.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewMe.setOnClickListener(null);
    viewMe = null;
  }
}
