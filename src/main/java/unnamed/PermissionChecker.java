/*
 * Reports whether the app currently holds a given permission, checked against the application
 * context.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * @description 权限判断
 */
public class PermissionChecker {

    public static boolean hasPermission(String permType){
        return ContextCompat.checkSelfPermission(AppHolder.application, permType) == PackageManager.PERMISSION_GRANTED;
    }
}
