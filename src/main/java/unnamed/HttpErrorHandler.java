/*
 * Turns a stream error into one user-facing message and passes it to showError: HTTP errors take
 * the message field parsed from the JSON error body, and other errors use their own message.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

public class HttpErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Stays empty if the body is missing, fails to parse or parses to null, which leads to the
        // fixed fallback text below.
        String errorMessage = "";
        if (throwable instanceof HttpException) {
            Response response = ((HttpException) throwable).response();
            if (response != null && response.errorBody() != null) {
                try {
                    String bodyString = response.errorBody().string();
                    Gson jsonConverter = new Gson();
                    RestfulBaseModel errorModel = jsonConverter.fromJson(bodyString, RestfulBaseModel.class);
                    errorMessage = errorModel.getMessage();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            errorMessage = throwable.getMessage();
            throwable.printStackTrace();
        }
        showError(throwable, TextUtils.isEmpty(errorMessage) ? "无法连接到服务器" : errorMessage);
    }

    /**
     * Receives the original throwable as well, so an override can branch on its type.
     */
    public void showError(Throwable throwable, String message) {
        //user defined action with throwable and message
    }

}
