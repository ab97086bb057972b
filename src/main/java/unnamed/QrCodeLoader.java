/*
 * Fetches a QR payload from the API, joins its url and code into one link, and draws that link as
 * a QR bitmap of the requested size. The link is also kept in the static lastUrl. It is written on
 * the io thread before delivery on the main thread, so it reflects the latest successful load.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;

public class QrCodeLoader {

    public static String lastUrl = "";

    public static Observable<Bitmap> loadQrCode(final int width, final int height) {
        QrCodeApi api = RetrofitClient.getInstance().setBaseUrl(ApiConfig.getInstance().apiUrl).create(QrCodeApi.class);
        return api.fetchQrCode().subscribeOn(Schedulers.io()).map(new Function<QrCodeData, Bitmap>() {

            @Override
            public Bitmap apply(QrCodeData qrCodeData) throws Exception {
                // For url "u" and code "42", this gives "u?code=42".
                lastUrl = qrCodeData.url + "?code=" + qrCodeData.code;
                return QrCodeGenerator.createQrCode(lastUrl, width, height);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    static class QrCodeData {
        @SerializedName("url")
        public String url;
        @SerializedName("code")
        public String code;
    }


    interface QrCodeApi {

        @GET("blue/account_books/qr")
        public Observable<QrCodeData> fetchQrCode();
    }
}
