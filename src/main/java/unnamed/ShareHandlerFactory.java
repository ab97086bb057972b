/*
 * Creates a new ShareHandler for a channel name and keeps the last one made per channel in a
 * static map, which ShareClient clears through remove. An unknown name gives null, and that null
 * is still stored under the name.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ShareHandlerFactory {

    private static Map<String, ShareHandler> handlers = new HashMap<>();

    public static ShareHandler create(Activity activity, String channel, ShareConfig shareConfig) {

        ShareHandler handler = null;

        // A switch on a String throws NullPointerException when the channel is null.
        switch (channel) {
            case "weixin":
                handler = new WeChatFriendShare(activity, shareConfig);
                break;
            case "weixin_moment":
                handler = new WeChatMomentsShare(activity, shareConfig);
                break;
            case "qq":
                handler = new QqFriendShare(activity, shareConfig);
                break;
            case "qzone":
                handler = new QzoneShare(activity, shareConfig);
                break;
            case "copy_link":
                handler = new CopyLinkShareHandler(activity, shareConfig);
                break;
            case "sms":
                handler = new SmsShareHandler(activity, shareConfig);
                break;
            case "ssj_bbs":
               // The class is loaded by name, so this module needs no compile-time link to it.
               handler = ShareHandlerFactory.createForumHandler(activity, shareConfig);
               break;
            default:
                break;
        }

        handlers.put(channel, handler);
        return handler;
    }

    public static void remove(String channelName) {
        handlers.remove(channelName);
    }

    public static ShareHandler get(String channel) {
        return handlers.get(channel);
    }

    private static ShareHandler createForumHandler(Activity activity, ShareConfig shareConfig) {
        Class<?> cls;
        ShareHandler handler = null;
        // The class needs a public (Activity, ShareConfig) constructor. Any failure, such as the
        // class being absent, is printed and gives null, which ShareClient reports as an error.
        try {
            cls = Class.forName("com.beltezo.biz.share.ForumShareHandler");
            Constructor<?> constructor = cls.getConstructor(Activity.class, ShareConfig.class);
            handler = (ShareHandler) constructor.newInstance(activity, shareConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return handler;
    }
}
