/*
 * Declares saving key-value records and reading one value by key.
 */
package unnamed;

public interface PreferenceDao {
    void saveAll(KeyValueRecord... records);

    String getValue(String key);
}
