/*
 * Routes bridge calls named close or refresh to the wrapped BaseJsProvider, passing the
 * BridgeHandler, and reports whether either ran.
 */
package com.beltezo.jsbridge.compiler.widget;

import com.beltezo.overtime.widget.webview.schmas.BaseJsProvider;

import unnamed.BridgeHandler;
import unnamed.JsMethodProxy;

/**
 * JSBridge代理类
 */
public final class BaseJsProviderProxy implements JsMethodProxy {

    private final BaseJsProvider mJSProvider ;

    public BaseJsProviderProxy(BaseJsProvider jsProvider) {
        mJSProvider = jsProvider;
    }

    @Override
    public boolean providerJsMethod(BridgeHandler bridgeHandler,String methodName, int length) {
        boolean result = true;

        // Both names also require length 3; a mismatch on name or length returns false and calls
        // nothing on the provider.
        if((methodName.equals("close")) && (length == 3)){
            mJSProvider.close(bridgeHandler);
        }else if((methodName.equals("refresh")) && (length == 3)){
            mJSProvider.refresh(bridgeHandler);
        }else{
            result = false;
        }

        return result;
    }

}
