/*
 * Shows a referral screen that sizes its views from the screen width, loads a QR code bitmap sized
 * to vCode once vCode reaches its first pre-draw pass, and handles taps. Taps share, open the
 * invite page in WebActivity, or reload the code. Both the pre-draw listener registered in
 * initTask and the tv_code tap go through setupStatusBar, whose subscription is held in the
 * inherited disposables container. The qfLoaded field limits the automatic load to a single run.
 */
package com.beltezo.overtime.me.recommend;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.base.BaseActivity;
import com.beltezo.overtime.widget.webview.WebActivity;

import unnamed.ApiConfig;
import unnamed.CircleImageLoader;
import unnamed.DensityUtil;
import unnamed.DeviceUtils;
import unnamed.DialogManager;
import unnamed.HttpErrorHandler;
import unnamed.QrCodeLoader;
import unnamed.ResourceUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.ShareHelper;
import unnamed.ShareImage;
import unnamed.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@Route(path = "/recommend/friend")
public class RecommendActivity extends BaseActivity {


    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_code)
    ImageView vCode;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    private Dialog progressDialog;

    public static void initTitleView() {
        ARouter.getInstance().build("/recommend/friend").navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.getTitleRightTextView().setVisibility(View.VISIBLE);
        progressDialog = DialogManager.getInstance().createProgressDialog(this);
        // Heights come from the screen width in pixels: on a 1080 px wide screen at density 3,
        // tvCode gets 1080 - 192 = 888 px, vCode gets 1080 - 396 = 684 px, and the logo margin
        // below becomes 888 / 2 - 66 = 378 px.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvCode.getLayoutParams();
        lp.height = (int) (DeviceUtils.getScreenWidth() - DensityUtil.dpToPx(64.0F, this));
        tvCode.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) vCode.getLayoutParams();
        lp1.height = (int) (DeviceUtils.getScreenWidth() - DensityUtil.dpToPx(132.0F, this));
        vCode.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
        // Reads tvCode's new height, so it must run after lp.height is assigned; the logo's top
        // lands 22 dp above tvCode's vertical midpoint.
        lp2.topMargin = (int) (lp.height / 2 - DensityUtil.dpToPx(22.0F, this));
        ivLogo.setLayoutParams(lp2);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(ResourceUtils.getString(R.string.overtime_043));
        titleView.getTitleRightTextView().setText(ResourceUtils.getString(R.string.overtime_079));
        CircleImageLoader.loadCircleImage(ivLogo, R.drawable.ic_launcher, (int) DensityUtil.dpToPx(5.0F, this));
    }

    @Override
    protected void initTask() {
        super.initTask();
        // vCode has no width or height before layout, so the first load is deferred until the
        // pre-draw pass, when loadQrCode can be given the measured size.
        vCode.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private boolean qfLoaded = false;

    // The QR code is loaded once, as soon as the image view has been measured
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener is never removed and runs before every frame, so this flag alone keeps
            // the automatic load to one run; returning true lets each draw go ahead.
            if (!qfLoaded) {
                qfLoaded = true;
                setupStatusBar();
            }
            return true;
        }
    };

    @OnClick({R.id.tv_recommend, R.id.tv_title_right, R.id.tv_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend:
                // Shares two string resources together with QrCodeLoader.lastUrl and the launcher
                // icon as the image.
                ShareHelper.share(this, ResourceUtils.getString(R.string.overtime_081), ResourceUtils.getString(R.string.overtime_082), QrCodeLoader.lastUrl, new ShareImage(R.drawable.ic_launcher));
                break;
            case R.id.tv_title_right:
                WebActivity.start(ResourceUtils.getString(R.string.overtime_083), ApiConfig.getInstance().inviteUrl);
                break;
            case R.id.tv_code:
                // Tapping the code area requests a fresh bitmap at vCode's current size.
                setupStatusBar();
                break;
        }
    }

    private void setupStatusBar() {
        // The progress dialog is shown when the subscription starts and dismissed in both the
        // success and the error callback; the error toast shows the message that HttpErrorHandler
        // hands to showError.
        disposables.add(QrCodeLoader.loadQrCode(vCode.getWidth(), vCode.getHeight())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        progressDialog.show();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        vCode.setImageBitmap(bitmap);
                        progressDialog.dismiss();
                    }
                }, new HttpErrorHandler() {
                    @Override
                    public void showError(Throwable e, String message) {
                        progressDialog.dismiss();
                        ToastUtils.showToast(message);
                    }
                }));
    }

}
