/*
 * Checks that a download made through FileDownloader passes through the network interceptors in
 * InterceptorRegistry and is saved to a temporary folder, and that an error status saves nothing.
 * Each test starts a BackendStub that serves this class's resource folder and stops it afterwards.
 * The first test adds its own recording interceptor to the shared static registry, and tearDown
 * removes it again. FileDownloader answers through callbacks, so each test waits on a latch that
 * either outcome releases before it checks what the callback recorded.
 */
package com.syvero.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.collector.SessionCollector;
import app.tracker.InterceptorRegistry;
import backend.BackendStub;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The app's OkHttp3 clients carry the network interceptors of InterceptorRegistry, where
 * the syvero start's network tracker registers its SessionCollector; a download passes through
 * them and is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A new stub is started for each test in setUp and stopped in tearDown.
     */
    private BackendStub backend;
    /**
     * The interceptor can add to this list on OkHttp's thread while the test thread reads it, so a
     * copy-on-write list is used.
     */
    private final List<String> seen = new CopyOnWriteArrayList<String>();
    /**
     * Records the encoded path of every request that reaches the network chain, then passes the
     * request on unchanged.
     */
    private final Interceptor recorder = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            seen.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FileDownloaderTest").toURI()));
    }

    @After
    public void tearDown() {
        // The registry is static and outlives the test, so the recorder must be removed; removal
        // also runs for the test that never added it, where it changes nothing.
        InterceptorRegistry.networkInterceptors.remove(recorder);
        backend.stop();
    }

    @Test
    public void downloadPassesThroughTheRegisteredNetworkInterceptors() throws Exception {
        boolean trackerRegistered = false;
        // The OR makes the flag true as soon as any registered interceptor is a SessionCollector,
        // whatever its position in the list.
        for (Interceptor interceptor : InterceptorRegistry.networkInterceptors) {
            trackerRegistered |= interceptor instanceof SessionCollector;
        }
        assertTrue(trackerRegistered);
        // The recorder is added only after the tracker check, so the loop above never sees it.
        InterceptorRegistry.addLegacyNetworkInterceptor(recorder);

        // Both onSuccess and onError count down, so the wait ends on either outcome; only
        // onSuccess fills content.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback store the text, since it can only
        // capture effectively final locals.
        final String[] content = new String[1];
        FileDownloader.download("http://127.0.0.1:" + backend.port() + "/syvero/cert",
                folder.getRoot().getAbsolutePath(), "cert.pem", new FileDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String text) {
                        content[0] = text;
                        done.countDown();
                    }

                    @Override
                    public void onError(int type) {
                        done.countDown();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });

        // await returns false after 10 seconds if neither callback ran, which fails the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // List.toString of exactly one recorded path, so the request passed the recorder exactly
        // once.
        assertEquals("[/syvero/cert]", seen.toString());
        assertTrue(content[0].contains("\"cert\""));
        assertTrue(new File(folder.getRoot(), "cert.pem").isFile());
    }

    @Test
    public void errorStatusIsReportedAndNothingIsSaved() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] content = new String[1];
        FileDownloader.download("http://127.0.0.1:" + backend.port() + "/syvero/missing",
                folder.getRoot().getAbsolutePath(), "cert.pem", new FileDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String text) {
                        content[0] = text;
                        done.countDown();
                    }

                    @Override
                    public void onError(int type) {
                        done.countDown();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        // content stays null because only onSuccess writes it.
        assertNull(content[0]);
        assertFalse(new File(folder.getRoot(), "cert.pem").exists());
    }
}
