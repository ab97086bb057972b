/*
 * Exposes native functions to web pages through the JS bridge. Each public method receives a
 * BridgeHandler, casts it to JsCallInterceptor.JsCallHandler, reads JSON parameters from it where
 * needed, and answers with sendResult. Results are built by BaseJsProvider.setResult from a code,
 * a message, a detail string and a data value; 0 marks success, and every failure path here uses
 * 65282. The single instance is added to JsBridgeManager during application setup.
 */
package com.beltezo.overtime.core;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;

import com.beltezo.overtime.widget.webview.WebActivity;
import com.beltezo.overtime.widget.webview.schmas.BaseJsProvider;

import org.json.JSONObject;

import unnamed.JsCallInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.BridgeHandler;
import unnamed.JsBridgeProvider;
import unnamed.NetworkUtils;
import unnamed.AppUtils;
import unnamed.ChannelUtils;
import unnamed.JsonUtils;
import unnamed.DeviceUtils;
import unnamed.AccountManager;

/**
 * @Desc: 加班模块提供给网页调用的 JS 接口
 */
@JsBridgeProvider
@Keep
public class OvertimeProvider {

    /**
     * Eager singleton; the private constructor makes this the only instance, and it is the one
     * added to the bridge.
     */
    private static OvertimeProvider provider = new OvertimeProvider();

    public static OvertimeProvider getInstance() {
        return provider;
    }

    private OvertimeProvider() {
    }

    @Keep
    public void getToken(BridgeHandler bridgeHandler) {
        // The cast assumes the bridge passes a JsCallHandler; any other BridgeHandler type throws
        // ClassCastException before a result is sent.
        JsCallInterceptor.JsCallHandler callHandler = (JsCallInterceptor.JsCallHandler) bridgeHandler;
        JSONObject dataJson = new JSONObject();
        try {
            // The token sent to the page is the account's refresh token; only an exception from
            // the lookup or from put leads to the failure result.
            dataJson.put("token", AccountManager.getInstance().getRefreshToken());
        } catch (Exception e) {
            callHandler.sendResult(BaseJsProvider.setResult(65282, "获取 token 失败", "", ""));
            e.printStackTrace();
            return;
        }
        // On success the data value is the object holding the token, and the whole result is
        // turned into a string before sending.
        callHandler.sendResult(BaseJsProvider.setResult(0, "获取 token 成功", "", dataJson).toString());
    }

