package unnamed;

import android.graphics.Bitmap;

import retrofit2.http.GET;

public class QrCodeLoader {

    /**
     * Holds the last text encoded as a QR code. It is empty until the first successful load and
     * shared by all callers.
     */
    public static String lastUrl = "";

    public static aev<Bitmap> loadQrCode(final int width, final int height) {
        QrCodeApi api = RetrofitClient.getInstance().setBaseUrl(ApiConfig.getInstance().apiUrl).create(QrCodeApi.class);
        return api.fetchQrCode().b(ahl.b()).b(new afn<QrCodeData, Bitmap>() {

            @Override
            public Bitmap a(QrCodeData qrCodeData) throws Exception {
                // A url of "u" and a code of "c" give "u?code=c".
                lastUrl = qrCodeData.url + "?code=" + qrCodeData.code;
                return QrCodeGenerator.createQrCode(lastUrl, width, height);
            }
        }).a(afd.a());
    }


    static class QrCodeData {
        @va(a = "url")
        public String url;
        @va(a = "code")
        public String code;
    }


    interface QrCodeApi {

        @GET("blue/account_books/qr")
        public aev<QrCodeData> fetchQrCode();
    }
}
