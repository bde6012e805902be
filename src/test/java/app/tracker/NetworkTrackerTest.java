/*
 * Robolectric tests of the tracker that the app's start sets up. One test sends eleven GET
 * requests through the app's Volley queue to a BackendStub and waits for the batch uploaded to
 * /apptracelog/perf. Another checks that NetworkTracker.stop removes the interceptors that start
 * added. The last checks that a Tracker built without plugins is refused. The upload is polled
 * because requests finish on network threads while some of the work waits on the main looper.
 */
package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.libs.tracker.Tracker;
import com.syvero.libs.tracker.bean.CParam;
import com.syvero.project.modle.AppInsntance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendStub;

/**
 * The syvero start builds and starts the tracker; API calls through the app's Volley queue
 * become API records (url, method, HTTP code, size) that the tracker stores and, once more than
 * ten are kept, uploads with the common params to the TRACE_LOG host.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTrackerTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // The stub serves the canned answers under the NetworkTrackerTest resource folder.
        backend = BackendStub.start(new File(getClass().getResource("/backend/NetworkTrackerTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void apiCallsOfTheAppAreUploadedWithCommonParams() throws Exception {
        // The tracker already exists from the application's start; this test builds none of its
        // own.
        assertNotNull(Tracker.getInstance());
        String base = "http://127.0.0.1:" + backend.port() + "/syvero/tracked/ping?n=";
        // Eleven calls is one more than the ten that are kept before an upload, so exactly one
        // batch is expected.
        for (int i = 0; i < 11; i++) {
            TJNetworkManager.getInstence().add(RuntimeEnvironment.getApplication(),
                    new StringRequest(Request.Method.GET, base + i, null, null));
        }

        List<BackendStub.Request> uploads = null;
        // Up to 200 rounds of 50 ms: each round runs the main looper and then checks the stub for
        // an upload.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            uploads = backend.requests("/apptracelog/perf");
            if (!uploads.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(1, uploads.size());
        JSONObject body = new JSONObject(uploads.get(0).body);
        // The common params carry the application's device id as uid.
        assertEquals(SyveRoApplication.mDeviceID, body.getJSONObject("cParam").getString("uid"));
        JSONArray events = body.getJSONArray("events");
        Set<String> urls = new HashSet<String>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (!event.getString("url").startsWith(base) || event.getInt("httpCode") == -2) {
                // a call an earlier test left on the shared queue, or a first try on a pooled
                // connection to an earlier test's server, which OkHttp tries again
                continue;
            }
            // Type 1 marks an API record among the uploaded events.
            assertEquals(1, event.getInt("type"));
            assertEquals(AppInsntance.getInstance().getSessionId(), event.getString("sessionId"));
            assertEquals("GET", event.getString("method"));
            assertEquals(200, event.getInt("httpCode"));
            assertTrue(event.getLong("size") > 0);
            urls.add(event.getString("url"));
        }
        // Only the first call's URL is required to be among the events that were kept.
        assertTrue(urls.contains(base + "0"));
    }

    @Test
    public void stopTakesBackTheCollectorsThatStartAdded() {
        // Counts are taken first, so the check still holds when other interceptors are already
        // registered.
        int network = InterceptorRegistry.networkInterceptors.size();
        int legacy = InterceptorRegistry.legacyNetworkInterceptors.size();
        NetworkTracker tracker = new NetworkTracker();
        tracker.initialize((Application) RuntimeEnvironment.getApplication(), AppInsntance.getInstance(), null);
        tracker.start();
        tracker.stop();
        assertEquals(network, InterceptorRegistry.networkInterceptors.size());
        assertEquals(legacy, InterceptorRegistry.legacyNetworkInterceptors.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void trackerWithoutPluginsIsRefused() {
        // This builder has common params and a params provider but no plugin, so build throws
        // IllegalArgumentException.
        new Tracker.Builder().setCommonParams(new CParam()).setParamsProvider(AppInsntance.getInstance())
                .build((Application) RuntimeEnvironment.getApplication());
    }
}
