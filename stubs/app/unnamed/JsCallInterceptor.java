/*
 * Stand-in for the maker's JS bridge library (not served). A page calls the bridge by loading
 *
 *     jsbridge://<method>?params=<url-encoded JSON>&callback=<javascript function>
 *
 * and gets the answer as the javascript <function>(<answer JSON>) run in the same web view.
 * An unknown method is answered {"code":65281,"message":"no such method",...}.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

public class JsCallInterceptor {
    public static final String SCHEME = "jsbridge";

    /** A call has three parts: the method, its parameters and the callback. */
    private static final int CALL_PARTS = 3;

    public boolean intercept(Activity activity, WebView webView, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !SCHEME.equals(uri.getScheme()) || uri.getHost() == null) {
            return false;
        }
        JsCallHandler handler = new JsCallHandler(activity, webView, uri.getQueryParameter("params"),
                uri.getQueryParameter("callback"));
        if (!JsBridgeManager.getInstance().dispatch(handler, uri.getHost(), CALL_PARTS)) {
            try {
                JSONObject answer = new JSONObject();
                answer.put("code", 65281);
                answer.put("message", "no such method");
                answer.put("detail", uri.getHost());
                answer.put("data", "");
                handler.sendResult(answer.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static class JsCallHandler implements BridgeHandler {
        private final Activity activity;
        private final WebView webView;
        private final String jsonParam;
        private final String callback;

        JsCallHandler(Activity activity, WebView webView, String jsonParam, String callback) {
            this.activity = activity;
            this.webView = webView;
            this.jsonParam = jsonParam == null ? "{}" : jsonParam;
            this.callback = callback;
        }

        public Context getContext() {
            return activity;
        }

        public String getJsonParam() {
            return jsonParam;
        }

        /** Runs the page's callback with the answer, on the main thread. */
        public void sendResult(final String result) {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(callback + "(" + result + ")", null);
                }
            });
        }
    }
}
