/*
 * Stand-in for the maker's JS bridge library (not served): hands each url a web view loads to the
 * registered interceptors; true when one took it, so the web view doesn't load it.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

public class UrlInterceptor {
    private static final UrlInterceptor INSTANCE = new UrlInterceptor();

    public static UrlInterceptor getInstance() {
        return INSTANCE;
    }

    public boolean handleUrl(Activity activity, WebView webView, String url) {
        for (JsCallInterceptor interceptor : JsBridgeManager.getInstance().getInterceptors()) {
            if (interceptor.intercept(activity, webView, url)) {
                return true;
            }
        }
        return false;
    }
}
