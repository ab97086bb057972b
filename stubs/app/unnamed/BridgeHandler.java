/*
 * Stand-in for the maker's JS bridge library (not served): what a provider method gets to answer
 * one call from a page.
 */
package unnamed;

public interface BridgeHandler {
}
