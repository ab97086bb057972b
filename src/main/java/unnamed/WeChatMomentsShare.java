/*
 * Sends WeChat shares to Moments by supplying the timeline scene to the base class, and reports
 * under the weixin_moment channel name.
 */
package unnamed;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信朋友圈分享
 */
public class WeChatMomentsShare extends WeChatShareBase {
    public WeChatMomentsShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    public String getChannelName() {
        return "weixin_moment";
    }
}
