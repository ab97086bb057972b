/*
 * Gives the app one shared thread pool for background work. execute runs a task that returns no
 * result; submit returns a Future that holds the task's result or its exception.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's shared background executor. Its pool grows as needed, so a task may submit another
 * and wait for it.
 */
public class BackgroundExecutor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    /**
     * A cached pool reuses idle threads and starts new ones when all are busy, with no upper
     * limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
