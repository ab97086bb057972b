/*
 * Stand-in for the maker's network library (not served): the common parameters that go with each
 * account request as headers. The stand-in sends the parameter version and the request time.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public static Map<String, String> build(boolean sign, boolean signBody, int version) {
        Map<String, String> params = new HashMap<>();
        params.put("Params-Version", String.valueOf(version));
        params.put("Request-Time", String.valueOf(System.currentTimeMillis()));
        return params;
    }
}
