/*
 * Static facade over the ShareClient singleton; a config set here applies to every later share
 * until it is replaced.
 */
package unnamed;

import android.app.Activity;

/**
 *分享的类
 */
public class ShareSdk {

    /**
     * 一段全局分享的配置。
     * 包括分享出去的图片的本地缓存路径，图片等
     */

    public static void setShareConfig(ShareConfig config) {
        ShareClient.getInstance().setShareConfig(config);
    }


    public static void share(Activity activity, String channelName, ShareContent shareContent, ShareCallbackAdapter callback) {
        ShareClient.getInstance().share(activity, channelName, shareContent, callback);
    }


}
