package com.raltalia.android.shortrent.modules;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The backend stand-in of a test, serving the test's own data folder
 * (backend/&lt;TestClassName&gt;), and a wait that runs the main looper until the app has handled
 * what the stand-in answered.
 */
public class BackendRule extends ExternalResource {

    private final Class<?> testClass;
    private BackendStub backend;

    public BackendRule(Class<?> testClass) {
        this.testClass = testClass;
    }

    @Override
    protected void before() throws Throwable {
        File dir = new File(testClass.getResource("/backend/" + testClass.getSimpleName()).toURI());
        backend = BackendStub.start(dir);
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public BackendStub stub() {
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** Runs the main looper until the stand-in has answered a request to the path. */
    public void waitForRequest(final String pathSuffix) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.requests(pathSuffix).isEmpty();
            }
        });
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
