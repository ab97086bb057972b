/*
 * Handlers for the page-callable close and refresh actions. Each one casts the BridgeHandler to
 * JsCallInterceptor.JsCallHandler, reads its context, and replies with a JSON string from
 * setResult holding code, message, detail and data fields.
 */
package com.beltezo.overtime.widget.webview.schmas;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.beltezo.overtime.widget.webview.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BridgeHandler;
import unnamed.JsBridge;
import unnamed.JsCallInterceptor;

@Keep
@JsBridge
public class BaseJsProvider {
    /**
     * Builds the base object with null data, then puts the url string as data; for example,
     * setResult(0, "x", "", "") gives code 0 and data "". close and refresh pass "" as the last
     * argument, which selects this String overload.
     */
    public static String setResult(int type, String title, String content, String url) {
        JSONObject result = setResult(type, title, content, (JSONObject) null);
        try {
            result.put("data", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static JSONObject setResult(int code, String message, String detail, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
            result.put("detail", detail);
            // With org.json, putting a null value removes the key, so a null data leaves no data
            // field.
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Keep
    public void close(BridgeHandler handler) {
        JsCallInterceptor.JsCallHandler callHandler = (JsCallInterceptor.JsCallHandler) handler;
        Context context = callHandler.getContext();
        if (context == null) {
            // A null context gets failure code 65282 and nothing is closed. A context that is
            // neither null nor an Activity gets no reply at all.
            callHandler.sendResult(setResult(65282, "关闭失败", "context为空", ""));
        } else if (context instanceof Activity) {
            callHandler.sendResult(setResult(0, "关闭成功", "", ""));
            ((Activity) context).finish();
        }
    }

    @Keep
    public void refresh(BridgeHandler handler) {
        JsCallInterceptor.JsCallHandler callHandler = (JsCallInterceptor.JsCallHandler) handler;
        Context context = callHandler.getContext();
        if (context == null) {
            callHandler.sendResult(setResult(65282, "刷新失败", "context为空", ""));
        } else if (context instanceof WebActivity) {
            callHandler.sendResult(setResult(0, "刷新成功", "", ""));
            ((WebActivity) context).initTitleView();
        }
    }
}
