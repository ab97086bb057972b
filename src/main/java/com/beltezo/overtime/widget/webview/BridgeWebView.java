/*
 * A WebView subclass that configures itself when built: every constructor runs initWebSettings,
 * which turns on JavaScript, DOM storage, file access and popups. It sends each navigated and
 * loaded URL to the UrlInterceptor singleton and copies page titles into the hosting Activity. A
 * KeyValueHolder passed to setJsObjectFactory is exposed to page scripts as a JavaScript interface
 * named by the holder's key. Both clients cast the view's context to Activity, so the view must be
 * created with an Activity context.
 */
package com.beltezo.overtime.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.ChromeClientFactory;
import unnamed.KeyValueHolder;
import unnamed.UrlInterceptor;
import unnamed.WebViewClientFactory;

public class BridgeWebView extends WebView {
    private WebViewClientFactory viewClientFactory;
    private ChromeClientFactory chromeClientFactory;
    private KeyValueHolder jsObjectFactory;
    public BridgeWebView(Context context) {
        super(context);
        initWebSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebSettings();
    }


    public WebViewClientFactory getViewClientFactory() {
        return viewClientFactory;
    }

    public ChromeClientFactory getChromeClientFactory() {
        return chromeClientFactory;
    }

    public KeyValueHolder getJsObjectFactory() {
        return jsObjectFactory;
    }


    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJsObjectFactory(KeyValueHolder jsObjectFactory) {
        this.jsObjectFactory = jsObjectFactory;
        // On API 17 and later, the holder's value object is registered under the holder's key, so
        // page scripts reach it as window.<key>. Below API 17 the holder is only stored.
        if (jsObjectFactory != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(jsObjectFactory.getValue(),jsObjectFactory.getKey());
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initWebSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of this view's content is on only when the app is built with the
            // debuggable flag.
            setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings webSettings = this.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSupportMultipleWindows(true);
        // Text is fixed at 100 percent, so the system font-size setting does not scale page text.
        webSettings.setTextZoom(100);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, an HTTPS page never loads HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The interceptor's result is returned: true stops the WebView from loading the
                // URL itself, and false lets it load normally.
                return UrlInterceptor.getInstance().handleUrl((Activity) view.getContext(), view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Every subresource URL also goes through the interceptor, but the return value is
                // ignored, so it cannot block that load.
                UrlInterceptor.getInstance().handleUrl((Activity) view.getContext(), view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                ((Activity) view.getContext()).setTitle(title);
            }
        });
        if (jsObjectFactory!=null&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(jsObjectFactory.getValue(),jsObjectFactory.getKey());
        }
    }
}
