/*
 * Builds the network calls for phone sign-up. requestVerifyCode asks the server to send a code to
 * a phone. register posts the account form and then logs the user in. Both check their input
 * locally first; on bad input they return an already-failed stream carrying a message from string
 * resources, so no request is sent. Each call reads the Client-Key from the common network params,
 * builds a PhoneApi on the configured base URL, runs on the io scheduler and delivers on the
 * Android main thread.
 */
package unnamed;

import com.beltezo.overtime.R;
import com.beltezo.overtime.me.account.register.RegisterResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AccountRepository {

    public Completable requestVerifyCode(String phone) {
        if (!PhoneUtils.isValidPhone(phone)) {
            return Completable.error(new Throwable(ResourceUtils.getString(R.string.overtime_064)));
        }
        String clientKey = (String) NetworkParams.getCommonParams(ApiConfig.isTestEnv).get("Client-Key");
        PhoneApi api = RetrofitClient.getInstance().setBaseUrl(ApiUrlConfig.create().baseUrl).create(PhoneApi.class);
        return api.requestVerifyCode(phone, clientKey)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> register(final String phone, final String password, final String verifyCode) {
        if (!PhoneUtils.isValidPhone(phone)) {
            return Observable.error(new Throwable(ResourceUtils.getString(R.string.overtime_064)));
        }
        // A password of only whitespace fails here, but a password that passes is sent untrimmed.
        if (password.trim().length() == 0) {
            return Observable.error(new Throwable(ResourceUtils.getString(R.string.overtime_074)));
        }
        if (verifyCode.trim().length() == 0) {
            return Observable.error(new Throwable(ResourceUtils.getString(R.string.overtime_075)));
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone_no", phone);
        params.put("password", password);
        // The nickname is the phone plus "_sui" and a number from 0 to 99, because Math.random()
        // is below 1. For phone 123 and a draw of 0.457 it is 123_sui45.
        params.put("nickname", phone + "_sui" + (int)(Math.random() * 100));
        params.put("verify_code", verifyCode);
        params.put("register_type", "1");
        params.put("need_sms", "0");

        String clientKey = (String) NetworkParams.getCommonParams(ApiConfig.isTestEnv).get("Client-Key");
        PhoneApi api = RetrofitClient.getInstance().setBaseUrl(ApiUrlConfig.create().baseUrl).create(PhoneApi.class);
        // The RegisterResponse is not read. A successful register starts LoginHelper.login, and
        // "success" is emitted only after that login completes, so a login failure reaches the
        // subscriber as an error.
        return api.register(params, clientKey).subscribeOn(Schedulers.io()).flatMap(new Function<RegisterResponse, ObservableSource<String>>() {

            @Override
            public ObservableSource<String> apply(RegisterResponse response) throws Exception {
                return LoginHelper.login(phone, password).andThen(Observable.just("success"));
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
