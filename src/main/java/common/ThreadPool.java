package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that the start and the payment run their background work on.
 */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
