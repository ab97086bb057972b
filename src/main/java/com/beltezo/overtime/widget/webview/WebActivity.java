/*
 * A screen, reached through the ARouter path /webview/WebActivity, that shows one URL in a
 * BridgeWebView. start puts the title and URL into the route extras, and initData reads them back,
 * sets the title and loads the page. Back first walks the WebView history and reloads the page
 * half a second later on the main thread; the activity closes only when there is no history.
 * updateTitleBar restyles the title bar from string arguments, where a null argument leaves that
 * part unchanged.
 */
package com.beltezo.overtime.widget.webview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltezo.overtime.widget.base.BaseActivity;

import com.beltezo.overtime.R;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.AppUtils;
import unnamed.HttpErrorHandler;
import unnamed.PressedStateHelper;
import unnamed.ResourceUtils;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/webview/WebActivity")
public class WebActivity extends BaseActivity {
    private BridgeWebView webView;
    private String title;
    private String urlLabel;
    /**
     * The extra keys "title" and "url" must match the ones read in initData.
     */
    public static void start(String title, String url) {
        ARouter.getInstance().build("/webview/WebActivity").withString("title",title).withString("url",url).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_activity_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        webView = findViewById(R.id.wv_content);
    }

    @Override
    protected void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        setTitle(title);
        urlLabel = getIntent().getStringExtra("url");
        // This loads the same extra that is stored in urlLabel.
        webView.loadUrl(getIntent().getStringExtra("url"));
        AppUtils.handleMediaUri(urlLabel);
    }

    @Override
    protected void initTask() {
        super.initTask();
        // The title bar's back button goes through onBackPressed, so it steps back in page history
        // just like the system back key.
        titleView.getmBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // The 500 ms sleep runs on an io thread and the reload runs on the main thread, so
            // goBack has time to navigate before the page reloads. The subscription is added to
            // disposables.
            disposables.add(Observable.create(new ObservableOnSubscribe<Long>() {
                @Override
                public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                    Thread.sleep(500);
                    emitter.onNext(1L);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    initTitleView();
                }
            }, new HttpErrorHandler() {
            }));

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is emptied before destroy, and the field is cleared so that onBackPressed
            // and initTitleView skip the destroyed view.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    // 重新加载当前页面
    public void initTitleView() {
        if (webView != null) {
            webView.reload();
        }

    }

    /**
     * Each argument is applied only when it is not null. Colour strings go through
     * Color.parseColor, so values such as "#3366FF" or "red" work, while an unparseable one is
     * caught and printed and that colour stays unchanged. Nothing happens if titleView is null.
     */
    public void updateTitleBar(boolean immersive, String colorStr, String title, String titleColor, String rightText, String rightColor, String rightJumpUrl, String leftText, String leftColor) {
        if (titleView != null) {
            // Immersive mode passes 0 to shiftChildren; otherwise the title bar's height is
            // passed.
            if (immersive) {
                shiftChildren(0);
            } else {
                shiftChildren(titleView.getMyHeight());
            }
            if (colorStr != null) {
                try {
                    titleView.getBackGroundView().setImageDrawable(new ColorDrawable(Color.parseColor(colorStr)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (title!= null) {
                titleView.getTitleCenterTextView().setText(title);
            }
            if (titleColor != null) {
                try {
                    titleView.getTitleCenterTextView().setTextColor(Color.parseColor(titleColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The right text view is shown if any of its three arguments is given, and hidden when
            // all are null. For example, passing only rightJumpUrl shows it with its current text
            // and makes a tap route to that URI through ARouter.
            if (rightText != null || rightColor != null || rightJumpUrl != null) {
                titleView.getTitleRightTextView().setVisibility(View.VISIBLE);
                if (rightText != null) {
                    titleView.getTitleRightTextView().setText(rightText);
                }
                if (rightColor != null) {
                    try {
                        titleView.getTitleRightTextView().setTextColor(Color.parseColor(rightColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (rightJumpUrl != null) {
                    titleView.getTitleRightTextView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(Uri.parse(rightJumpUrl)).navigation();
                        }
                    });
                }
            } else {
                titleView.getTitleRightTextView().setVisibility(View.GONE);
            }

            if (leftText != null) {
                titleView.getTitleLeftTextView().setText(leftText);
            }
            // leftColor tints both the left text and the back icon. Both use one try, so a bad
            // value leaves both unchanged.
            if (leftColor != null) {
                try {
                    titleView.getTitleLeftTextView().setTextColor(Color.parseColor(leftColor));
                    Drawable backDrawable = ResourceUtils.getDrawable(R.drawable.widget_back_001);
                    Drawable tintDrawable = PressedStateHelper.tintDrawable(backDrawable, Color.parseColor(leftColor));
                    titleView.getBackImageView().setImageDrawable(tintDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
