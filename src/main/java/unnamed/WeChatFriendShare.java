/*
 * Sends WeChat shares to a chat session by supplying the session scene to the base class, and
 * reports under the weixin channel name.
 */
package unnamed;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信好友分享
 */
public class WeChatFriendShare extends WeChatShareBase {
    public WeChatFriendShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    public String getChannelName() {
        return "weixin";
    }
}
