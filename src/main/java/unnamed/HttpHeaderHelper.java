/*
 * Supplies an OkHttp interceptor that adds shared headers to each request: Authorization built
 * from static state set by setAuthorization, a JSON Device description, a User-Agent string and
 * Minor-Version. addCommonHeaders fills a map, and the interceptor copies onto a rebuilt request
 * only the entries whose name and value are both non-empty. Values taken from device build strings
 * go through sanitizeHeaderValue first, which strips control and non-ASCII characters.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpHeaderHelper {
    private static final String HEADER_NAME_AUTH = "Authorization";
    private static final String HEADER_NAME_DEVICE = "Device";
    private static final String HEADER_NAME_USER_AGENT = "User-Agent";
    private static final String HEADER_NAME_MINOR_VERSION = "Minor-Version";
    private static final String DEFAULT_MINOR_VERSION = "1";

    /**
     * Name of a request header a caller can set to override Minor-Version; it is read here but
     * left on the outgoing request.
     */
    private static final String CUSTOM_MINOR_VERSION = "U1NKX0hFQURFUg_MINOR_VERSION";
    
    /**
     * Static, so one setAuthorization call applies to all later requests handled by any
     * interceptor from this class.
     */
    private static String authType = "";
    private static String authToken = "";
    
    public static void setAuthorization(String authType, String authToken) {
        HttpHeaderHelper.authType = authType;
        HttpHeaderHelper.authToken = authToken;
    }
    
    public static Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request origin = chain.request();
                Request.Builder builder = origin.newBuilder();
                // A HashMap gives no fixed header order, and each name appears once because put
                // overwrites.
                Map<String, String> headerMap = new HashMap<>();

                addCommonHeaders(origin, headerMap);
                Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
                String headerName;
                String headerValue;
                for (Map.Entry<String, String> entry : entrySet) {
                    headerName = entry.getKey();
                    headerValue = entry.getValue();
                    // Empty entries are dropped, for example the User-Agent when getUserAgent
                    // fails and returns an empty string.
                    if (!TextUtils.isEmpty(headerName) && !TextUtils.isEmpty(headerValue)) {
                        builder.addHeader(headerName, headerValue);
                    }
                }

                Request newRequest = builder.build();
                return chain.proceed(newRequest);
            }
        };
    }
    
    private static void addCommonHeaders(Request request, Map<String, String> headerMap) {
        // An exception stops the filling partway; headers put before the failure are still sent,
        // and later ones are missing.
        try {
            // auth
            headerMap.put(HEADER_NAME_AUTH, authType + " " + authToken);
            
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model", sanitizeHeaderValue(DeviceUtils.getDeviceModel()));
            jsonObject.put("platform", "Android");
            jsonObject.put("os_version", DeviceUtils.getOsVersion());
            jsonObject.put("device_id", DeviceUtils.getDeviceId());
            jsonObject.put("product_name", AppUtils.getTitleWithChannel());
            jsonObject.put("product_version", AppUtils.getVersionName());
            jsonObject.put("locale", Locale.getDefault().toString());
            
            String device = jsonObject.toString();
            // A Device header already on the request is kept as it is, and the generated one is
            // not added.
            boolean skipAddDeviceHeader = !TextUtils.isEmpty(request.header(HEADER_NAME_DEVICE));
            if (!skipAddDeviceHeader && !TextUtils.isEmpty(device)) {
                headerMap.put(HEADER_NAME_DEVICE, device);
            }
            
            // user-agent
            String userAgent = getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                headerMap.put(HEADER_NAME_USER_AGENT, userAgent);
            }
            
            // minor version
            String minorVersion = request.header(CUSTOM_MINOR_VERSION);
            if (TextUtils.isEmpty(minorVersion)) {
                headerMap.put(HEADER_NAME_MINOR_VERSION, DEFAULT_MINOR_VERSION);
            } else {
                headerMap.put(HEADER_NAME_MINOR_VERSION, minorVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Format: Overtime/<version> (<manufacturer>/<model>; Android/<release>; <channel>). Any
     * exception yields an empty string, which the interceptor then skips.
     */
    private static String getUserAgent() {
        try {
            String manufacturerStr = sanitizeHeaderValue(Build.MANUFACTURER);
            if (TextUtils.isEmpty(manufacturerStr)) {
                manufacturerStr = "unknown";
            }
            String deviceModeStr = sanitizeHeaderValue(Build.MODEL);
            if (TextUtils.isEmpty(deviceModeStr)) {
                deviceModeStr = "unknown";
            }
            return "Overtime/"
                    + AppUtils.getVersionName()
                    + " ("
                    + manufacturerStr
                    + "/"
                    + deviceModeStr
                    + "; Android/"
                    + Build.VERSION.RELEASE
                    + "; "
                    + ChannelUtils.getChannelName()
                    + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Returns the value unchanged when every char is printable ASCII (32 to 126) and otherwise
     * removes the other chars. Null or empty input gives an empty string; if removal leaves
     * nothing, a fixed placeholder is returned instead.
     */
    private static String sanitizeHeaderValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The first pass only detects whether a copy is needed, so the common all-ASCII case
        // allocates nothing.
        boolean requireReplace = false;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char ch = value.charAt(i);
            if (ch <= 31 || ch >= 127) {
                requireReplace = true;
                break;
            }
        }
        if (!requireReplace) {
            return value;
        }
        StringBuffer sb = new StringBuffer(value);
        int index;
        char ch;
        for (index = 0; index < sb.length(); index++) {
            ch = sb.charAt(index);
            if (ch <= 31 || ch >= 127) {
                sb.deleteCharAt(index);
                // Stepping back after deleteCharAt keeps the char that shifted into this index
                // from being skipped; for example, two control chars in a row are both removed.
                index--;
            }
        }
        if (TextUtils.isEmpty(sb)) {
            return "CharacterOutOfBounds";
        }
        return sb.toString();
    }
}
