/*
 * Stand-in for the maker's JS bridge library (not served): the generated dispatcher of one
 * provider's methods; false when it has no method of that name.
 */
package unnamed;

public interface JsMethodProxy {
    boolean providerJsMethod(BridgeHandler bridgeHandler, String methodName, int length);
}
