package unnamed;

import com.beltezo.overtime.me.account.register.RegisterResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface PhoneApi {

    @GET("phones/{phone_no}/code")
    aep requestVerifyCode(@Path("phone_no") String phoneNo, @Header("Client-Key") String clientKey);

    @POST("phone/users")
    aev<RegisterResponse> register(@Body Map<String, String> params, @Header("Client-Key") String clientKey);
}
