/*
 * Forwards lifecycle events to an RxDisposable, calling its destroy only for ON_DESTROY and
 * ignoring every other event, so the subscription ends when the owner is destroyed.
 */
package com.beltezo.overtime.base.rxjava;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;

import android.arch.lifecycle.LifecycleOwner;

public class RxDisposable_LifecycleAdapter implements GenericLifecycleObserver{

    final RxDisposable owner;

    RxDisposable_LifecycleAdapter(RxDisposable owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.owner.destroy();
        }
    }
}
