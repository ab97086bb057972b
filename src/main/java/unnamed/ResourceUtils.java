/*
 * Looks up colors, dimensions, drawables and strings by id from the application's Resources. No
 * activity theme applies, and an unknown id throws Resources.NotFoundException.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * @description 资源工具类
 */
public class ResourceUtils {

    public static int getColor(int res) {
        return AppHolder.application.getResources().getColor(res);
    }

    public static float getDimension(int res) {
        return AppHolder.application.getResources().getDimension(res);
    }

    public static Drawable getDrawable(int res) {
        return AppHolder.application.getResources().getDrawable(res);
    }

    public static String getString(int res) {
        return AppHolder.application.getResources().getString(res);
    }
}
