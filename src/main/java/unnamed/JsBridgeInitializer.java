/*
 * Registers the JS bridge interceptor, the provider table and the base provider on the
 * JsBridgeManager singleton, in that order.
 */
package unnamed;

import com.beltezo.jsbridge.compiler.widget.JSProviderTable;
import com.beltezo.overtime.widget.webview.schmas.BaseJsProvider;

public class JsBridgeInitializer {

    public static void registerJsProviders() {
        try {
            JsBridgeManager.getInstance().addInterceptor(new JsCallInterceptor());
            JsBridgeManager.getInstance().addProviderTable(new JSProviderTable());

            // 注册对应的 JsProvider
            JsBridgeManager.getInstance().addProvider(new BaseJsProvider());
        } catch (Exception e) {
            // The exception is only printed, and any registration after the failing step is
            // skipped.
            e.printStackTrace();
        }

    }
}
