/*
 * Builds WeChat share requests for text, images and web links, sends them through one IWXAPI per
 * handler, and maps WeChat's replies back to the share callback. checkConfig must set the app ID
 * before prepareIntent creates and registers the API. Each share method builds a SendMessageToWX
 * request tagged with the subclass's scene and passes it to sendRequest, which posts the send to
 * the main thread. Replies arrive later through onResponse, which separates share results from
 * login results.
 */
package unnamed;

import com.beltezo.overtime.R;
import android.app.Activity;
import android.text.TextUtils;

import com.feidee.sharelib.core.error.ShareConfigException;
import com.feidee.sharelib.core.error.ShareContentInvalidException;
import com.feidee.sharelib.core.error.ShareException;
import com.feidee.sharelib.core.error.ShareNotInstallException;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信分享基类
 */
public abstract class WeChatShareBase extends BaseShareHandler {
    private IWXAPI api;
    private String appId;

    public WeChatShareBase(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected void checkConfig() throws ShareConfigException {
        if (TextUtils.isEmpty(appId)) {
            PlatformConfig.PlatformDevInfo info = PlatformConfig.getDevInfo("weixin");
            if (info == null) {
                throw new ShareConfigException("Please set WeChat platform dev info.");
            } else {
                appId = info.appId;
                if (TextUtils.isEmpty(appId)) {
                    throw new ShareConfigException("WeChat appId is unavailable");
                }
            }
        }
    }

    @Override
    protected void prepareIntent() throws ShareException {
        // The new API is assigned only after the install check and registration succeed. If WeChat
        // is missing, api stays null and the next call tries again.
        if (api == null) {
            IWXAPI newApi = WXAPIFactory.createWXAPI(getContext(), appId, true);
            if (!newApi.isWXAppInstalled()) {
                String msg = getContext().getString(R.string.share_sdk_not_install_wechat);
                throw new ShareNotInstallException(msg);
            }
            newApi.registerApp(appId);
            api = newApi;
        }
    }

    @Override
    protected void shareText(ShareTextParams content) throws ShareException {
        String text = content.getContent();
        // Null or empty text is rejected before any request is built. Otherwise the text serves as
        // both the message body and its description.
        if (TextUtils.isEmpty(text)) {
            throw new ShareContentInvalidException("Content is empty");
        } else {
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = generateTransaction("text");
            req.message = msg;
            req.scene = getScene();
            sendRequest(req);
        }
    }

    @Override
    protected void shareImage(final ShareImageParams content) throws ShareException {
        // Runs after imageHelper has prepared the image. File images are passed by path, and other
        // images are compressed into imageData by imageHelper.
        imageHelper.prepareImageAsync(content, new Runnable() {
            @Override
            public void run() {
                WXImageObject imgObj = new WXImageObject();
                ShareImage image = content.getImage();
                if (image != null) {
                    if (image.isFile()) {
                        imgObj.setImagePath(image.getFilePath());
                    } else {
                        imgObj.imageData = imageHelper.compressBitmap(image, 32768, 600, 800, false);
                    }
                }

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.thumbData = imageHelper.compressThumbnail(image);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = generateTransaction("img");
                req.message = msg;
                req.scene = getScene();
                sendRequest(req);
            }
        });
    }

    @Override
    protected void shareLink(final ShareBitmapParams content) throws ShareException {
        // The URL is checked before any image preparation starts, so a missing URL fails
        // synchronously with no image work done.
        if (TextUtils.isEmpty(content.getUrl())) {
            throw new ShareContentInvalidException("Target url is null");
        }
        imageHelper.prepareImageAsync(content, new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = content.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = content.getTitle();
                msg.description = content.getContent();
                msg.thumbData = imageHelper.compressThumbnail(content.getImage());
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = generateTransaction("webpage");
                req.message = msg;
                req.scene = getScene();
                sendRequest(req);
            }
        });
    }

    private void sendRequest(final SendMessageToWX.Req req) {
        // Posted to the main handler. A false return from sendReq and any exception are both
        // reported to the callback as errors, and neither reaches the share caller.
        ShareExecutors.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isSuccess = api.sendReq(req);
                    if (!isSuccess) {
                        if (getListener() != null) {
                            getListener().onError(getChannelName(), new ShareException("请求分享失败"));
                        }
                    }
                } catch (Exception e) {
                    if (getListener() != null) {
                        getListener().onError(getChannelName(), new ShareException("请求分享异常"));
                    }
                }
            }
        });
    }

    /**
     * 交易号由类型前缀加当前时间戳组成
     */
    private String generateTransaction(String type) {
        // The type prefix is followed by the current milliseconds: "img" at 12345 ms gives
        // "img12345", while a null type gives just "12345".
        return type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    protected abstract int getScene();

    public void onResponse(BaseResp resp) {
        // Nothing is handled when no callback is set. Type 2 is treated as a share result and type
        // 1 is cast to SendAuth.Resp as a login result; other types are ignored.
        if (getListener() != null) {
            int type = resp.getType();
            if (type == 2) {
                handleShareResponse(resp);
            } else if (type == 1) {
                handleAuthResponse((SendAuth.Resp) resp);
            }
        }
    }

    private void handleShareResponse(BaseResp resp) {
        // Success is reported through onStart and user cancel through onCancel. Every other code
        // becomes an error carrying WeChat's errStr.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                getListener().onStart(getChannelName());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getListener().onCancel(getChannelName());
                break;
            default:
                getListener().onError(getChannelName(), new ShareException(resp.errStr));
                break;
        }
    }

    private void handleAuthResponse(SendAuth.Resp resp) {
        // On success the authorization code goes to the callback under auth_code through onExtra.
        // Cancel and other codes are mapped the same way as for shares.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Map<String, Object> params = new HashMap<>();
                params.put("auth_code", resp.code);
                getListener().onExtra(getChannelName(), params);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getListener().onCancel(getChannelName());
                break;
            default:
                getListener().onError(getChannelName(), new ShareException(resp.errStr));
                break;
        }
    }

    public IWXAPI getApi() {
        // Creates the API lazily. A failure in prepareIntent is only printed, so this returns null
        // when, for example, WeChat is not installed.
        if (api == null) {
            try {
                prepareIntent();
            } catch (ShareException e) {
                e.printStackTrace();
            }
        }
        return api;
    }

    @Override
    public void release() {
        super.release();
        // Detaches from WeChat only when an API was created.
        if (api != null) {
            api.detach();
        }
    }
}
