/*
 * Keeps the signed-in user's UserInfo as one shared in-memory object, copies its fields to
 * preference keys, and exposes it through an eager singleton. refreshAccessToken reloads that
 * object from preferences. When the stored token has aged past its expiry, it calls the refresh
 * endpoint, stores the new tokens, then fetches the profile and stores its fields. LoginHelper and
 * this class get the object through getUserInfo, change it, and pass it back to setUserInfo, which
 * writes preferences. logout swaps in an empty UserInfo and saves it.
 */
package unnamed;

import android.text.TextUtils;

import com.beltezo.overtime.R;
import com.beltezo.overtime.me.account.login.LoginActivity;
import com.beltezo.overtime.me.account.login.LoginResponse;
import com.beltezo.overtime.me.account.login.UserInfoResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 账户管理
 */
public class AccountManager {

    public void refreshAccessToken() {

        // The chain runs from an io thread when subscribed. It emits the stored user id only so
        // the filters below can decide whether to go on. A failure at any step ends in the
        // printStackTrace handler at the end.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // loadUserInfo overwrites the current object's fields in place from preferences,
                // so in-memory changes not yet saved are lost here. The authorization header is
                // then set from the stored token before any request is made.
                loadUserInfo();
                HttpHeaderHelper.setAuthorization(userInfo.getTokenType(), userInfo.getAccessToken());
                emitter.onNext(userInfo.getUserId());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).filter(new Predicate<String>() {
            @Override
            public boolean test(String id) throws Exception {
                // An empty or null id means no one is logged in, so the chain completes without a
                // request.
                return !TextUtils.isEmpty(id);
            }
        }).filter(new Predicate<String>() {
            // Worked case: with lastTime 1,000 and expiresTime 500, a run at 1,600 continues since
            // 600 > 500, and a run at 1,400 stops here. lastTime is in milliseconds; expiresTime
            // is compared exactly as stored.
            @Override
            public boolean test(String userId) throws Exception {
                // 距上次获取已超过过期时长才刷新
                return System.currentTimeMillis() - userInfo.getLastTime() > userInfo.getExpiresTime();
            }
        }).flatMap(new Function<String, ObservableSource<LoginResponse>>() {
            @Override
            public ObservableSource<LoginResponse> apply(String userId) throws Exception {
                // Sends the stored refresh token as a query parameter, with the common parameters
                // as headers, to the auth base URL.
                Map<String, String> map = new HashMap();
                map.put("refresh_token", userInfo.getRefreshToken());
                map.put("grant_type", "refresh_token");
                Map<String, String> commonParams = NetworkParams.getCommonParams(ApiConfig.isTestEnv);
                return RetrofitClient.getInstance().setBaseUrl(ApiConfig.getInstance().authUrl).create(AccountApi.class).refreshToken(commonParams, map);
            }
        }).flatMap(new Function<LoginResponse, ObservableSource<UserInfoResponse>>() {
            @Override
            public ObservableSource<UserInfoResponse> apply(LoginResponse loginResponse) throws Exception {
                // Token type is not updated here, so the header keeps the type loaded from
                // preferences. setUserInfo saves the new tokens, then the header is reset and the
                // profile is requested with the new access token.
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                userInfo.setAccessToken(loginResponse.getAccess_token());
                userInfo.setRefreshToken(loginResponse.getRefresh_token());
                userInfo.setExpiresTime(loginResponse.getExpires_in());
                userInfo.setLastTime(System.currentTimeMillis());
                AccountManager.getInstance().setUserInfo(userInfo);
                HttpHeaderHelper.setAuthorization(userInfo.getTokenType(), userInfo.getAccessToken());
                return RetrofitClient.getInstance().setBaseUrl(ApiConfig.getInstance().userApiUrl).create(AccountApi.class).getProfile();
            }
        }).map(new Function<UserInfoResponse, String>() {
            @Override
            public String apply(UserInfoResponse response) throws Exception {
                // Writes the profile fields, saves them, then posts LoginEvent(true). The returned
                // string is discarded by ignoreElements.
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                userInfo.setMobile(response.getMobile());
                userInfo.setUserId(response.getUid());
                userInfo.setUserNumber(response.getUser_number());
                AccountManager.getInstance().setUserInfo(userInfo);
                RxBus.getInstance().post(new LoginHelper.LoginEvent(true));
                HttpHeaderHelper.setAuthorization(userInfo.getTokenType(), userInfo.getAccessToken());
                return ResourceUtils.getString(R.string.overtime_063);
            }
        }).ignoreElements().subscribe(new Action() {
            @Override
            public void run() throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Both a null holder and an empty user id count as logged out. The blank UserInfo that logout
     * stores fails this check.
     */
    public boolean isLoggedIn() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
    }


    /**
     * Returns the same value as isLoggedIn. Only when that value is false does it call
     * LoginActivity.initTitleView first.
     */
    public boolean checkLoginOrRedirect() {
        boolean isLoggedIn = isLoggedIn();
        if (!isLoggedIn) {
            LoginActivity.initTitleView();
        }
        return isLoggedIn;
    }

    public void logout() {
        // The reset runs on BackgroundExecutor, so isLoggedIn can still return true right after
        // logout returns, until the task has run.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A fresh UserInfo holds empty strings and zero times, and saveUserInfo writes
                // those to every account key. "key_long_2" is also zeroed before LogoutEvent is
                // posted.
                userInfo = new UserInfo();
                saveUserInfo();
                PrefsHelper.putLong("key_long_2", 0L);
                RxBus.getInstance().post(new LogoutEvent());
            }
        });
    }

    /**
     * 获取用户手机号
     */
    public String getMobile() {
        // Falls back to the overtime_056 string when the stored mobile is null or empty.
        return TextUtils.isEmpty(userInfo.getMobile()) ? ResourceUtils.getString(R.string.overtime_056) : userInfo.getMobile();
    }

    /**
     * This getter and the two below return "" for a null field, so callers always get a non-null
     * string.
     */
    public String getAccessToken() {
        return TextUtils.isEmpty(userInfo.getAccessToken()) ? "" : userInfo.getAccessToken();
    }

    public String getRefreshToken() {
        return TextUtils.isEmpty(userInfo.getRefreshToken()) ? "" : userInfo.getRefreshToken();
    }

    public String getUserId() {
        return TextUtils.isEmpty(userInfo.getUserId()) ? "" : userInfo.getUserId();
    }

    /**
     * The one live UserInfo. getUserInfo hands out this same object, so changes made to it stay in
     * memory only until setUserInfo writes them to preferences.
     */
    private UserInfo userInfo = new UserInfo();

    /**
     * Replaces the held object and writes every field of the new one to preferences at once.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        saveUserInfo();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A key missing from preferences loads as "" or 0, the same as a fresh UserInfo. These key
     * names must match saveUserInfo's, one for one.
     */
    private void loadUserInfo() {
        userInfo.setUserId(PrefsHelper.getString("AccountViewModel_userid", ""));
        userInfo.setUserNumber(PrefsHelper.getString("AccountViewModel_user_number", ""));
        userInfo.setMobile(PrefsHelper.getString("AccountViewModel_mobile", ""));
        userInfo.setTokenType(PrefsHelper.getString("AccountViewModel_token_type", ""));
        userInfo.setAccessToken(PrefsHelper.getString("AccountViewModel_token", ""));
        userInfo.setRefreshToken(PrefsHelper.getString("AccountViewModel_refresh_token", ""));
        userInfo.setExpiresTime(PrefsHelper.getLong("AccountViewModel_time", 0L));
        userInfo.setLastTime(PrefsHelper.getLong("AccountViewModel_last_time", 0L));
    }

    /**
     * Writes the same eight keys that loadUserInfo reads. A new UserInfo field has to be added to
     * both methods.
     */
    private void saveUserInfo() {
        PrefsHelper.putString("AccountViewModel_userid", userInfo.getUserId());
        PrefsHelper.putString("AccountViewModel_user_number", userInfo.getUserNumber());
        PrefsHelper.putString("AccountViewModel_mobile", userInfo.getMobile());
        PrefsHelper.putString("AccountViewModel_token_type", userInfo.getTokenType());
        PrefsHelper.putString("AccountViewModel_token", userInfo.getAccessToken());
        PrefsHelper.putString("AccountViewModel_refresh_token", userInfo.getRefreshToken());
        PrefsHelper.putLong("AccountViewModel_time", userInfo.getExpiresTime());
        PrefsHelper.putLong("AccountViewModel_last_time", userInfo.getLastTime());
    }

    /**
     * Posted on RxBus by logout; it carries no data.
     */
    public static class LogoutEvent {

    }

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    private AccountManager() {

    }
}
