package com.syvero.hotel.flutter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.project.modle.AppInsntance;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import trackerutil.ThreadUtils;

/**
 * A performance record of a Flutter page, handed to the Flutter tracker, becomes a tracker
 * record (issue 4096, type 8) with the common params, through the monitor plugin that the syvero
 * start registers; once the plugin stops, records are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterMonitorPluginTest {

    /** The Flutter records the tracker keeps, after the main and the tracker's worker thread ran. */
    private static List<JSONObject> keptFlutterRecords() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ThreadUtils.getHandlerThread("TrackerLogCache").getLooper()).idle();
        List<JSONObject> records = new ArrayList<>();
        for (String json : RuntimeEnvironment.getApplication()
                .getSharedPreferences("tracker_data_cache", Context.MODE_PRIVATE)
                .getStringSet("tracker_data", Collections.<String>emptySet())) {
            JSONObject record = new JSONObject(json);
            if (record.getInt("type") == 8) {
                records.add(record);
            }
        }
        return records;
    }

    @Test
    public void flutterRecordIsKeptWithTheCommonParams() throws Exception {
        FlutterTracker.getInstance().tracker(new FlutterTrackerModel());

        List<JSONObject> records = keptFlutterRecords();
        assertEquals(1, records.size());
        assertEquals(AppInsntance.getInstance().getSessionId(), records.get(0).getString("sessionId"));
        assertEquals(Looper.getMainLooper().getThread().getName(), records.get(0).getString("currentThreadName"));
    }

    @Test
    public void recordsAfterTheMonitorStoppedAreDropped() throws Exception {
        FlutterTracker.getInstance().unregister();
        FlutterTracker.getInstance().tracker(new FlutterTrackerModel());

        assertTrue(keptFlutterRecords().isEmpty());
    }
}
