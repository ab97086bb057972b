/*
 * Wraps a BaseJsProvider handed to the bridge in a BaseJsProviderProxy; for any other object, or
 * null, it returns null.
 */
package com.beltezo.jsbridge.compiler.widget;

import com.beltezo.overtime.widget.webview.schmas.BaseJsProvider;

import unnamed.JsMethodProxy;
import unnamed.JsProxyFactory;

public final class JSProviderTable implements JsProxyFactory {

    // Walks up to five levels of the class hierarchy looking for a known provider
    @Override
    public JsMethodProxy getProxy(Object object) {
        if(object !=null){
            Class clazz = object.getClass();
            int i = 0;
            do {
                // The name comparison covers the object's class and up to four ancestors, so a
                // subclass five or more levels below BaseJsProvider is not recognised.
                if ("com.beltezo.overtime.widget.webview.schmas.BaseJsProvider".equals(clazz.getCanonicalName())) {
                    return new BaseJsProviderProxy((BaseJsProvider)object);
                } else {
                    clazz = clazz.getSuperclass();
                }
            } while (clazz != null && ++i < 5);
            return null;
        }else{
            return null;
        }
    }

}
