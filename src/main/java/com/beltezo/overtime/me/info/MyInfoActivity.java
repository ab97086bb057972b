/*
 * Shows the signed-in account's mobile number and offers a logout action. The title and right-hand
 * text views are filled in initData. A bus subscription refreshes the number after a later login.
 * The exit button opens a confirm dialog, built on first use, whose confirm action logs out and
 * closes the screen; views and clicks are wired through MyInfoActivity_ViewBinding.
 */
package com.beltezo.overtime.me.info;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import unnamed.AccountManager;
import unnamed.DialogUtils;
import unnamed.LoginHelper;
import unnamed.ResourceUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.RxBus;

/**
 * The route string must match the one built in start(), or navigation will not reach this screen.
 */
@Route(path = "/account/MyInfoActivity")
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    private Dialog exitDialog;

    public static void start() {
        ARouter.getInstance().build("/account/MyInfoActivity").navigation();
    }

    @Override
    protected void initView() {
        super.initView();
        // Made visible so the mobile number written in initData is shown.
        tvRightText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(ResourceUtils.getString(R.string.overtime_102));
        tvTitle.setText(R.string.overtime_096);
        tvRightText.setText(AccountManager.getInstance().getMobile());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only events with loggedIn true refresh the number; a logged-out event leaves the text as
        // it was. The subscription is kept in the inherited disposables container and observed on
        // the main thread because it writes to a view.
        disposables.add(RxBus.getInstance().toObservable(LoginHelper.LoginEvent.class).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginHelper.LoginEvent>() {
            @Override
            public void accept(LoginHelper.LoginEvent loginEvent) throws Exception {
                if (loginEvent.loggedIn) {
                    tvRightText.setText(AccountManager.getInstance().getMobile());
                }
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @OnClick({R.id.v_item, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_item:
                MyInfoActivity.start();
                break;
            case R.id.tv_exit:
                // Built once and kept in the field, so later clicks reuse the same dialog; both
                // listeners read exitDialog, which is assigned before either can run.
                if (exitDialog == null) {
                    exitDialog = DialogUtils.createConfirmDialog(this, ResourceUtils.getString(R.string
                                    .overtime_027),
                            ResourceUtils.getString(R.string.overtime_103), ResourceUtils.getString
                                    (R.string.overtime_038), ResourceUtils.getString(R.string
                                    .overtime_039), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exitDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissed before finish() so the dialog is not left showing
                                    // over a closing activity.
                                    exitDialog.dismiss();
                                    AccountManager.getInstance().logout();
                                    // 退出结束当前页面
                                    finish();
                                }
                            });
                }
                exitDialog.show();
                break;
        }
    }
}
