/*
 * Base for the app's activities: it builds each screen in a fixed order in onCreate and adds a
 * TitleView over the content. A transparent status bar lets content draw beneath it. The title
 * view is added to the window's content frame and grown and padded by the status-bar height. Other
 * children are pushed down by its full height unless a subclass opts out through needTopMargin.
 * Subclasses supply the layout id and fill the empty hooks, which run after views are bound. A
 * CompositeDisposable is created first and handed to a lifecycle observer, so hooks can add
 * subscriptions to it.
 */
package com.beltezo.overtime.widget.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.beltezo.overtime.base.rxjava.RxDisposable;
import com.beltezo.overtime.widget.ttileview.TitleView;

import com.beltezo.overtime.R;
import unnamed.DeviceUtils;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleOwner {
    //视图相关
    protected TitleView titleView;
    protected FrameLayout contentLayout;

    /**
     * Assigned in onCreate before any hook runs; null until then.
     */
    public CompositeDisposable disposables;

    // The registry holds its owner weakly: the activity itself is the owner, so observers aren't
    // dropped once an owner that nothing else holds is collected.
    final LifecycleRegistry lifecycleProvider = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return getLifecycleProvider();
    }

    public LifecycleRegistry getLifecycleProvider() {
        return lifecycleProvider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView so every hook below, including initTask, can add to it.
        getLifecycleProvider().addObserver(new RxDisposable(disposables = new CompositeDisposable()));
        setContentView(getLayoutId());
        setupStatusBar();
        // Runs after setContentView, so the layout's root already sits in the content frame and
        // gets shifted; the title is added after it and brought to the front to stay on top.
        initTitleView();
        // Binding comes after the title setup and before the hooks, so every hook sees bound
        // fields.
        ButterKnife.bind(this);
        initViews();
        initView();
        initData();
        initListener();
        initTask();
    }

    protected abstract int getLayoutId();//所有的子类必须实现

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initTask() {
    }

    // the Kotlin screens' hooks: initView after initViews, initListener after initData
    protected void initView() {
    }

    protected void initListener() {
    }

    public TitleView getTitleBarView() {
        return titleView;
    }

    @Override
    public void setTitle(CharSequence string) {
        // Needs titleView, so it works only once onCreate has built the title.
        titleView.setTitle(string);
        super.setTitle(string);
    }

    /**
     * 子类如果不需要向下内移，请覆写此方法并返回false
     *
     * @return 是否向下内移
     */
    protected boolean needTopMargin() {
        return true;
    }

    /**
     * Sets, rather than adds to, the top margin of every content child except the title. Each
     * child must carry FrameLayout.LayoutParams, as children of the content frame do.
     */
    protected void shiftChildren(int distance) {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            if (child != titleView) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                params.topMargin = distance;
                child.setLayoutParams(params);
            }
        }
    }

    private void initTitleView() {
        contentLayout = findViewById(android.R.id.content);
        titleView = (TitleView) LayoutInflater.from(this).inflate(R.layout.widget_view_title, contentLayout, false);
        contentLayout.addView(titleView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        // Example: a title layout 144 px tall with a 72 px status bar becomes 216 px. Its 72 px
        // top padding keeps its content below the status bar, and the other children get a 216 px
        // top margin.
        params.height += DeviceUtils.getStatusBarHeight(BaseActivity.this, false);
        titleView.setMyHeight(params.height);
        titleView.setLayoutParams(params);
        titleView.getContentView().setPadding(0, DeviceUtils.getStatusBarHeight(BaseActivity.this, false), 0, 0);
        titleView.bringToFront();
        if (needTopMargin()) {
            shiftChildren(params.height);
        } else {
            // Without the shift, content starts at the top under the title, whose background is
            // made fully transparent.
            titleView.getBackGroundView().setImageAlpha(0);
        }
    }

    private void setupStatusBar() {
        // Below Lollipop the status bar is left as is, yet the title still adds the status-bar
        // height and padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
