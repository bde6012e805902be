/*
 * Configuration is static and process-wide (enabled flag, upload URL, user, network type, common
 * params, collectors), while the singleton holds the pending events and a single-thread sender.
 * log drops events while disabled; otherwise it queues them and calls flush once BATCH are
 * waiting. flush empties the queue and drains every collector before it checks enabled and the
 * URL, so events gathered while either is missing are discarded. A non-empty batch is built into a
 * map and posted on the sender thread, so uploads run one at a time in flush order.
 */
package com.syvero.base.stats;

import android.content.Context;

import com.syvero.base.util.JsonUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event log: events (from the pages, StatsLog and the collectors of the monitors) are
 * queued with the common params, the device and user, and sent in batches as JSON to the upload URL
 * (the TRACE_LOG host's /apptracelog/log), on a background thread.
 */
public class StatsAgent {

    /** A source of events that the agent takes whenever it sends a batch. */
    public interface Collector {
        List<Map<String, Object>> drain();
    }

    /**
     * The event that brings the queue to 20 triggers the flush from inside log.
     */
    static final int BATCH = 20;

    private static final StatsAgent INSTANCE = new StatsAgent();
    private static boolean enabled;
    private static String uploadUrl;
    private static String userId;
    private static String netType;
    private static final Map<String, Object> commonParams = new HashMap<>();
    private static final List<Collector> collectors = new ArrayList<>();

    private final List<Map<String, Object>> queue = new ArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Set by init; batches sent before it carry a null deviceId.
     */
    private String deviceId;

    public static StatsAgent getInstance() {
        return INSTANCE;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    public static void putCommonParam(String key, Object value) {
        synchronized (commonParams) {
            commonParams.put(key, value);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setNetType(String type) {
        netType = type;
    }

    public static void addCollector(Collector collector) {
        synchronized (collectors) {
            collectors.add(collector);
        }
    }

    public void init(Context context, String deviceId) {
        this.deviceId = deviceId;
    }

    /** Queues one event; a full batch is sent. */
    public void log(String type, Object data) {
        if (!enabled) {
            return;
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", type);
        event.put("time", System.currentTimeMillis());
        event.put("data", data);
        boolean full;
        synchronized (queue) {
            queue.add(event);
            // The size is read under the lock, but flush runs outside it. Two threads may both see
            // a full queue, and the later flush then sends whatever remains.
            full = queue.size() >= BATCH;
        }
        if (full) {
            flush();
        }
    }

    /** Sends what is queued and what the collectors hold. */
    public void flush() {
        final List<Map<String, Object>> events = new ArrayList<>();
        synchronized (queue) {
            events.addAll(queue);
            queue.clear();
        }
        synchronized (collectors) {
            for (Collector collector : collectors) {
                // drain runs under the collectors lock and must return a list, never null, since
                // addAll rejects null.
                events.addAll(collector.drain());
            }
        }
        if (events.isEmpty() || uploadUrl == null || !enabled) {
            return;
        }
        final Map<String, Object> batch = new LinkedHashMap<>();
        synchronized (commonParams) {
            batch.putAll(commonParams);
        }
        // Written after the common params, so these fixed keys replace a common param of the same
        // name.
        batch.put("deviceId", deviceId);
        batch.put("userId", userId);
        batch.put("netType", netType);
        batch.put("events", events);
        // The URL is captured now, so changing it after flush does not redirect this batch.
        final String url = uploadUrl;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(url, JsonUtils.toJson(batch));
            }
        });
    }

    static void post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Reading the status makes the connection complete the exchange; the code itself is
            // ignored.
            connection.getResponseCode();
        } catch (Exception e) {
            // the batch is dropped: the log never stops the app
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
