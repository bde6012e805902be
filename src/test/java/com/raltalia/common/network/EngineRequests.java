package com.raltalia.common.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltalia.common.BaseApplication;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lets a test wait for the app's requests without a clock: the app's HTTP engine runs them on a
 * pool that counts the requests it has yet to finish, and settle() returns once they are answered
 * (by the backend stand-in) and the main looper has run what their answers posted.
 */
public final class EngineRequests extends ThreadPoolExecutor {

    private final AtomicInteger pending = new AtomicInteger();

    private EngineRequests() {
        super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    /** Puts a counting pool under the app's HTTP engine, for the requests that follow. */
    public static EngineRequests track() throws Exception {
        EngineRequests pool = new EngineRequests();
        Field field = NewHttpEngine.class.getDeclaredField("threadPool");
        field.setAccessible(true);
        field.set(BaseApplication.getInstance().getHttpEngine(), pool);
        return pool;
    }

    @Override
    public void execute(Runnable command) {
        pending.incrementAndGet();
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        pending.decrementAndGet();
    }

    /** Runs the main looper and waits for the requests until both are done. */
    public void settle() throws InterruptedException {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (pending.get() > 0) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (pending.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }
}
