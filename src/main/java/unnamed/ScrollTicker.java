/*
 * Callback that a WeakMessageHandler passes each of its messages to.
 */
package unnamed;

import android.os.Message;

/**
 * Receives the messages of a WeakMessageHandler.
 */
public interface ScrollTicker {
    void handleMessage(Message message);
}
