/*
 * Checks the invite screen: the QR code built from the signed-in user's invite code, its reload on
 * tap, the message shown when loading fails, the link to the invite records page, and the result
 * of sharing to each app. open() signs in against the stub server when asked to, then starts the
 * screen and waits for either a toast or a QR image, so every test begins after the first load has
 * ended one way or the other. The share test starts the QQ callback activity itself and feeds it
 * activity results through Robolectric's shadow.
 */
package com.beltezo.overtime.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.me.recommend.RecommendActivity;
import com.beltezo.overtime.widget.webview.WebActivity;
import com.feidee.sharelib.core.ui.QQCallbackActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountServer;
import unnamed.AccountManager;
import unnamed.ApiConfig;
import unnamed.LoginHelper;
import unnamed.QrCodeLoader;
import unnamed.ShareHelper;

public class RecommendTest extends AppTest {

    private RecommendActivity open(boolean signedIn) {
        if (signedIn) {
            // Sign-in must finish before the screen starts, since the invite code the screen
            // requests depends on the user id.
            LoginHelper.login("13900000001", "secret").subscribe();
            waitUntil(() -> AccountManager.getInstance().isLoggedIn());
        }
        RecommendActivity.initTitleView();
        RecommendActivity screen = startNext(RecommendActivity.class);
        // Waits for either outcome of the first load: a toast when it fails, an image when it
        // succeeds.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable() != null);
        return screen;
    }

    /**
     * Reads the text encoded in the ImageView's bitmap with zxing. The helper throws if the
     * drawable is not a BitmapDrawable or the bitmap holds no readable code.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels row by row, with the stride equal to the width, into the flat array
        // that RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the bitmap is the code alone, upright: read it as such (the finder search misreads some codes)
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void theInviteQrCodeCarriesTheUsersCodeAndReloadsOnTap() throws Exception {
        RecommendActivity screen = open(true);
        // The expected link joins the stub server's base url, the invite path and the code that
        // AccountServer gives this user id. Both the decoded image and QrCodeLoader.lastUrl must
        // match it.
        String expected = SERVER.url() + "money-w/invite/?code="
                + AccountServer.inviteCode(AccountManager.getInstance().getUserId());
        assertEquals(expected, decode(screen.findViewById(R.id.iv_code)));
        assertEquals(expected, QrCodeLoader.lastUrl);
        // The loading dialog must already be closed once the image is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((ImageView) screen.findViewById(R.id.iv_code)).setImageDrawable(null);
        // The drawable was cleared first, so the wait can only pass after the tap has loaded a new
        // image.
        screen.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable() != null);
        assertEquals(expected, decode(screen.findViewById(R.id.iv_code)));
    }

    @Test
    public void aFailedLoadShowsTheServersMessage() {
        // Without signing in, the load fails and the toast shows the server's message text as it
        // is, with the loading dialog closed.
        open(false);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theInviteRecordsOpenTheInvitePage() {
        RecommendActivity screen = open(true);
        screen.findViewById(R.id.tv_title_right).performClick();
        WebActivity page = startNext(WebActivity.class);
        assertEquals(ApiConfig.getInstance().inviteUrl,
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    /**
     * Opens a new share dialog from tv_recommend each time and returns it as the latest dialog.
     */
    private static Dialog shareDialog(RecommendActivity screen) {
        screen.findViewById(R.id.tv_recommend).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sharingShowsTheOutcomeOfEachApp() {
        // The share SDK is registered before the screen opens, so every share below goes through
        // it.
        ShareHelper.registerShareSdk();
        RecommendActivity screen = open(true);

        // WeChat isn't installed
        ShadowToast.reset();
        shareDialog(screen).findViewById(R.id.iv_wechat).performClick();
        settle(100);
        assertEquals(app.getString(R.string.share_sdk_not_install_wechat), ShadowToast.getTextOfLatestToast());

        // nor is QQ: the QQ window reports it and closes
        ShadowToast.reset();
        shareDialog(screen).findViewById(R.id.tv_qq).performClick();
        Activity qqWindow = startQq(screen);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertTrue(qqWindow.isFinishing());

        // with QQ, its answer is the outcome
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = Tencent.QQ_PACKAGE;
        qq.activityInfo.name = "ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Tencent.ACTION_SHARE_TO_QQ).setPackage(Tencent.QQ_PACKAGE), qq);
        // Runs a cancelled share and a successful one through the same path, each with a new
        // dialog and a new callback window.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            ShadowToast.reset();
            shareDialog(screen).findViewById(R.id.iv_qq).performClick();
            qqWindow = startQq(screen);
            // The callback window starts the share for a result. Its extras must carry the invite
            // link, the overtime_081 title and a local image path.
            Intent toQq = shadowOf(qqWindow).getNextStartedActivityForResult().intent;
            assertEquals(Tencent.ACTION_SHARE_TO_QQ, toQq.getAction());
            assertEquals(QrCodeLoader.lastUrl, toQq.getStringExtra("targetUrl"));
            assertEquals(app.getString(R.string.overtime_081), toQq.getStringExtra("title"));
            assertNotNull(toQq.getStringExtra("imageLocalUrl"));
            assertFalse(qqWindow.isFinishing());
            // Delivering the result ends the share: the toast shows the success or cancel message
            // and the window finishes.
            shadowOf(qqWindow).receiveResult(toQq, result, new Intent());
            settle(50);
            assertEquals(result == Activity.RESULT_OK ? "分享成功！" : "取消分享！", ShadowToast.getTextOfLatestToast());
            assertTrue(qqWindow.isFinishing());
        }
    }

    /**
     * Checks that the share tap started QQCallbackActivity, then builds that activity from the
     * same intent with Robolectric. setup() takes it through create, start and resume.
     */
    private Activity startQq(RecommendActivity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(QQCallbackActivity.class.getName(), intent.getComponent().getClassName());
        Activity window = Robolectric.buildActivity(QQCallbackActivity.class, intent).setup().get();
        settle(100);
        return window;
    }
}
