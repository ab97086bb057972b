/*
 * Stand-in for the maker's JS bridge library (not served): a generated table that gives the
 * dispatcher of the providers it knows, else null.
 */
package unnamed;

public interface JsProxyFactory {
    JsMethodProxy getProxy(Object provider);
}
