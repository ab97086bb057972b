package unnamed;

import android.graphics.drawable.Drawable;

/**
 * @description 资源工具类
 */
public class ResourceUtils {

    /**
     * All four methods resolve against the application's resources, and none applies an activity
     * theme.
     */
    public static int getColor2(int res) {
        return AppHolder.application.getResources().getColor(res);
    }

    public static float getDimension2(int res) {
        return AppHolder.application.getResources().getDimension(res);
    }

    public static Drawable getDrawable2(int res) {
        return AppHolder.application.getResources().getDrawable(res);
    }

    public static String getString3(int res) {
        return AppHolder.application.getResources().getString(res);
    }
}
