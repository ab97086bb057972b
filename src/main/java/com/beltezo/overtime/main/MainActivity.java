/*
 * Hosts the app's main screen, which is reached through the router path it registers. Two radio
 * buttons switch between a main fragment and a profile fragment that share one container.
 * initViews creates both fragments, adds both, then shows only the main one. Later taps show one
 * fragment and hide the other rather than replacing it, so both keep their state. initData
 * attaches MainViewModel to this activity's lifecycle, records a page view and starts the
 * active-user sync.
 */
package com.beltezo.overtime.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import com.beltezo.overtime.R;
import com.beltezo.overtime.main.show.MainFragment;
import com.beltezo.overtime.me.MeFragment;
import com.beltezo.overtime.widget.base.BaseActivity;

import android.support.v4.app.FragmentTransaction;

import unnamed.StatisticsTracker;

@Route(path = "/start/main")
public class MainActivity extends BaseActivity {

    @BindView(R.id.cb_add)
    RadioButton tvAdd;
    @BindView(R.id.cb_me)
    RadioButton tvMe;

    public static void initTitleView() {
        ARouter.getInstance().build("/start/main").navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean needTopMargin() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setVisibility(View.GONE);
        mainFragment = new MainFragment();
        meFragment = new MeFragment();
        addFragment(mainFragment);
        addFragment(meFragment);
        // Both fragments were just added to the same container; this leaves only the main one
        // visible at start.
        showFragment(1);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering the observer makes MainViewModel's annotated methods run on this activity's
        // create, resume and destroy events.
        getLifecycle().addObserver(new MainViewModel());
        StatisticsTracker.getInstance().trackPageView("\u968f\u624b\u8bb0\u52a0\u73ed\u9875_\u9996\u9875");
        MainViewModel.syncActiveUser();
    }

    @OnClick({R.id.cb_add, R.id.cb_me})
    public void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.cb_add:
                StatisticsTracker.getInstance().trackEvent("\u9996\u9875_\u5e95\u90e8\u5bfc\u822a_\u8bb0\u52a0\u73ed");
                // Unchecking the other button by hand keeps both tabs from showing as checked at
                // once.
                tvMe.setChecked(false);
                // The title bar is hidden on the main tab; the profile branch leaves its
                // visibility as it is.
                titleView.setVisibility(View.GONE);
                showFragment(1);
                break;
            case R.id.cb_me:
                StatisticsTracker.getInstance().trackEvent("\u9996\u9875_\u5e95\u90e8\u5bfc\u822a_\u4e2a\u4eba\u4e2d\u5fc3");
                tvAdd.setChecked(false);
                showFragment(2);
                break;
        }
    }

    // 1 shows the main page and hides the profile page, any other value the reverse
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position == 1) {
            transaction.show(mainFragment).hide(meFragment);
        } else {
            transaction.show(meFragment).hide(mainFragment);
        }
        transaction.commit();
    }

    /**
     * Each fragment is added to fl_content in its own committed transaction, so both share the
     * container and show/hide decides which one is seen.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, fragment);
        transaction.commit();
    }

    private MainFragment mainFragment;
    private MeFragment meFragment;
}
