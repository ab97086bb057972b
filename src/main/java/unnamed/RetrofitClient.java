/*
 * Holds one shared Retrofit instance, built at class load from an OkHttp builder that carries the
 * header and logging interceptors, with ApiUrlConfig's base URL; create makes service proxies from
 * it. setBaseUrl returns a separate client that reuses the same builder settings with another base
 * URL and leaves the shared instance unchanged.
 */
package unnamed;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private Retrofit retrofit;
    /**
     * Kept so setBaseUrl can build a new OkHttpClient with the same timeout and interceptors; each
     * build call makes a fresh client from it.
     */
    private OkHttpClient.Builder httpClientBuilder;
    private static RetrofitClient INSTANCE = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    private RetrofitClient() {
        // The header interceptor is added before the logging one, so logged requests include the
        // added headers.
        httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(HttpHeaderHelper.getHeaderInterceptor())
                .addInterceptor(HttpLoggingInterceptor.createLoggingInterceptor());
        retrofit = build(ApiUrlConfig.create().baseUrl);
    }

    private RetrofitClient(OkHttpClient.Builder httpClientBuilder, String baseUrl) {
        this.httpClientBuilder = httpClientBuilder;
        retrofit = build(baseUrl);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public RetrofitClient setBaseUrl(String baseUrl) {
        // A client of its own for that base URL, so two calls at once don't swap each other's
        // URL.
        return new RetrofitClient(httpClientBuilder, baseUrl);
    }

    private Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
