/*
 * Declares one POST to password_reset that sends the map as the request body; only success or
 * failure comes back.
 */
package unnamed;

import io.reactivex.Completable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @description 密码重置api接口
 */
public interface PasswordResetApi {

    @POST("password_reset")
    Completable resetPassword(@Body Map<String, String> params);

}
