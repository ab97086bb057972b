/*
 * Builds the shared request parameter map and returns an empty mutable map if the builder throws.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NetworkParams {

    public static Map<String, String> getCommonParams(boolean signBody) {
        Map<String, String> map;
        try {
            map = CommonParams.build(signBody, signBody, 4);
        } catch (Exception e) {
            e.printStackTrace();
            map = new HashMap<>();
        }
        return map;
    }
}
