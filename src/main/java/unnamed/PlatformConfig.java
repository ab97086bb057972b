/*
 * Keeps per-platform share ids in a static map guarded by the class lock. Each setter first makes
 * sure all entries exist, then writes one id into two platform entries. getDevInfo reads an entry
 * back.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The app ids of the share platforms: WeChat's (the app key) serves "weixin" and
 * "weixin_moment", QQ's (the app secret) serves "qq" and "qzone".
 */
public class PlatformConfig {
    private static final Map<String, PlatformDevInfo> platforms = new HashMap<>();

    public static class PlatformDevInfo {
        public String appId;
    }

    /** Makes sure every platform has its entry, so an id set later reaches it. */
    public static synchronized void init() {
        for (String name : new String[] {"weixin", "weixin_moment", "qq", "qzone"}) {
            // Existing entries are kept, so calling init again leaves ids set earlier in place.
            if (!platforms.containsKey(name)) {
                platforms.put(name, new PlatformDevInfo());
            }
        }
    }

    public static synchronized void setAppKey(String appKey) {
        init();
        platforms.get("weixin").appId = appKey;
        platforms.get("weixin_moment").appId = appKey;
    }

    public static synchronized void setAppSecret(String appSecret) {
        init();
        platforms.get("qq").appId = appSecret;
        platforms.get("qzone").appId = appSecret;
    }

    public static synchronized PlatformDevInfo getDevInfo(String platform) {
        // Null for any name outside the four registered ones, and for all of them before init or a
        // setter has run.
        return platforms.get(platform);
    }
}
