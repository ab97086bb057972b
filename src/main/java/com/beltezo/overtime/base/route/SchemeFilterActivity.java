/*
 * Entry activity for incoming links. It drops any Uri kept from earlier and stores the launching
 * Intent's Uri when that Uri has a scheme. It then routes through ARouter to one of two start
 * screens and closes itself once routing arrives.
 */
package com.beltezo.overtime.base.route;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.AppHolder;
import unnamed.UriHolder;

public class SchemeFilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //清空Uri缓存
        UriHolder.getInstance().clearUri();
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            // A Uri with an empty scheme is not stored, leaving the holder empty after the clear
            // above.
            if (data != null && !TextUtils.isEmpty(data.getScheme())) {
                UriHolder.getInstance().setUri(data);
            }
        }

        String path;
        if (AppHolder.initialized) {
            path = "/start/main";
        } else {
            path = "/start/MainActivity";
        }
        ARouter.getInstance().build(path).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard result) {
                // finish is called only from onArrival, so this activity stays open if navigation
                // never arrives.
                finish();
            }
        });
    }
}
