/*
 * Holds the QQ logic shared by the friend and Qzone handlers: reading the app ID, creating the
 * Tencent SDK instance, opening a callback activity, posting bundles to the main thread and
 * relaying SDK results to the share callback. share() calls prepare and opens QQCallbackActivity,
 * and performShare later hands the stored content to dispatch. Subclasses build bundles in their
 * shareText, shareImage and shareLink overrides and pass them to doShare, which ends in their
 * doShareWith. The Tencent instance is static, so every QQ handler uses the same one until release
 * clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.feidee.sharelib.core.error.ShareConfigException;
import com.feidee.sharelib.core.error.ShareException;
import com.feidee.sharelib.core.ui.QQCallbackActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * QQ分享基类
 */
public abstract class QqShareBase extends BaseShareHandler {
    private String appId;
    /**
     * Being static, this one instance serves every QQ handler. prepareIntent creates it lazily and
     * release clears it, after which the next prepareIntent builds a new one.
     */
    private static Tencent tencent;
    /**
     * Relays SDK share outcomes to the current share callback under this handler's channel name.
     * Each event is dropped when no callback is set.
     */
    protected final IUiListener shareUiListener = new IUiListener () {
        @Override
        public void onCancel() {
            if (getListener() != null) {
                getListener().onCancel(getChannelName());
            }
        }

        @Override
        public void onComplete(Object response) {
            if (getListener() != null) {
                getListener().onStart(getChannelName());
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (getListener() != null) {
                getListener().onError(getChannelName(), new ShareException(uiError.errorMessage));
            }
        }
    };

    public QqShareBase(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    public void share(ShareContent content, ShareCallback listener) throws ShareException {
        prepare(content, listener);
        // The type and action extras tell the callback activity which channel and action to run.
        // The zero transitions suppress the opening animation.
        Intent intent = new Intent(getContext(), QQCallbackActivity.class);
        intent.putExtra("type", getChannelName());
        intent.putExtra("action", 0);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    /**
     * Errors thrown by dispatch are sent to the callback rather than thrown, so this method never
     * propagates a ShareException.
     */
    public void performShare() {
        try {
            super.dispatch(shareContent);
        } catch (ShareException e) {
            if (getListener() != null) {
                getListener().onError(getChannelName(), e);
            }
        }
    }

    @Override
    protected void checkConfig() throws ShareConfigException {
        // The app ID is looked up only once. After a non-empty value is cached, later calls return
        // without touching PlatformConfig.
        if (TextUtils.isEmpty(appId)) {
            PlatformConfig.PlatformDevInfo qqInfo = PlatformConfig.getDevInfo("qq");
            if (qqInfo == null) {
                throw new ShareConfigException("Please set QQ platform dev info.");
            } else {
                appId = qqInfo.appId;
                if (TextUtils.isEmpty(appId)) {
                    throw new ShareConfigException("QQ appId is unavailable");
                }
            }
        }
    }

    @Override
    protected void prepareIntent() throws ShareException {
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, getContext().getApplicationContext());
        }
    }

    /**
     * QQ登录
     */
    public void login() {
        // Relies on the shared Tencent instance already created by prepareIntent. Any earlier
        // session is logged out before a new login with the all scope starts.
        tencent.logout(getContext());
        tencent.login((Activity) getContext(), "all", new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // A null response is reported as an error. Otherwise the token is saved, then the
                // open ID, access token and token object are sent to the callback through onExtra.
                if (o == null) {
                    if (getListener() != null) {
                        getListener().onError(getChannelName(), new ShareException("onComplete response=null"));
                    }
                } else {
                    JSONObject jsonResponse = (JSONObject) o;
                    saveToken(jsonResponse);
                    if (getListener() != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("open_id", tencent.getOpenId());
                        params.put("access_token", tencent.getAccessToken());
                        params.put("qq_token_obj", tencent.getQQToken());
                        getListener().onExtra(getChannelName(), params);
                    }
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (getListener() != null) {
                    getListener().onError(getChannelName(), new ShareException(uiError.errorMessage));
                }
            }

            @Override
            public void onCancel() {
                if (getListener() != null) {
                    getListener().onCancel(getChannelName());
                }
            }
        });
    }

    private void saveToken(JSONObject jsonResponse) {
        // All three keys are read before anything is set. If any key is missing, for example
        // openid, the exception is swallowed and neither the token nor the open ID is applied.
        try {
            String token = jsonResponse.getString("access_token");
            String expires = jsonResponse.getString("expires_in");
            String openId = jsonResponse.getString("openid");
            tencent.setAccessToken(token, expires);
            tencent.setOpenId(openId);
        } catch (Exception e) {
            // ignore
        }
    }

    protected void doShare(final Activity activity, final Bundle bundle) {
        // Posting to the main handler makes doShareWith run on the main thread whichever thread
        // built the bundle, such as an image-ready callback.
        ShareExecutors.getInstance().getMainHandler().post(new Runnable () {
            @Override
            public void run() {
                doShareWith(activity, tencent, bundle, shareUiListener);
            }
        });
    }

    protected abstract void doShareWith(Activity activity, Tencent tencent, Bundle bundle, IUiListener listener);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11101 is forwarded here. Subclasses check their own codes after
        // calling this method.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }

    @Override
    public void release() {
        super.release();
        tencent = null;
    }
}
