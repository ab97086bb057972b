/*
 * Turns an object reaching the JS bridge into a method proxy: an OvertimeProvider becomes an
 * OvertimeProviderProxy, and anything else, including null, yields null.
 */
package com.beltezo.jsbridge.compiler.app;

import com.beltezo.overtime.core.OvertimeProvider;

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
                // The match checks the object's class and at most four superclasses, so deeper
                // subclasses get null; anonymous classes have a null canonical name and simply
                // move upward.
                if ("com.beltezo.overtime.core.OvertimeProvider".equals(clazz.getCanonicalName())) {
                    return new OvertimeProviderProxy((OvertimeProvider)object);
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
