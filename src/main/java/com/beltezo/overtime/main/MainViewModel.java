/*
 * Ties app-wide work to the main activity's lifecycle and reports active use to the server. As an
 * observer it sets the shared AppHolder.initialized flag on create and clears it on destroy. On
 * each resume it takes any pending Uri from UriHolder and opens it through the router.
 * syncActiveUser reads the last sync time from preferences and skips the request unless more than
 * a day has passed and the user is logged in. It sends the PUT on an io thread and saves the new
 * time on the main thread after success.
 */
package com.beltezo.overtime.main;

import android.arch.lifecycle.Lifecycle;
import android.net.Uri;

import retrofit2.http.PUT;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import unnamed.AccountManager;
import unnamed.ApiConfig;
import unnamed.AppHolder;
import unnamed.HttpErrorHandler;
import unnamed.PrefsHelper;
import unnamed.RetrofitClient;
import unnamed.UriHolder;

/**
 * Description: 模型类
 */

public class MainViewModel implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        AppHolder.initialized = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // A null result means no Uri is pending, so no navigation happens.
        Uri uri = UriHolder.getInstance().consumeUri();
        if (uri != null) {
            ARouter.getInstance().build(uri).navigation();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        AppHolder.initialized = false;
    }

    // Reports the user as active at most once every 24 hours, and only while logged in
    public static void syncActiveUser() {
        // The stored time defaults to 0 when it has never been written, so a first run always
        // passes the age check.
        Observable.just(PrefsHelper.getLong("key_long_2", 0L)).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long lastSyncTime) throws Exception {
                long now = System.currentTimeMillis();
                // 86400000 ms is 24 × 60 × 60 × 1000, one day. A sync 25 hours ago gives 90000000
                // > 86400000 and proceeds; one 23 hours ago stops here.
                return now - lastSyncTime > 86400000L;
            }
        }).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long lastSyncTime) throws Exception {
                // A logged-out user is filtered out before any request, and the stored time stays
                // unchanged, so the sync can run on a later call after login.
                return AccountManager.getInstance().isLoggedIn();
            }
        }).flatMap(new Function<Long, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Long lastSyncTime) throws Exception {
                // The Completable PUT emits no item, so andThen adds one. Without it the consumer
                // that saves the time would never run.
                return RetrofitClient.getInstance()
                        .setBaseUrl(ApiConfig.getInstance().apiUrl)
                        .create(ActiveUserApi.class)
                        .putActiveUser()
                        .andThen(Observable.just("success"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // The time is written only after a successful PUT, so a failed request is
                        // tried again on the next call.
                        PrefsHelper.putLong("key_long_2", System.currentTimeMillis());
                    }
                }, new HttpErrorHandler() {
                    @Override
                    public void showError(Throwable e, String msg) {
                        // Errors are only printed: nothing is shown to the user, and the stored
                        // time stays unchanged.
                        e.printStackTrace();
                    }
                });
    }

    interface ActiveUserApi {
        /**
         * This relative path is resolved against the apiUrl passed to setBaseUrl.
         */
        @PUT("blue/account_books/active/user")
        Completable putActiveUser();
    }
}
