package com.beltezo.overtime.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.core.OvertimeApplication;
import com.beltezo.overtime.me.about.AboutActivity;
import com.beltezo.overtime.widget.ttileview.TitleView;
import com.beltezo.overtime.widget.webview.BridgeWebView;
import com.beltezo.overtime.widget.webview.WebActivity;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AccountManager;
import unnamed.PrefsHelper;
import unnamed.UserInfo;

public class WebBridgeTest extends AppTest {

    private WebActivity open(String url) {
        WebActivity.start("Invite", url);
        return startNext(WebActivity.class);
    }

    /** What the page gets back: the JSON passed to its callback. */
    private static JSONObject call(WebActivity page, String bridgeUrl) throws Exception {
        BridgeWebView webView = page.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, bridgeUrl));
        settle(50);
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("cb(") && js.endsWith(")"));
        return new JSONObject(js.substring(3, js.length() - 1));
    }

    @Test
    public void aPageShowsItsTitleAndBackWalksTheHistoryThenCloses() {
        WebActivity page = open("https://pages.example/invite?inner_media=poster");
        BridgeWebView webView = page.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://pages.example/invite?inner_media=poster", shadow.getLastLoadedUrl());
        assertEquals("Invite", page.getTitle().toString());
        assertEquals("poster", PrefsHelper.getString("key_str_4", ""));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        shadow.getWebChromeClient().onReceivedTitle(webView, "Invite records");
        assertEquals("Invite records", ((TextView) page.findViewById(R.id.tv_title_center)).getText().toString());

        shadow.setCanGoBack(true);
        page.findViewById(R.id.ll_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTitleBarTakesADrawableAsItsBackground() {
        TitleView title = new TitleView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bg, "@drawable/widget_popwindow").build());
        assertTrue(title.getBackGroundView().getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void pagesCallTheAppsProvidersThroughTheBridge() throws Exception {
        // a stored login whose token is still fresh, so the start's refresh only loads it
        UserInfo user = new UserInfo();
        user.setUserId("42");
        user.setRefreshToken("refresh-42");
        user.setLastTime(System.currentTimeMillis());
        user.setExpiresTime(3600_000L);
        AccountManager.getInstance().setUserInfo(user);
        // the app's init registers the providers
        OvertimeApplication.instance.initIfMainProcess();
        WebActivity page = open("https://pages.example/");

        JSONObject token = call(page, "jsbridge://getToken?callback=cb");
        assertEquals(0, token.getInt("code"));
        assertEquals("refresh-42", token.getJSONObject("data").getString("token"));

        JSONObject info = call(page, "jsbridge://getUserInfo?callback=cb").getJSONObject("data");
        assertEquals("42", info.getString("uid"));
        assertEquals("feature", info.getString("channel"));
        assertTrue(info.getString("productName").endsWith("feature"));

        JSONObject nav = call(page, "jsbridge://setNavigation?callback=cb&params="
                + android.net.Uri.encode("{\"title\":{\"text\":\"Records\"},\"right\":{\"text\":\"Rules\",\"url\":\"/me/AboutActivity\"}}"));
        assertEquals(0, nav.getInt("code"));
        assertEquals("", nav.getString("data"));
        assertEquals("Records", ((TextView) page.findViewById(R.id.tv_title_center)).getText().toString());
        TextView right = page.findViewById(R.id.tv_title_right);
        assertEquals("Rules", right.getText().toString());
        right.performClick();
        startNext(AboutActivity.class);

        assertEquals(0, call(page, "jsbridge://goToUrl?callback=cb&params="
                + android.net.Uri.encode("{\"url\":\"/me/AboutActivity\"}")).getInt("code"));
        startNext(AboutActivity.class);

        assertEquals(65281, call(page, "jsbridge://noSuchMethod?callback=cb").getInt("code"));
        assertFalse(shadowOf((BridgeWebView) page.findViewById(R.id.wv_content)).getWebViewClient()
                .shouldOverrideUrlLoading((BridgeWebView) page.findViewById(R.id.wv_content), "https://pages.example/next"));

        assertEquals(0, call(page, "jsbridge://close?callback=cb").getInt("code"));
        assertTrue(page.isFinishing());
    }
}
