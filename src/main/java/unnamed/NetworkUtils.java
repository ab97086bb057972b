/*
 * Reports the device's network state through the app-wide context: whether a network is available,
 * its kind as a label, its IPv4 address and the Wi-Fi MAC address. getNetworkType first checks
 * availability. getNetworkTypeCode then reads the active connection and, for mobile, maps the
 * telephony type through getMobileNetworkGeneration to a code. getNetworkType turns that code into
 * a label. The codes are the strings "0" to "4" and are only compared inside this class.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

@SuppressWarnings("unchecked")
public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)AppHolder.application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetworkInfo = null;
        // Without ACCESS_NETWORK_STATE the method reports unavailable instead of asking the
        // manager.
        if (PermissionChecker.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            activeNetworkInfo = manager.getActiveNetworkInfo();
        }
        // isAvailable is used here, while getNetworkTypeCode and getIpAddress require isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * Connection types other than mobile and wifi stay "0". No permission check is made here;
     * getNetworkType calls this only after isNetworkAvailable returns true.
     */
    private static String getNetworkTypeCode() {
        // 0->未连接 1->2G 2->3G 3->4G 4->Wifi
        String resultCode = "0";
        ConnectivityManager manager = (ConnectivityManager) AppHolder.application.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            int type = activeNetworkInfo.getType();
            // Only mobile and Wi-Fi are told apart; mobile needs a second lookup because
            // ConnectivityManager gives no generation.
            if (type == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) AppHolder
                        .application.getSystemService(Context.TELEPHONY_SERVICE);
                int networkType = telephonyManager.getNetworkType();
                // For example, NETWORK_TYPE_HSPA gives "2", which getNetworkType shows as 3G.
                resultCode = getMobileNetworkGeneration(networkType);
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                resultCode = "4";
            }
        }
        return resultCode;
    }

    public static String getIpAddress() {
        ConnectivityManager manager = (ConnectivityManager) AppHolder.application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // Returns an empty string when nothing is connected, for connection types other than
        // mobile and Wi-Fi, or when no interface has a non-loopback IPv4 address.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // For mobile, the first non-loopback IPv4 address of any interface is returned
                    // in enumeration order, and it need not belong to the mobile interface.
                    Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaceEnumeration.hasMoreElements()) {
                        Enumeration<InetAddress> inetAddressEnumeration = networkInterfaceEnumeration
                                .nextElement().getInetAddresses();
                        while (inetAddressEnumeration.hasMoreElements()) {
                            InetAddress inetAddress = inetAddressEnumeration.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)){
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager)AppHolder.application
                        .getSystemService(Context.WIFI_SERVICE);
                // WifiManager gives the address as an int with the first octet in the low byte;
                // intToIp unpacks it.
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                return intToIp(ipAddress);
            }
        }
        return "";
    }

    /**
     * Reads from the current Wi-Fi connection info whether or not Wi-Fi is the active network.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        String macAddress;
        WifiManager wifiManager = (WifiManager) AppHolder.application
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        // A missing address becomes the literal text null, so callers always get a non-null
        // string.
        if (macAddress == null) {
            macAddress = "null";
        }
        return macAddress;
    }

    public static String getNetworkType() {
        String netWorkTypeCode;
        // Stays unknown when connected by a kind other than mobile or Wi-Fi, when the mobile
        // generation is not listed, or when a call throws.
        String netWorkType = "unknown";
        try {
            if (isNetworkAvailable()) {
                netWorkTypeCode = getNetworkTypeCode();
                if ("4".equals(netWorkTypeCode)) {
                    netWorkType = "wifi";
                } else if ("3".equals(netWorkTypeCode)) {
                    netWorkType = "4G";
                } else if ("2".equals(netWorkTypeCode)) {
                    netWorkType = "3G";
                } else if ("1".equals(netWorkTypeCode)) {
                    netWorkType = "2G";
                }
            } else {
                // Unavailable covers both the case of no active network and the case of a missing
                // permission.
                netWorkType = "unavailable";
            }
        } catch (Exception e) {
        }
        return netWorkType;
    }

    private static String intToIp(int ipInt) {
        return (ipInt & 0xFF) + "." + ((ipInt >> 8) & 0xFF) + "."
                + ((ipInt >> 16) & 0xFF) + "." + (ipInt >> 24 & 0xFF);
    }

    /**
     * Unlisted types, including NETWORK_TYPE_UNKNOWN, fall to 0, which getNetworkType reports as
     * unknown.
     */
    private static String getMobileNetworkGeneration(int networkType) {
        String code;
        switch (networkType) {
            // 2G
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                code = "1";
                break;
            // 3G
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                code = "2";
                break;
            // 4G
            case TelephonyManager.NETWORK_TYPE_LTE:
                code = "3";
                break;
            default:
                code = "0";
                break;
        }
        return code;
    }
}
