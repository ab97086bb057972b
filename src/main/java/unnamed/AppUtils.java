/*
 * Holds small app-level helpers: the current process name, the version name, a title tagged with
 * the channel, and a short-lived media value taken from an incoming http(s) link. handleMediaUri
 * stores the inner_media query value in PrefsHelper, together with an expiry one hour ahead.
 * getStoredMediaUrl returns that value until the expiry and wipes both keys once it has passed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {
    /**
     * Finds the running process whose pid equals this process's pid. defaultName is returned when
     * the activity service or the process list is unavailable, or when no entry matches.
     */
    public static String getCurrentProcessName(Context context, String defaultName) {
        String processName = defaultName;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return processName;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) {
            return processName;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        return processName;
    }

    public static String getStoredMediaUrl() {
        String ret = PrefsHelper.getString("key_str_4", "");
        if (!TextUtils.isEmpty(ret)) {
            long expiredTime = PrefsHelper.getLong("key_long_1", 0L);
            // Example: a value stored at 1,000,000 ms gets an expiry of 4,600,000. A read at or
            // after 4,600,000 clears the pair and returns an empty string.
            if (System.currentTimeMillis() >= expiredTime) {
                ret = "";
                PrefsHelper.putString("key_str_4", "");
                PrefsHelper.putLong("key_long_1", 0L);
            }
        }
        return ret;
    }

    public static void handleMediaUri(String url) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return;
            }
            // Only http and https links are considered. Other schemes, and links without the
            // inner_media parameter, leave the stored value untouched.
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                String innerMedia = uri.getQueryParameter("inner_media");
                if (!TextUtils.isEmpty(innerMedia)) {
                    PrefsHelper.putString("key_str_4", innerMedia);
                    PrefsHelper.putLong("key_long_1", System.currentTimeMillis() + 3600L * 1000);
                }
            }

        }
    }

    public static String getTitleWithChannel() {
        return "MyOvertime" + " For " + ChannelUtils.getChannelName();
    }

    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo(AppHolder.application.getPackageName());
        return packageInfo.versionName;
    }

    private static PackageInfo getPackageInfo(String pkgName) {
        PackageManager pm = AppHolder.application.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }
}
