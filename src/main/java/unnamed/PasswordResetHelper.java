/*
 * Starts a password-reset SMS request for a mobile number after checking the number's format.
 */
package unnamed;

import com.beltezo.overtime.R;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 密码重置操作类
 */
public class PasswordResetHelper {

    public static Completable sendPasswordResetSms(String mobileNo) {
        // The check runs when the method is called, not on subscribe. A bad number gives an
        // already-failed Completable with the overtime_064 message.
        if (!PhoneUtils.isValidPhone(mobileNo)) {
            return Completable.error(new Throwable(ResourceUtils.getString(R.string.overtime_064)));
        }

        Map<String, String> params = new HashMap<>();
        params.put("operation_type", "1");
        params.put("phone_num", mobileNo);

        // Subscribes on an io thread. No observeOn is applied here, so a caller that touches views
        // must switch threads itself.
        return RetrofitClient.getInstance().setBaseUrl(ApiUrlConfig.create().baseUrl).create(PasswordResetApi.class).resetPassword(params).subscribeOn(Schedulers.io());
    }
}
