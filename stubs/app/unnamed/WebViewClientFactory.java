/*
 * Stand-in for the maker's web view library (not served): BridgeWebView keeps a WebViewClient
 * factory of this type; nothing in the app sets or calls one.
 */
package unnamed;

public interface WebViewClientFactory {
}
