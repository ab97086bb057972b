/*
 * Reads three device identifiers, each through its own static method: the telephony device ID, the
 * Wi-Fi MAC address and the Android ID. Each method returns an empty string when the context is
 * null, the lookup throws, or the value is empty or equals one of the placeholder constants below.
 * Otherwise it returns the value behind a source prefix: did-, mac- or aid-. The methods share
 * only these constants and can be called in any order.
 */
package com.beltezo.core.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class DeviceInfoUtil {

    private static final String TAG = "DeviceInfoUtil";
    /**
     * Values the methods reject as if no identifier were found.
     */
    private static final String INVALID_MAC_ADDRESS_1 = "00:00:00:00:00:00";
    private static final String INVALID_MAC_ADDRESS_2 = "02:00:00:00:00:00";
    private static final String INVALID_DEVICE_ID = "000000000000000";
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    public static String getDeviceId(Context context){
        String mDeviceId = "";
        if(context != null){
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A missing permission surfaces as a SecurityException and a null manager as a
                // NullPointerException; both are caught below and give an empty string.
                mDeviceId = tm.getDeviceId();
                if(TextUtils.isEmpty(mDeviceId) || INVALID_DEVICE_ID.equals(mDeviceId)) {
                    return "";
                }else {
                    mDeviceId = "did-" + mDeviceId;
                    return mDeviceId;
                }
            }catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
        }
        return "";
    }

    public static String getMacAddress(Context context){
        String mMacAddress = "";
        if(context != null){
            try {
                WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                mMacAddress = info.getMacAddress();
            }catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
            // This check sits outside the try, so a failed lookup keeps the empty initial value
            // and returns empty. For example, 02:00:00:00:00:00 returns empty, while
            // aa:bb:cc:dd:ee:ff returns mac-aa:bb:cc:dd:ee:ff.
            if(TextUtils.isEmpty(mMacAddress) || INVALID_MAC_ADDRESS_1.equals(mMacAddress) || INVALID_MAC_ADDRESS_2.equals(mMacAddress)){
                return "";
            }else {
                mMacAddress = "mac-" + mMacAddress;
                return mMacAddress;
            }
        }else {
            return "";
        }
    }

    public static String getAndroidID(Context context){
        String androidID = "";
        if(context != null){
            try {
                androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }

            if(TextUtils.isEmpty(androidID) || INVALID_ANDROID_ID.equals(androidID)) {
                return "";
            }else {
                androidID = "aid-" + androidID;
                return androidID;
            }
        }else {
            return "";
        }
    }
}
