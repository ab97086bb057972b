/*
 * Shows the about screen, registered under a router path. The static initTitleView opens it by
 * navigating to that same path. initData sets the title, shows the app name and version name on
 * two lines, and loads the launcher icon through a circular image loader, passing a 5dp value
 * converted to pixels.
 */
package com.beltezo.overtime.me.about;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.base.BaseActivity;

import unnamed.AppUtils;
import unnamed.CircleImageLoader;
import unnamed.DensityUtil;
import unnamed.ResourceUtils;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/me/AboutActivity")
public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_des)
    TextView tvDes;

    public static void initTitleView() {
        ARouter.getInstance().build("/me/AboutActivity").navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(ResourceUtils.getString(R.string.overtime_032));
        tvDes.setText(ResourceUtils.getString(R.string.app_name)+"\n"+AppUtils.getVersionName());
        // The 5dp value is converted to pixels for this screen's density before it is passed to
        // the loader.
        CircleImageLoader.loadCircleImage(ivIcon, R.drawable.ic_launcher, (int) DensityUtil.dpToPx(5.0F, this));
    }
}
