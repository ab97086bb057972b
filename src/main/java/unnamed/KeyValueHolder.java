/*
 * Holds a string key and an untyped value, exposed through getters only.
 */
package unnamed;

public class KeyValueHolder {

    private Object value;
    private String key;

    public Object getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
