package unnamed;

import android.content.pm.PackageManager;

/**
 * @description 权限判断
 */
public class PermissionChecker {

    /**
     * Checks against the application context; true only when granted.
     */
    public static boolean hasPermission(String permType){
        return PermissionCompat.checkPermission(AppHolder.application, permType) == PackageManager.PERMISSION_GRANTED;
    }
}
