/*
 * Binds AboutActivity's icon and description fields to their views by id and type, and throws if
 * either is missing. unbind nulls both fields and throws if it is called a second time.
 */
package com.beltezo.overtime.me.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    } this.target = null;

    target.ivIcon = null;
    target.tvDes = null;
  }
}
