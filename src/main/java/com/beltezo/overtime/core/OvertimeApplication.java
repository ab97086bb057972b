/*
 * Application class whose setup runs only in the process named com.beltezo.overtime. onCreate
 * stores the instance, hands it to AppHolder and starts ARouter, adding logging and debug mode in
 * the test environment. initIfMainProcess runs further setup at most once per process: the
 * database, JS bridge providers, share SDK registration and a token refresh. It then either marks
 * the JS bridge for deferred init (test environment) or starts DeferredServices.
 */
package com.beltezo.overtime.core;

import android.app.Application;

import com.beltezo.jsbridge.compiler.app.JSProviderTable;

import unnamed.ShareHelper;
import unnamed.JsBridgeInitializer;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.DeferredServices;
import unnamed.JsBridgeManager;
import unnamed.AppHolder;
import unnamed.AppUtils;
import unnamed.ApiConfig;
import unnamed.AccountManager;

public class OvertimeApplication extends Application {

    /**
     * Static guard for initIfMainProcess. It is set before the work starts, so a second call skips
     * the work even if the first call threw partway.
     */
    private static boolean initialized = false;
    public static OvertimeApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app get none of this setup, so instance stays null there.
        if ("com.beltezo.overtime".equals(
                AppUtils.getCurrentProcessName(this, "com.beltezo.overtime"))) {
            instance = this;
            //初始化AppHolder
            AppHolder.setApplication(this);
            if (ApiConfig.isTestEnv){
                ARouter.openLog();
                ARouter.openDebug();
                ARouter.init(this);
            } else {
                ARouter.init(this);
            }
        }
    }

    /**
     * 主进程初始化，只执行一次
     */
    public void initIfMainProcess() {
        if ("com.beltezo.overtime".equals(
                AppUtils.getCurrentProcessName(this, "com.beltezo.overtime"))) {
            if (!initialized) {
                initialized = true;
                initCoreModules();
                if (ApiConfig.isTestEnv) {
                    enableDeferredInit();
                } else {
                    initDeferredServices();
                }
            }
        }
    }

    /**
     * 初始App核心业务模块，及时需要的库
     */
    private void initCoreModules(){
        AppHolder.initDatabase(ApiConfig.isTestEnv);
        JsBridgeInitializer.registerJsProviders();
        ShareHelper.registerShareSdk();
        AccountManager.getInstance().refreshAccessToken();

        //注册jsbridge
        JsBridgeManager.getInstance().addProviderTable(new JSProviderTable());
        JsBridgeManager.getInstance().addProvider(OvertimeProvider.getInstance());
    }

    private void enableDeferredInit(){
        JsBridgeManager.getInstance().setDeferredInit(true);
    }

    private void initDeferredServices(){
        DeferredServices.init(this);
    }

}
