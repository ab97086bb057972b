/*
 * Builds the password login as a lazy Completable; nothing runs until it is subscribed. The input
 * checks and request map run on an io thread. The auth endpoint's tokens are saved through
 * AccountManager and put in the authorization header, then the profile is fetched and the user id
 * and number are saved. On success a LoginEvent is posted and MainViewModel.syncActiveUser is
 * called. Completion, or the first error, reaches the subscriber on the main thread.
 */
package unnamed;

import com.beltezo.overtime.R;
import com.beltezo.overtime.main.MainViewModel;
import com.beltezo.overtime.me.account.login.LoginResponse;
import com.beltezo.overtime.me.account.login.UserInfoResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {

    public static Completable login(String mobile, String password) {
        return Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> subscriber) throws Exception {
                // The checks use the trimmed values. A throw here becomes the Completable's error,
                // with the overtime_064 or overtime_065 string as its message for the caller to
                // show.
                String name = mobile.trim();
                String pwd = password.trim();
                if (!PhoneUtils.isValidPhone(name)) {
                    throw new RuntimeException(ResourceUtils.getString(R.string.overtime_064));
                } else if (pwd.length() == 0) {
                    throw new RuntimeException(ResourceUtils.getString(R.string.overtime_065));
                } else {
                    Map<String, String> map = new HashMap();
                    map.put("username", name);
                    // The password goes through LibraryInitializer.encryptString, and
                    // encode_version v2 is sent with it.
                    map.put("password", LibraryInitializer.encryptString(password));
                    map.put("encode_version", "v2");
                    map.put("grant_type", "password");
                    map.put("scope", "user");
                    subscriber.onNext(map);
                    subscriber.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<Map<String, String>, ObservableSource<LoginResponse>>() {
                    @Override
                    public ObservableSource<LoginResponse> apply(Map<String, String> loginInfo)
                            throws Exception {
                        Map<String, String> commonParams = NetworkParams.getCommonParams(ApiConfig.isTestEnv);
                        // The common parameters go in the headers of the auth request and the
                        // login fields in its query string.
                        return RetrofitClient.getInstance().setBaseUrl(ApiConfig.getInstance().authUrl).create(AccountApi.class).authorize(commonParams, loginInfo);
                    }
                }).flatMap(new Function<LoginResponse, ObservableSource<UserInfoResponse>>() {
                    @Override
                    public ObservableSource<UserInfoResponse> apply(LoginResponse loginResponse) throws Exception {
                        // Order matters here: tokens are saved and the authorization header is set
                        // before getProfile is requested, so the profile call carries the new
                        // token.
                        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                        userInfo.setMobile(mobile);
                        userInfo.setTokenType(loginResponse.getToken_type());
                        userInfo.setAccessToken(loginResponse.getAccess_token());
                        userInfo.setRefreshToken(loginResponse.getRefresh_token());
                        userInfo.setExpiresTime(loginResponse.getExpires_in());
                        userInfo.setLastTime(System.currentTimeMillis());
                        AccountManager.getInstance().setUserInfo(userInfo);
                        HttpHeaderHelper.setAuthorization(userInfo.getTokenType(), userInfo.getAccessToken());
                        return RetrofitClient.getInstance().setBaseUrl(ApiConfig.getInstance().userApiUrl).create(AccountApi.class).getProfile();
                    }
                })
                .map(new Function<UserInfoResponse, String>() {
                    @Override
                    public String apply(UserInfoResponse response) throws Exception {
                        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                        // The mobile was stored in the previous step from the argument, so only
                        // the id and number come from the profile. Once uid is non-empty,
                        // isLoggedIn returns true.
                        userInfo.setUserId(response.getUid());
                        userInfo.setUserNumber(response.getUser_number());
                        AccountManager.getInstance().setUserInfo(userInfo);
                        RxBus.getInstance().post(new LoginEvent(true));
                        MainViewModel.syncActiveUser();
                        return ResourceUtils.getString(R.string.overtime_063);
                    }
                }).ignoreElements().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posted on RxBus once login, and likewise token refresh in AccountManager, has stored the
     * profile; both send true.
     */
    public static class LoginEvent {
        public boolean loggedIn;

        public LoginEvent(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }

}
