/*
 * Determines the distribution channel name and id once, when the class is first used, by scanning
 * the installed APK for a META-INF entry named after the otchannel key. The static initializer
 * needs AppHolder.application to be set before any getter runs. Every path falls back to the name
 * "feature" and the default id, so the getters never return an empty value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    static class ChannelInfo {
        private String name = "feature";
        private String id = "YOUR_CHANNEL_APP_KEY";

        public ChannelInfo(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    private static String channelName;
    private static String channelId;
    static {
        ChannelInfo ch = readChannelInfo(AppHolder.application, "otchannel");
        if (ch == null) {
            channelName = "feature";
            channelId = "YOUR_CHANNEL_APP_KEY";
        } else {
            channelName = TextUtils.isEmpty(ch.getName()) ? "feature" : ch.getName();
            channelId = TextUtils.isEmpty(ch.getId()) ? "YOUR_CHANNEL_APP_KEY" : ch.getId();
        }
    }

    public static String getChannelName() {
        return TextUtils.isEmpty(channelName) ? "feature" : channelName;
    }

    public static String getChannelId() {
        return TextUtils.isEmpty(channelId) ? "YOUR_CHANNEL_APP_KEY" : channelId;
    }

    // reads "<name>_<id>" from the first META-INF entry whose name starts with the key
    private static ChannelInfo readChannelInfo(Context ctx, String key) {
        ZipFile apk_file = null;
        try {
            String prefix = "META-INF/" + key;
            apk_file = new ZipFile(ctx.getApplicationInfo().sourceDir);
            Enumeration<?> entries = apk_file.entries();
            String name = "";
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.getName().startsWith(prefix)) {
                    name = entry.getName();
                    break;
                }
            }

            // Example: META-INF/otchannel_abc_123 splits into [META-INF/otchannel, abc, 123],
            // giving name abc and id 123. Further underscore segments are ignored. With no
            // matching entry, the empty name splits into one part, so the defaults are used.
            String[] chnstr = name.split("_");
            ChannelInfo info;
            if (chnstr.length >= 3) {
                info = new ChannelInfo(chnstr[1], chnstr[2]);
            } else {
                info = new ChannelInfo("feature", "YOUR_CHANNEL_APP_KEY");
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return new ChannelInfo("feature", "YOUR_CHANNEL_APP_KEY");
        } finally {
            // The archive is closed on every path, including after a read error, and a read error
            // returns the default info.
            if (apk_file != null) {
                try {
                    apk_file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
