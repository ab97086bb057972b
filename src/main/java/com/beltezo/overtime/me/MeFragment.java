/*
 * Runs the "me" screen: a title bar and seven rows, each row a small layout with its own title
 * text, an optional right-hand text and an arrow. initView finds each row's right-hand text view,
 * pads the title bar below the status bar and sets the row titles. initListeners gets the
 * MeViewModel and calls bindData. initData subscribes to three RxBus events that call bindData
 * again to refresh the right-hand texts. bindData uses viewModel, which is set only in
 * initListeners, so that method must run before any event reaches bindData.
 */
package com.beltezo.overtime.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltezo.overtime.R;
import com.beltezo.overtime.me.about.AboutActivity;
import com.beltezo.overtime.me.info.MyInfoActivity;
import com.beltezo.overtime.me.counttime.CountTimeActivity;
import com.beltezo.overtime.me.recommend.RecommendActivity;
import com.beltezo.overtime.setting.SettingActivity;
import com.beltezo.overtime.widget.ttileview.TitleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import unnamed.AccountManager;
import unnamed.AppMarketHelper;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.LoginHelper;
import unnamed.ResourceUtils;
import unnamed.RxBus;
import unnamed.StatisticsTracker;

public class MeFragment extends BaseFragment {

    /**
     * Row views are assigned by MeFragment_ViewBinding, which also routes every row's click to
     * onClick.
     */
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.v_account)
    View vAccount;
    @BindView(R.id.v_setting)
    View vSetting;
    @BindView(R.id.v_count_time)
    View vCountTime;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.v_comment)
    View vComment;
    @BindView(R.id.v_about)
    View vAbout;
    @BindView(R.id.v_add)
    View vAdd;

    /**
     * These are the right-hand text views inside four of the rows, cached in initView; bindData
     * writes the summary strings into them.
     */
    private TextView tvAccount;
    private TextView tvSetting;
    private TextView tvCountTime;
    private TextView tvAdd;

    private MeViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    protected void initView() {
        super.initView();
        // The account row shows its right-hand text and hides its arrow; the other three rows keep
        // their arrows.
        tvAccount = (TextView) vAccount.findViewById(R.id.tv_right_text);
        tvAccount.setVisibility(View.VISIBLE);
        vAccount.findViewById(R.id.iv_next).setVisibility(View.GONE);

        tvSetting = (TextView) vSetting.findViewById(R.id.tv_right_text);
        tvSetting.setVisibility(View.VISIBLE);

        tvCountTime = (TextView) vCountTime.findViewById(R.id.tv_right_text);
        tvCountTime.setVisibility(View.VISIBLE);

        tvAdd = (TextView) vAdd.findViewById(R.id.tv_right_text);
        tvAdd.setVisibility(View.VISIBLE);

        // The title grows by the status bar height and its content gets the same top padding, so
        // the content sits just below the status bar. For example, a 48px title with a 24px status
        // bar becomes 72px tall with 24px of top padding.
        ViewGroup.LayoutParams like = title.getLayoutParams();
        like.height += DeviceUtils.getStatusBarHeight(getActivity(), false);
        title.setLayoutParams(like);
        title.getContentView().setPadding(0, DeviceUtils.getStatusBarHeight(getActivity(), false), 0, 0);
        // Raises the title above its sibling views in drawing order.
        title.bringToFront();

        // All seven rows get a title, but only four of them show a right-hand text.
        setItemTitle(ResourceUtils.getString(R.string.overtime_045), vAccount);
        setItemTitle(ResourceUtils.getString(R.string.overtime_026), vSetting);
        setItemTitle(ResourceUtils.getString(R.string.overtime_044), vCountTime);
        setItemTitle(ResourceUtils.getString(R.string.overtime_043), vRecommend);
        setItemTitle(ResourceUtils.getString(R.string.overtime_042), vComment);
        setItemTitle(ResourceUtils.getString(R.string.overtime_032), vAbout);
        setItemTitle(ResourceUtils.getString(R.string.overtime_041), vAdd);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Records a page view each time this method runs.
        StatisticsTracker.getInstance().trackPageView("个人中心_首页");
        viewModel = ViewModelProviders.of(this).get(MeViewModel.class);
        bindData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The subscriptions go into the host activity's disposables, so they end when that
        // container is disposed. They observe on the main thread because bindData calls
        // LiveData.observe, which must run on the main thread.
        activity.disposables.add(
                RxBus.getInstance().toObservable(MeViewModel.InfoChangedEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MeViewModel.InfoChangedEvent>() {
                            @Override
                            public void accept(MeViewModel.InfoChangedEvent infoChangedEvent) throws Exception {
                                bindData();

                            }
                        })

        );

        activity.disposables.add(
                RxBus.getInstance().toObservable(LoginHelper.LoginEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LoginHelper.LoginEvent>() {
                            @Override
                            public void accept(LoginHelper.LoginEvent loginEvent) throws Exception {
                                // Only a successful login refreshes; other login events are
                                // ignored.
                                if (loginEvent.loggedIn) {
                                    bindData();
                                }
                            }
                        })
        );

        activity.disposables.add(
                RxBus.getInstance().toObservable(AccountManager.LogoutEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AccountManager.LogoutEvent>() {
                            @Override
                            public void accept(AccountManager.LogoutEvent logoutEvent) throws Exception {
                                // A logout refreshes the rows so the account text reflects the new
                                // state.
                                bindData();
                            }
                        })
        );


    }

    @OnClick({R.id.v_account, R.id.v_setting, R.id.v_count_time, R.id.v_recommend, R.id.v_comment, R.id.v_about, R.id.v_add})
    public void onClick(View view) {

        // Dispatches on the clicked row's id; every case except the add row records a tracking
        // event.
        switch (view.getId()) {
            case R.id.v_account:
                //账号设置
                if (AccountManager.getInstance().checkLoginOrRedirect()) {
                    MyInfoActivity.start();
                }
                break;
            case R.id.v_setting:
                //工资设置
                StatisticsTracker.getInstance().trackEvent("个人中心_工资设置");
                SettingActivity.initTitleView();
                break;
            case R.id.v_count_time:
                //统计周期
                StatisticsTracker.getInstance().trackEvent("个人中心_统计周期");
                CountTimeActivity.initTitleView();
                break;
            case R.id.v_recommend:
                //推荐app
                if (AccountManager.getInstance().checkLoginOrRedirect()) {
                    // Here the event is tracked only after the login check passes, unlike the rows
                    // without a check.
                    StatisticsTracker.getInstance().trackEvent("个人中心_推荐");
                    RecommendActivity.initTitleView();
                }
                break;
            case R.id.v_comment:
                //去评论
                StatisticsTracker.getInstance().trackEvent("个人中心_去评论");
                AppMarketHelper.openAppMarket(activity);

                break;
            case R.id.v_about:
                //关于
                StatisticsTracker.getInstance().trackEvent("个人中心_介绍");
                AboutActivity.initTitleView();
                break;
            case R.id.v_add:
                //加入QQ群
                openQqContact("YOUR_QQ_GROUP_KEY");
                break;
            default:
                break;

        }

    }


    /**
     * 通过QQ打开加群链接，失败时提示
     *
     * @param key QQ群的key
     */
    public void openQqContact(String key) {
        // The intent has no action, only a data URI. The key is appended to the end of an already
        // URL-encoded query value without further encoding.
        Intent i = new Intent();
        i.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        try {
            // If no app handles the URI, startActivity throws; any exception is caught and a short
            // toast is shown instead.
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(activity, ResourceUtils.getString(R.string.overtime_047), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each call gets a new LiveData from loadSummary and adds a new observer tied to this
     * fragment's lifecycle. Index 0 goes to the account row, 1 to the setting row, 2 to the
     * count-time row and 3 to the add row.
     */
    private void bindData() {

        viewModel.loadSummary()
                .observe(this, new Observer<String[]>() {
                    @Override
                    public void onChanged(String[] item) {

                        // A null array leaves the existing texts unchanged.
                        if (item != null) {
                            tvAccount.setText(item[0]);
                            tvSetting.setText(item[1]);
                            tvCountTime.setText(item[2]);
                            tvAdd.setText(item[3]);
                        }

                    }
                });


    }

    /**
     * Writes the title into the row's tv_title child; the row layout must contain that id.
     */
    private void setItemTitle(String title, View item) {

        ((TextView) item.findViewById(R.id.tv_title)).setText(title);

    }
}
