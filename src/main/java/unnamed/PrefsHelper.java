/*
 * Typed get and put wrappers over one private SharedPreferences file, p_de_file, reached through
 * AppHolder.application, which must be set before any call. Each getter's second argument is the
 * default returned when the key is absent.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Writes use apply(), so getters see the new value at once while the disk write runs in the
     * background without being waited for.
     */
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = AppHolder.application.getSharedPreferences("p_de_file", Activity.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }
    public static int getInt(String key, int value) {
        return AppHolder.application.getSharedPreferences("p_de_file", Activity.MODE_PRIVATE).getInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = AppHolder.application.getSharedPreferences("p_de_file", Activity.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    /**
     * Reading a key that was stored under another type throws ClassCastException, so each key must
     * keep one type.
     */
    public static boolean getBoolean(String key, boolean value) {
        return AppHolder.application.getSharedPreferences("p_de_file", Activity.MODE_PRIVATE).getBoolean(key, value);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = AppHolder.application.getSharedPreferences("p_de_file", Activity.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }
    public static long getLong(String key, long value) {
        return AppHolder.application.getSharedPreferences("p_de_file", Activity.MODE_PRIVATE).getLong(key, value);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = AppHolder.application.getSharedPreferences("p_de_file", Activity.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
    public static String getString(String key, String value) {
        return AppHolder.application.getSharedPreferences("p_de_file", Activity.MODE_PRIVATE).getString(key, value);
    }

}
