package com.beltezo.overtime.base.rxjava;

import android.arch.lifecycle.Lifecycle;

import unnamed.DisposableHandle;
import unnamed.LifecycleListener;
import unnamed.OnLifecycle;

/**
 * @Desc: 管理Rxjava订阅
 */
public class RxDisposable implements LifecycleListener {

    private DisposableHandle disposable;

    public RxDisposable(DisposableHandle disposable) {
        this.disposable = disposable;
    }

    /**
     * 注意这有个@OnLifecycle
     * 当Activity执行onDestroy方法时，它就会执行
     */
    @OnLifecycle(event = Lifecycle.Event.ON_DESTROY)
    public void destroy(){
        disposable.dispose();//取消订阅，避免内存泄漏
        disposable = null;
    }
}
