/*
 * Stand-in for the maker's JS bridge library (not served): the registry of url interceptors,
 * generated proxy tables and providers, and the dispatch of a page's call to the provider method
 * of that name. With deferred init the providers' proxies are looked up at the first call instead
 * of at registration.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsBridgeManager {
    private static final JsBridgeManager INSTANCE = new JsBridgeManager();

    private final List<JsCallInterceptor> interceptors = new ArrayList<>();
    private final List<JsProxyFactory> tables = new ArrayList<>();
    private final Map<Object, JsMethodProxy> providers = new LinkedHashMap<>();
    private boolean deferredInit;

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setDeferredInit(boolean deferredInit) {
        this.deferredInit = deferredInit;
    }

    public synchronized void addInterceptor(JsCallInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public synchronized void addProviderTable(JsProxyFactory table) {
        tables.add(table);
        for (Map.Entry<Object, JsMethodProxy> entry : providers.entrySet()) {
            if (entry.getValue() == null && !deferredInit) {
                entry.setValue(findProxy(entry.getKey()));
            }
        }
    }

    public synchronized void addProvider(Object provider) {
        providers.put(provider, deferredInit ? null : findProxy(provider));
    }

    synchronized List<JsCallInterceptor> getInterceptors() {
        return new ArrayList<>(interceptors);
    }

    /** Calls the method of that name on the first provider that has it; false when none has. */
    public synchronized boolean dispatch(BridgeHandler handler, String methodName, int length) {
        for (Map.Entry<Object, JsMethodProxy> entry : providers.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue(findProxy(entry.getKey()));
            }
            if (entry.getValue() != null && entry.getValue().providerJsMethod(handler, methodName, length)) {
                return true;
            }
        }
        return false;
    }

    private JsMethodProxy findProxy(Object provider) {
        for (JsProxyFactory table : tables) {
            JsMethodProxy proxy = table.getProxy(provider);
            if (proxy != null) {
                return proxy;
            }
        }
        return null;
    }
}
