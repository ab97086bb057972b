/*
 * Delivers lifecycle events to a MainViewModel by calling onCreate, onResume or destroy for the
 * matching event and ignoring all other events.
 */
package com.beltezo.overtime.main;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;

import android.arch.lifecycle.LifecycleOwner;

public class MainViewModel_LifecycleAdapter implements GenericLifecycleObserver {
  final MainViewModel mReceiver;

  MainViewModel_LifecycleAdapter(MainViewModel receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_CREATE) {
        mReceiver.onCreate();
    }
    if (event == Lifecycle.Event.ON_RESUME) {
        mReceiver.onResume();
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
        mReceiver.destroy();
    }

  }
}
