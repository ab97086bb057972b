/*
 * Stand-in for the maker's share library (not served): the window the QQ share runs in. It runs
 * the share of the channel it is started for, hands QQ's answer back to that share and closes
 * once the share has its outcome.
 */
package com.feidee.sharelib.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import unnamed.QqShareBase;
import unnamed.ShareHandler;
import unnamed.ShareHandlerFactory;

public class QQCallbackActivity extends Activity {
    private QqShareBase share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareHandler handler = ShareHandlerFactory.get(getIntent().getStringExtra("type"));
        if (!(handler instanceof QqShareBase)) {
            finish();
            return;
        }
        share = (QqShareBase) handler;
        share.setContext(this);
        share.performShare();
        // the share posts its call to QQ on the main looper: after it, a share that already has
        // its outcome (its context released) needs no answer from QQ
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (share.getContext() == null) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        share.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
