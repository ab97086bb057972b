/*
 * Holds one key and its string value, both set once by the constructor and only read back
 * afterwards.
 */
package unnamed;

/**
 * One row of t_preference: a setting's value under its key.
 */
public class KeyValueRecord {
    private String key;
    private String value;

    public KeyValueRecord(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
