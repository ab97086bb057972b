/*
 * Covers the account flow: signing in through LoginActivity, signing out from MyInfoActivity,
 * refreshing the access token, and reporting the active user. Results are read from
 * AccountManager, from the stored prefs under their AccountViewModel_ and key_long_2 keys, from
 * events posted on RxBus, and from SERVER, which assigns user ids, holds refresh tokens and counts
 * active reports. Tests subscribe to RxBus before the action that posts, so no event is missed.
 */
package com.beltezo.overtime.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.main.MainViewModel;
import com.beltezo.overtime.me.account.login.LoginActivity;
import com.beltezo.overtime.me.info.MyInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;
import unnamed.LoginHelper;
import unnamed.PrefsHelper;
import unnamed.RxBus;
import unnamed.UserInfo;

public class AccountTest extends AppTest {

    /**
     * While signed out, checkLoginOrRedirect returns false and queues LoginActivity, which
     * startNext then takes and builds.
     */
    private LoginActivity openSignIn() {
        assertFalse(AccountManager.getInstance().checkLoginOrRedirect());
        return startNext(LoginActivity.class);
    }

    /**
     * Fills both fields, taps sign in, and waits for any toast, because success and every refusal
     * each show one.
     */
    private void signIn(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void signInStoresTheAccountPostsLoginAndCloses() {
        List<LoginHelper.LoginEvent> events = new ArrayList<>();
        // The subscription comes before sign-in so the single LoginEvent is captured.
        RxBus.getInstance().toObservable(LoginHelper.LoginEvent.class).subscribe(events::add);
        LoginActivity login = openSignIn();
        signIn(login, "13800000001", "secret");
        assertEquals(app.getString(R.string.overtime_063), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(SERVER.uidOf("13800000001"), AccountManager.getInstance().getUserId());
        assertEquals("13800000001", AccountManager.getInstance().getMobile());
        // The mobile is persisted under AccountViewModel_mobile as well as held in AccountManager.
        assertEquals("13800000001", PrefsHelper.getString("AccountViewModel_mobile", ""));
        assertEquals(1, events.size());
        assertTrue(events.get(0).loggedIn);
    }

    @Test
    public void signInRefusesABadMobileOrAnEmptyPasswordAndStays() {
        LoginActivity login = openSignIn();
        // A ten-digit number starting with 2 is refused with overtime_064.
        signIn(login, "2380000000", "secret");
        assertEquals(app.getString(R.string.overtime_064), ShadowToast.getTextOfLatestToast());
        // Clears the last toast so the next signIn waits for a new one instead of returning on
        // this one.
        ShadowToast.reset();
        // A password of only spaces counts as empty and gets overtime_065.
        signIn(login, "13800000002", "  ");
        assertEquals(app.getString(R.string.overtime_065), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void theAccountScreenSignsOutOnlyWhenConfirmed() {
        signIn(openSignIn(), "13800000003", "secret");
        List<Object> logouts = new ArrayList<>();
        RxBus.getInstance().toObservable(AccountManager.LogoutEvent.class).subscribe(logouts::add);
        MyInfoActivity.start();
        MyInfoActivity info = startNext(MyInfoActivity.class);
        assertEquals("13800000003", ((TextView) info.findViewById(R.id.tv_right_text)).getText().toString());

        // Cancelling the confirm dialog keeps the user signed in and the screen open.
        info.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertFalse(info.isFinishing());

        info.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(info.isFinishing());
        // The logout event arrives asynchronously after the screen finishes, and exactly one is
        // posted.
        waitUntil(() -> !logouts.isEmpty());
        assertEquals(1, logouts.size());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The default "x" proves the stored user id was overwritten with "" rather than just left
        // unset.
        assertEquals("", PrefsHelper.getString("AccountViewModel_userid", "x"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndAFreshOneIsLeftAlone() {
        signIn(openSignIn(), "13800000004", "secret");
        UserInfo info = AccountManager.getInstance().getUserInfo();
        String token = info.getAccessToken();
        String refresh = info.getRefreshToken();

        // still valid: nothing is called
        AccountManager.getInstance().refreshAccessToken();
        settle(500);
        assertEquals(token, AccountManager.getInstance().getAccessToken());
        // The server still holds the old refresh token, which shows no refresh call was made.
        assertTrue(SERVER.refreshTokens().contains(refresh));

        // expired: new tokens and the profile, and a login event
        PrefsHelper.putLong("AccountViewModel_last_time", System.currentTimeMillis() - 2 * 3600_000L);
        List<LoginHelper.LoginEvent> events = new ArrayList<>();
        RxBus.getInstance().toObservable(LoginHelper.LoginEvent.class).subscribe(events::add);
        AccountManager.getInstance().refreshAccessToken();
        waitUntil(() -> !events.isEmpty());
        assertEquals(1, events.size());
        assertNotEquals(token, AccountManager.getInstance().getAccessToken());
        // The old refresh token is gone from the server, and the new one is stored under
        // AccountViewModel_refresh_token.
        assertFalse(SERVER.refreshTokens().contains(refresh));
        assertEquals(SERVER.uidOf("13800000004"), AccountManager.getInstance().getUserId());
        assertEquals(AccountManager.getInstance().getRefreshToken(), PrefsHelper.getString("AccountViewModel_refresh_token", ""));
    }

    @Test
    public void theActiveUserIsReportedOnceADayAndOnlyWhileSignedIn() {
        // While signed out, nothing is reported and key_long_2 stays 0.
        MainViewModel.syncActiveUser();
        settle(300);
        assertEquals(0L, PrefsHelper.getLong("key_long_2", 0L));

        signIn(openSignIn(), "13800000005", "secret");
        String uid = SERVER.uidOf("13800000005");
        // Signing in triggers one report and sets key_long_2 to a non-zero value.
        waitUntil(() -> PrefsHelper.getLong("key_long_2", 0L) != 0L);
        assertEquals(Integer.valueOf(1), SERVER.activeReports.get(uid));
        assertNotEquals(0L, PrefsHelper.getLong("key_long_2", 0L));

        // A second call on the same day leaves the server's count at 1.
        MainViewModel.syncActiveUser();
        settle(300);
        assertEquals(Integer.valueOf(1), SERVER.activeReports.get(uid));

        // Logging out clears key_long_2 back to 0, so the next sign-in would report again.
        AccountManager.getInstance().logout();
        waitUntil(() -> PrefsHelper.getLong("key_long_2", 0L) == 0L);
        assertEquals(0L, PrefsHelper.getLong("key_long_2", 0L));
    }
}
