/*
 * Runs a local socket server that reads each request and then either closes the connection or
 * leaves it open. One Volley GET is sent through TJNetworkManager with a single-attempt retry
 * policy. The tracker cache in shared preferences is then polled until a record for the request's
 * path appears, and the answer flag chooses between the cut-off case and the timeout case.
 */
package net.evtelin.okhttp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.syvero.base.net.TJNetworkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Set;

import trackerutil.ThreadUtils;

/**
 * A call of the app's Volley queue that gets no answer is still kept by the network
 * tracker as an API record: HTTP code -2 with the error when the server cuts it off, -1 when it
 * times out.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingInterceptorTest {

    private ServerSocket server;
    /**
     * Volatile because the accept thread reads it while the test thread sets it.
     */
    private volatile boolean answer;

    /** Takes each call's request, then closes the connection, or holds it open while answer is off. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getLocalPort; the
        // socket is bound to loopback only, with a backlog of 50.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread silent = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        // Reads one chunk of the request so the client has sent it before the
                        // connection is closed. When answer is off, the socket is left open and
                        // the client waits until its timeout.
                        socket.getInputStream().read(new byte[1024]);
                        if (answer) {
                            socket.close();
                        }
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }
        });
        // Daemon so the blocked accept loop cannot keep the JVM alive; closing the server in
        // tearDown makes accept throw and ends the loop.
        silent.setDaemon(true);
        silent.start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private JSONObject keptRecord(String path, int timeoutMs) throws Exception {
        String url = "http://127.0.0.1:" + server.getLocalPort() + path;
        Context app = RuntimeEnvironment.getApplication();
        StringRequest request = new StringRequest(Request.Method.GET, url, null, null);
        // No retries and a backoff multiplier of 1 give exactly one attempt with timeoutMs as its
        // timeout, so the 300 ms case fails once, as a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f));
        TJNetworkManager.getInstence().add(app, request);
        // Polls up to 200 times at 20 ms each, roughly four seconds plus idling. Each round drains
        // the main looper and TrackerLogCache. The record is matched on the last path segment, for
        // example cutoff for /syvero/cutoff.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ThreadUtils.getHandlerThread("TrackerLogCache").getLooper()).idle();
            Set<String> kept = app.getSharedPreferences("tracker_data_cache", Context.MODE_PRIVATE)
                    .getStringSet("tracker_data", Collections.<String>emptySet());
            for (String json : kept) {
                if (json.contains(path.substring(path.lastIndexOf('/') + 1))) {
                    JSONObject record = new JSONObject(json);
                    assertEquals(url, record.getString("url"));
                    assertEquals(1, record.getInt("type"));
                    return record;
                }
            }
        }
        throw new AssertionError("no record of " + url);
    }

    @Test
    public void callCutOffByTheServerIsKeptWithCodeMinusTwo() throws Exception {
        answer = true;
        JSONObject record = keptRecord("/syvero/cutoff", 2500);
        assertEquals(-2, record.getInt("httpCode"));
        assertTrue(record.getString("errorMsg").startsWith("请求错误"));
    }

    @Test
    public void callTimingOutIsKeptWithCodeMinusOne() throws Exception {
        answer = false;
        JSONObject record = keptRecord("/syvero/slow", 300);
        assertEquals(-1, record.getInt("httpCode"));
        assertEquals("请求超时", record.getString("errorMsg"));
        assertEquals(0, record.getLong("size"));
    }
}
