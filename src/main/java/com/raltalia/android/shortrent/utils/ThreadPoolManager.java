package com.raltalia.android.shortrent.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's small background jobs (statistics kept to preferences, prefabricated pictures)
 * on a few shared worker threads.
 */
public class ThreadPoolManager {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public void addExecuteTask(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
