/*
 * Dispatches a bridge call by name to the wrapped OvertimeProvider, handing it the BridgeHandler;
 * returns true when a method ran and false when nothing matched.
 */
package com.beltezo.jsbridge.compiler.app;

import com.beltezo.overtime.core.OvertimeProvider;

import unnamed.BridgeHandler;
import unnamed.JsMethodProxy;

/**
 * JSBridge代理类
 */
public final class OvertimeProviderProxy implements JsMethodProxy {

    private final OvertimeProvider mJSProvider ;

    public OvertimeProviderProxy(OvertimeProvider jsProvider) {
        mJSProvider = jsProvider;
    }

    @Override
    public boolean providerJsMethod(BridgeHandler bridgeHandler,String methodName, int length) {
        boolean result = true;

        // Each of the four names matches only with length 3; any other length falls through to
        // false without invoking anything. methodName must not be null.
        if((methodName.equals("getToken")) && (length == 3)){
            mJSProvider.getToken(bridgeHandler);
        }else if((methodName.equals("goToUrl")) && (length == 3)){
            mJSProvider.goToUrl(bridgeHandler);
        }else if((methodName.equals("setNavigation")) && (length == 3)){
            mJSProvider.setNavigation(bridgeHandler);
        }else if((methodName.equals("getUserInfo")) && (length == 3)){
            mJSProvider.getUserInfo(bridgeHandler);
        }else{
            result = false;
        }

        return result;
    }

}
