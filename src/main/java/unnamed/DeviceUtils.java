/*
 * Reads display and device properties through the application context, and builds a device id
 * once, then keeps it in preferences. The id comes from the first usable source in this order:
 * telephony device id (only with READ_PHONE_STATE), ANDROID_ID, Wi-Fi MAC address, then a random
 * UUID. Each result is prefixed with the name of its source.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * @description 获取设备信息
 */
public class DeviceUtils {

    public static int getStatusBarHeight(Context context, boolean useDEFAULT) {
        // With the flag false on an API level below 21, the result is 0 and no lookup is made.
        if (useDEFAULT || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getStatusBarHeightFromSystem(context);
        }

        return 0;
    }

    /**
     * 从系统获取状态栏高度
     */
    public static int getStatusBarHeightFromSystem(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height resource id by reflection from the platform's internal
            // R$dimen class and converts it to pixels. Any failure on the way is logged and gives
            // 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int sbar = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(sbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int getScreenHeight() {
        //获取当前app的上下文对象
        return AppHolder.application.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        //获取当前app的上下文对象
        return AppHolder.application.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getOsName() {
        return "android OS";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        // The stored value is what keeps the id stable, since the last fallback is random and
        // would differ on every call.
        String deviceId = PrefsHelper.getString("key_str_3", "");
        if (TextUtils.isEmpty(deviceId)) {

            deviceId = generateDeviceId();
            PrefsHelper.putString("key_str_3", deviceId);
        }
        return deviceId;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    private static String generateDeviceId() {
        Context context = AppHolder.application;
        String deviceId = "";
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Without the permission, deviceId stays "" and the next source is tried.
        if (PermissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            deviceId = telephonyManager.getDeviceId();
        }
        // A source is used only when its value is non-empty and differs from the constants in its
        // check; otherwise the next source is tried.
        if (!TextUtils.isEmpty(deviceId) && !"000000000000000".equals(deviceId)) {
            deviceId = "deviceId-" + deviceId;
        } else {

            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (!TextUtils.isEmpty(deviceId) && !"9774d56d682e549c".equalsIgnoreCase(deviceId)) {
                deviceId = "androidId-" + deviceId;
            } else {

                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                deviceId = wifiMan.getConnectionInfo().getMacAddress();
                if (!TextUtils.isEmpty(deviceId) && !"00:00:00:00:00:00".equals(deviceId) && !"02:00:00:00:00:00".equals(deviceId)) {

                    deviceId = "macAddress-" + deviceId;
                } else {

                    deviceId = "Uuid-" + UUID.randomUUID();
                }
            }
        }

        return deviceId;
    }
}
