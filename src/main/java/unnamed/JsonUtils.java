/*
 * Serializes and parses JSON through one shared Gson with default settings.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * @description json工具类
 */
public class JsonUtils {
    /**
     * All calls share one Gson instance; Gson is thread-safe, so no locking is needed.
     */
    private static Gson jsonHelper = new Gson();

    public static <T> String toJson(T bean) {
        return jsonHelper.toJson(bean);
    }

    public static <T> T fromJson(String value, Class<T> type) {
        return jsonHelper.fromJson(value, type);
    }
}
