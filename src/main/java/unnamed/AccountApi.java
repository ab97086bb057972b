/*
 * The Retrofit endpoints for the account flow, each returned as an Observable. Callers in this
 * code send password login and token refresh to the auth base URL and the profile fetch to the
 * user API base URL.
 */
package unnamed;

import com.beltezo.overtime.me.account.login.LoginResponse;
import com.beltezo.overtime.me.account.login.UserInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface AccountApi {

    /**
     * The header map and the query map are both filled by the caller; on this GET the query map
     * becomes URL parameters.
     */
    @GET("v2/oauth2/authorize")
    Observable<LoginResponse> authorize(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @GET("v2/oauth2/refresh_token")
    Observable<LoginResponse> refreshToken(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @GET("v1/profile")
    Observable<UserInfoResponse> getProfile();

}
