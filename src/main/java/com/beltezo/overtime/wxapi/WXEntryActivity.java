/*
 * Receives WeChat's answer after a share, passes it to the WeChat share handler that started the
 * share, and closes. The handler is looked up under "weixin" and, if none is found, under
 * "weixin_moment". Its IWXAPI parses the intent and calls back onReq or onResp.
 */
package com.beltezo.overtime.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.ShareHandler;
import unnamed.ShareHandlerFactory;
import unnamed.WeChatShareBase;

/**
 * WeChat answers a share here; the answer goes to the WeChat share that is under way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private WeChatShareBase share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent being handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        ShareHandler handler = ShareHandlerFactory.get("weixin");
        if (handler == null) {
            handler = ShareHandlerFactory.get("weixin_moment");
        }
        IWXAPI api = handler instanceof WeChatShareBase ? ((WeChatShareBase) handler).getApi() : null;
        // If there is no WeChat handler or API, or the API does not accept the intent, the screen
        // closes at once and share stays as it was.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
            return;
        }
        share = (WeChatShareBase) handler;
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // share is set only after an intent was accepted; a response that arrives without it is
        // dropped.
        if (share != null) {
            share.onResponse(resp);
        }
        finish();
    }
}
