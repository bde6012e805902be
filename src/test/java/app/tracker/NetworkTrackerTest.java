package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syvero.libs.tracker.Tracker;
import com.syvero.libs.tracker.bean.CParam;
import com.syvero.libs.tracker.log.CommonParamsProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * P16.11: a call through the network tracker's interceptor becomes an API record (url, method,
 * HTTP code, size) that the tracker queues, stores and uploads with the common params.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTrackerTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/NetworkTrackerTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
        InterceptorRegistry.legacyNetworkInterceptors.clear();
    }

    static class Params implements CommonParamsProvider {
        public String getNetwork() { return "WIFI"; }
        public double getLatitude() { return 39.9; }
        public double getLongitude() { return 116.4; }
        public String getSessionId() { return "s1"; }
        public String getUserId() { return "7"; }
        public String getBuildTag() { return "test"; }
        public String getAppType() { return "syvero"; }
        public long getCollectIntervalMs() { return 0; }
        public long getSampleIntervalMs() { return 0; }
        public long getThresholdMs() { return 0; }
        public long getReportIntervalMs() { return 0; }
    }

    private Tracker build() {
        CParam cParam = new CParam();
        cParam.setUid("7");
        cParam.setAppVersion("1.0");
        Tracker tracker = new Tracker.Builder().setCommonParams(cParam).setParamsProvider(new Params())
                .addPlugin(new NetworkTracker()).setLimits(0, 100).build((Application) RuntimeEnvironment.getApplication());
        // Issues are queued only while the flag is off (TrackerLogController.enqueueIssue).
        tracker.enabled = false;
        tracker.start();
        return tracker;
    }

    @Test
    public void trackedCallIsUploadedWithCommonParams() throws Exception {
        build();
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().addAll(InterceptorRegistry.legacyNetworkInterceptors);
        String url = "http://127.0.0.1:" + backend.port() + "/syvero/tracked/ping";
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        response.body().string();

        List<BackendStub.Request> uploads = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            uploads = backend.requests("/apptracelog/perf");
            if (!uploads.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(1, uploads.size());
        JSONObject body = new JSONObject(uploads.get(0).body);
        assertEquals("7", body.getJSONObject("cParam").getString("uid"));
        JSONArray events = body.getJSONArray("events");
        assertEquals(1, events.length());
        JSONObject event = events.getJSONObject(0);
        assertEquals(1, event.getInt("type"));
        assertEquals("s1", event.getString("sessionId"));
        assertEquals(url, event.getString("url"));
        assertEquals("GET", event.getString("method"));
        assertEquals(200, event.getInt("httpCode"));
        assertTrue(event.getLong("size") > 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void trackerWithoutPluginsIsRefused() {
        new Tracker.Builder().setCommonParams(new CParam()).setParamsProvider(new Params())
                .build((Application) RuntimeEnvironment.getApplication());
    }
}
