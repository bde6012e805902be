package net.evtelin.okhttp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.syvero.base.net.TJNetworkManager;

import org.json.JSONObject;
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
 * P16.11: a call of the app's Volley queue that the server cuts off before answering is still
 * kept by the network tracker, as an API record with HTTP code -2 and the error.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingInterceptorTest {

    @Test
    public void callCutOffByTheServerIsKeptWithCodeMinusTwo() throws Exception {
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread closer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        socket.getInputStream().read(new byte[1024]);
                        socket.close();
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/syvero/cutoff";
        Context app = RuntimeEnvironment.getApplication();
        TJNetworkManager.getInstence().add(app, new StringRequest(Request.Method.GET, url, null, null));

        JSONObject record = null;
        for (int i = 0; i < 200 && record == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ThreadUtils.getHandlerThread("TrackerLogCache").getLooper()).idle();
            Set<String> kept = app.getSharedPreferences("tracker_data_cache", Context.MODE_PRIVATE)
                    .getStringSet("tracker_data", Collections.<String>emptySet());
            for (String json : kept) {
                if (json.contains("cutoff")) {
                    record = new JSONObject(json);
                }
            }
        }
        server.close();
        assertEquals(url, record.getString("url"));
        assertEquals(1, record.getInt("type"));
        assertEquals(-2, record.getInt("httpCode"));
        assertTrue(record.getString("errorMsg").startsWith("请求错误"));
    }
}
