/*
 * Ties one RxJava subscription to an Android lifecycle: the Disposable given to the constructor is
 * kept until the owner's ON_DESTROY event, when destroy disposes it and drops the reference.
 */
package com.beltezo.overtime.base.rxjava;

import android.arch.lifecycle.Lifecycle;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.Disposable;

/**
 * @Desc: 管理Rxjava订阅
 */
public class RxDisposable implements LifecycleObserver {

    private Disposable disposable;

    public RxDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    /**
     * 注意这有个@OnLifecycleEvent
     * 当Activity执行onDestroy方法时，它就会执行
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy(){
        disposable.dispose();//取消订阅，避免内存泄漏
        disposable = null;
    }
}
