/*
 * Relays main-thread messages to a ScrollTicker held through a weak reference, so queued or
 * delayed messages don't keep the ticker reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to a ScrollTicker without keeping it alive.
 */
public class WeakMessageHandler extends Handler {
    private final WeakReference<ScrollTicker> target;

    public WeakMessageHandler(ScrollTicker target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        ScrollTicker ticker = target.get();
        // Once the ticker has been collected, messages still in the queue are dropped silently.
        if (ticker != null) {
            ticker.handleMessage(msg);
        }
    }
}
