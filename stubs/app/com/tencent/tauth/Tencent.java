/*
 * Stand-in for the QQ SDK (not served; it stands for the QQ app, which isn't rebuilt). A share or
 * sign-in is handed to the QQ app (package com.tencent.mobileqq) as an intent started for a
 * result; without that app the listener gets an error. The result comes back through
 * onActivityResultData: RESULT_OK completes, RESULT_CANCELED cancels.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_SHARE_TO_QQ = "com.tencent.mobileqq.SHARE_TO_QQ";
    public static final String ACTION_SHARE_TO_QZONE = "com.tencent.mobileqq.SHARE_TO_QZONE";
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.LOGIN";

    private static IUiListener pending;

    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        request(activity, ACTION_SHARE_TO_QQ, params, 10103, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        request(activity, ACTION_SHARE_TO_QZONE, params, 10104, listener);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        request(activity, ACTION_LOGIN, params, 11101, listener);
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    private void request(Activity activity, String action, Bundle params, int requestCode, IUiListener listener) {
        Intent intent = new Intent(action).setPackage(QQ_PACKAGE).putExtras(params).putExtra("app_id", appId);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(-6, "未安装QQ", action));
            return;
        }
        pending = listener;
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = listener != null ? listener : pending;
        pending = null;
        if (target == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            JSONObject response = new JSONObject();
            Bundle extras = data == null ? null : data.getExtras();
            try {
                for (String key : extras == null ? new java.util.HashSet<String>() : extras.keySet()) {
                    response.put(key, String.valueOf(extras.get(key)));
                }
            } catch (Exception e) {
                target.onError(new UiError(-4, e.getMessage(), null));
                return true;
            }
            target.onComplete(response);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel();
        } else {
            target.onError(new UiError(resultCode, "QQ answered " + resultCode, null));
        }
        return true;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public Object getQQToken() {
        return accessToken;
    }
}
