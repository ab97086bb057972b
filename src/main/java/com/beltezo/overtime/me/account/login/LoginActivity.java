/*
 * Signs the user in from two text fields. The login button reads the mobile number and password
 * and passes them to LoginHelper.login. On success a toast is shown and the screen closes; on
 * failure the message that HttpErrorHandler hands to showError is shown. The subscription is kept
 * in disposables.
 */
package com.beltezo.overtime.me.account.login;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.base.BaseActivity;

import io.reactivex.functions.Action;

import unnamed.HttpErrorHandler;
import unnamed.LoginHelper;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * Sign in with a mobile number and a password.
 */
@Route(path = "/account/LoginActivity")
public class LoginActivity extends BaseActivity {

    private EditText etMobile;
    private EditText etPassword;

    public static void initTitleView() {
        // Opens this screen through the same ARouter path that @Route declares.
        ARouter.getInstance().build("/account/LoginActivity").navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(ResourceUtils.getString(R.string.login_title));
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both fields are read at the time of the tap and passed exactly as typed, including when
        // they are empty.
        disposables.add(LoginHelper.login(etMobile.getText().toString(), etPassword.getText().toString())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.overtime_063));
                        finish();
                    }
                }, new HttpErrorHandler() {
                    @Override
                    public void showError(Throwable throwable, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
