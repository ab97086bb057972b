/*
 * Retrofit endpoints for phone sign-up. The GET asks for a verify code for the number in the path,
 * and the POST sends the register form as the body. Both send the Client-Key header.
 */
package unnamed;

import com.beltezo.overtime.me.account.register.RegisterResponse;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface PhoneApi {

    @GET("phones/{phone_no}/code")
    Completable requestVerifyCode(@Path("phone_no") String phoneNo, @Header("Client-Key") String clientKey);

    @POST("phone/users")
    Observable<RegisterResponse> register(@Body Map<String, String> params, @Header("Client-Key") String clientKey);
}
