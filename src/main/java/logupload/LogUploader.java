/*
 * upload starts a new named thread for each batch; that thread builds the url from the TRACE_LOG
 * host plus PATH and calls post. post opens an HttpURLConnection, writes the body as UTF-8, and
 * reads the response code only to log it. There is no retry.
 */
package logupload;

import android.content.Context;
import android.util.Log;

import com.syvero.project.config.HostUrlConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one batch of tracker records (the JSON that TrackerLogController builds) to the TRACE_LOG
 * host's /apptracelog/perf, on a background thread. A failed post is logged and dropped.
 */
public class LogUploader {

    static final String PATH = "/apptracelog/perf";

    private final Context context;

    public LogUploader(Context context) {
        this.context = context;
    }

    public void upload(final String json) {
        // There is one thread per call and no queue, so several batches can be in flight at once
        // and arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(HostUrlConfig.getHost("TRACE_LOG") + PATH, json);
            }
        }, "TrackerLogUpload").start();
    }

    static void post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Reading the response code waits for the server's reply, bounded by the 10 s read
            // timeout.
            Log.d("LogUploader", "upload " + connection.getResponseCode());
        } catch (IOException | RuntimeException e) {
            // Runtime exceptions are caught as well as I/O errors. In either case the batch is
            // dropped.
            Log.w("LogUploader", "upload failed: " + e);
        } finally {
            if (connection != null) {
                // The connection is released whether the post succeeded or failed.
                connection.disconnect();
            }
        }
    }
}