    @Keep
    public void goToUrl(BridgeHandler bridgeHandler) {
        JsCallInterceptor.JsCallHandler callHandler = (JsCallInterceptor.JsCallHandler) bridgeHandler;
        try {
            // The parameter string is parsed as a JSON object. Malformed text or a missing url key
            // makes the constructor or getString throw, so control falls through to the failure
            // result below.
            String jsonParam = callHandler.getJsonParam();
            JSONObject params = new JSONObject(jsonParam);
            String url = params.getString("url");
            if (url != null) {
                // Success is reported before navigation starts, so the reply does not depend on
                // the navigation's outcome.
                callHandler.sendResult(BaseJsProvider.setResult(0, "打开链接成功", "", ""));
                ARouter.getInstance().build(Uri.parse(url)).navigation();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callHandler.sendResult(BaseJsProvider.setResult(65282, "打开链接失败", "", ""));
    }

    @Keep
    public void setNavigation(BridgeHandler bridgeHandler) {
        JsCallInterceptor.JsCallHandler callHandler = (JsCallInterceptor.JsCallHandler) bridgeHandler;
        // A context is needed because the title bar belongs to the hosting activity; a null
        // context is reported with its own detail text.
        Context context = callHandler.getContext();
        if (context == null) {
            callHandler.sendResult(BaseJsProvider.setResult(65282, "设置标题失败", "无法找到 context", ""));
            return;
        }
        // Only a WebActivity host is handled. Any other context, or a parameter that JsonUtils
        // turns into null, ends in the failure result that echoes the raw parameter string.
        if (context instanceof WebActivity) {
            TitleObj titleObj = JsonUtils.fromJson(callHandler.getJsonParam(), TitleObj.class);
            if (titleObj != null) {
                TitleObj.TitleBean titleBean = titleObj.getTitle();
                // Missing title, right or back sections are replaced with empty beans, so their
                // getters yield null instead of the call failing on a null section. isFullScreen
                // counts as full screen only when it equals 1, so 0 or 2 both mean not full
                // screen.
                if (titleBean == null) {
                    titleBean = new TitleObj.TitleBean();
                }
                TitleObj.RightBean rightBean = titleObj.getRight();
                if (rightBean == null) {
                    rightBean = new TitleObj.RightBean();
                }
                TitleObj.BackBean backBean = titleObj.getBack();
                if (backBean == null) {
                    backBean = new TitleObj.BackBean();
                }
                ((WebActivity) context).updateTitleBar(
                        titleObj.getIsFullScreen() == 1, titleObj.getBg(),
                        titleBean.getText(), titleBean.getColor(), rightBean.getText(),
                        rightBean.getColor(), rightBean.getUrl(), backBean.getText(),
                        backBean.getColor());
                callHandler.sendResult(BaseJsProvider.setResult(0, "标题设置成功", "", ""));
                return;
            }
        }
        // The "" + prefix turns a null parameter into the text "null" rather than passing null as
        // the data value.
        callHandler.sendResult(BaseJsProvider.setResult(65282, "设置标题失败", "格式解析异常", "" + callHandler.getJsonParam()));
    }

    /**
     * 获取系统信息
     * systemName      系统名
     * systemVersion   系统版本
     * productName     产品名称
     * uuid            唯一标识
     * uid             登录的用户id
     * channel         渠道名
     * networktype     网络类型
     * phone_type      机型
     * resolution      分辨率
     *
     * @param bridgeHandler 用于返回结果
     */
    public void getUserInfo(BridgeHandler bridgeHandler) {
        // Collects device, app, account and network details into one object under the keys listed
        // above. resolution is width, " * ", height, for example 1080 * 1920.
        JsCallInterceptor.JsCallHandler callHandler = (JsCallInterceptor.JsCallHandler) bridgeHandler;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("systemName", DeviceUtils.getOsName());
            jsonObject.put("systemVersion", DeviceUtils.getOsVersion());
            jsonObject.put("productName", AppUtils.getTitleWithChannel());
            jsonObject.put("uuid",  DeviceUtils.getDeviceId());
            jsonObject.put("uid", AccountManager.getInstance().getUserId());
            jsonObject.put("channel", ChannelUtils.getChannelName());
            jsonObject.put("networktype", NetworkUtils.getNetworkType());
            jsonObject.put("phone_type",DeviceUtils.getDeviceModel());
            jsonObject.put("resolution", DeviceUtils.getScreenWidth() + " * " + DeviceUtils.getScreenHeight());
            callHandler.sendResult(BaseJsProvider.setResult(0, "获取用户信息成功", "", jsonObject).toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while gathering the fields discards the partly built object and sends
            // only the failure result.
            callHandler.sendResult(BaseJsProvider.setResult(65282, "获取用户信息失败", "", ""));
        }
    }

    @Keep
    static class TitleObj {
        private int isFullScreen;
        private String bg;
        private TitleBean title;
        private RightBean right;
        private BackBean back;

        private TitleObj() {
        }

        public int getIsFullScreen() {
            return isFullScreen;
        }

        public void setIsFullScreen(int isFullScreen) {
            this.isFullScreen = isFullScreen;
        }

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public TitleBean getTitle() {
            return title;
        }

        public void setTitle(TitleBean title) {
            this.title = title;
        }

        public RightBean getRight() {
            return right;
        }

        public void setRight(RightBean right) {
            this.right = right;
        }

        public BackBean getBack() {
            return back;
        }

        public void setBack(BackBean back) {
            this.back = back;
        }

        @Keep
        public static class TitleBean {
            private String text;
            private String color;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        @Keep
        public static class RightBean {
            private String text;
            private String url;
            private String color;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        @Keep
        public static class BackBean {
            private String text;
            private String color;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
