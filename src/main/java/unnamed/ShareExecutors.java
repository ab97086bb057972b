/*
 * Single shared holder, created when the class loads, of a handler on the main thread and a
 * background executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Where the share code runs its steps: a handler on the main thread and a background executor.
 */
public class ShareExecutors {
    private static final ShareExecutors INSTANCE = new ShareExecutors();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts threads on demand and reuses idle ones, so a task never waits for
     * another to finish.
     */
    private final Executor executor = Executors.newCachedThreadPool();

    public static ShareExecutors getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Executor getExecutor() {
        return executor;
    }
}
