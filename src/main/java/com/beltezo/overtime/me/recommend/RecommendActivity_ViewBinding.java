/*
 * Connects RecommendActivity's annotated fields and its click handler to the views in the inflated
 * layout. The constructor looks up each id, assigns the typed views to the activity, and attaches
 * debounced click listeners that forward to onClick. The three clickable views are kept in their
 * own fields so that unbind can detach their listeners after clearing the activity's references.
 */
package com.beltezo.overtime.me.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltezo.overtime.R;

public class RecommendActivity_ViewBinding implements Unbinder {
    private RecommendActivity target;

    private View viewTvCode;
    private View viewTvRecommend;
    private View viewTvTitleRight;

    public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        viewTvCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'vCode'", ImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onClick'");
        target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        viewTvRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_title_right has no field in the activity, only a click binding.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        viewTvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecommendActivity target = this.target;
        // A second unbind throws rather than repeating the work; target is cleared first so that
        // this check catches it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCode = null;
        target.vCode = null;
        target.ivLogo = null;
        target.tvRecommend = null;

        viewTvCode.setOnClickListener(null);
        viewTvCode = null;
        viewTvRecommend.setOnClickListener(null);
        viewTvRecommend = null;
        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;
    }
}
