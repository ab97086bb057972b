/*
 * Connects a SettingAdapter.ViewHolder to the views of one row with ButterKnife. It stores the
 * row's text views and root in the holder. Focus changes on both editable fields go to the
 * holder's onClick along with the focus flag, so the holder hears every gain and loss of focus on
 * either field. unbind clears those fields and focus listeners, and it fails if called twice.
 */
package com.beltezo.overtime.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class SettingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SettingAdapter.ViewHolder target;

    private View viewEtRight;
    private View viewEtRight2;

    public SettingAdapter$ViewHolder_ViewBinding(final SettingAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_right, "field 'etRight' and method 'onClick'");
        target.etRight = Utils.castView(view, R.id.et_right, "field 'etRight'", TextView.class);
        viewEtRight = view;
        // Both gaining and losing focus are forwarded; onClick itself acts only on a gain.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onClick(v, hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_right_2, "field 'etRight2' and method 'onClick'");
        target.etRight2 = Utils.castView(view, R.id.et_right_2, "field 'etRight2'", TextView.class);
        viewEtRight2 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onClick(v, hasFocus);
            }
        });
        target.tvRightText2 = Utils.findRequiredViewAsType(source, R.id.tv_right_text2, "field 'tvRightText2'", TextView.class);
        // rl_root is bound as a plain View because the adapter only changes its background.
        target.root = Utils.findRequiredView(source, R.id.rl_root, "field 'root'");
    }

    @Override
    public void unbind() {
        SettingAdapter.ViewHolder target = this.target;
        // The target is nulled before the fields are cleared, so a repeated call throws here
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDes = null;
        target.etRight = null;
        target.etRight2 = null;
        target.tvRightText2 = null;
        target.root = null;

        // The kept views let the listeners be removed even though the holder's fields were nulled
        // just above.
        viewEtRight.setOnFocusChangeListener(null);
        viewEtRight = null;
        viewEtRight2.setOnFocusChangeListener(null);
        viewEtRight2 = null;
    }
}
