/*
 * Robolectric tests of the tracker's issue cache. They feed image records through
 * ImageTrackerCache and page records through HybridTrackerStore. Uploads go to a BackendStub
 * started on an empty folder and are found by their path. The offline test switches the shadow
 * connectivity to no network and drives the cache's TrackerLogCache handler thread by hand. It
 * then reads the kept records from the tracker_data string set in the tracker_data_cache
 * preferences.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.syvero.libs.tracker.bean.HybridTrackerModel;
import com.syvero.libs.tracker.bean.ImgTrackerModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.tracker.image.ImageTrackerCache;
import backend.BackendStub;
import hybrid.tracker.HybridTrackerStore;
import trackerutil.ThreadUtils;

/**
 * Image and H5 page records that reach the caches of the plugins the syvero start
 * registers are kept as issues (image 64, hybrid 128) and uploaded in one batch to the TRACE_LOG
 * host once more than ten are kept; without a network the batch stays and goes with a later save.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuseCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Started on an empty folder; the tests only read the requests that the stub recorded.
        backend = BackendStub.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Gives a distinct record for each i, with its own URL and a size of 1000 plus i.
     */
    private static ImgTrackerModel image(int i) {
        ImgTrackerModel model = new ImgTrackerModel();
        model.url = "http://pic.example/house" + i + ".jpg";
        model.size = 1000 + i;
        return model;
    }

    /**
     * Polls up to 200 rounds of 20 ms until count uploads have arrived, then returns whatever was
     * seen; the callers assert the size themselves.
     */
    private List<BackendStub.Request> awaitUploads(int count) throws InterruptedException {
        List<BackendStub.Request> uploads = backend.requests("/apptracelog/perf");
        for (int i = 0; i < 200 && uploads.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            uploads = backend.requests("/apptracelog/perf");
        }
        return uploads;
    }

    /**
     * Picks the events of one type out of a batch; the tests use 2 for images and 3 for pages.
     */
    private static JSONArray eventsOfType(JSONObject body, int type) throws Exception {
        JSONArray all = body.getJSONArray("events");
        JSONArray events = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("type") == type) {
                events.put(all.getJSONObject(i));
            }
        }
        return events;
    }

    @Test
    public void imageAndPageRecordsAreUploadedInOneBatch() throws Exception {
        // Six images and five pages make eleven records, one past ten, so a single batch must
        // carry both kinds.
        for (int i = 0; i < 6; i++) {
            ImageTrackerCache.getInstance().notifyListener("HouseDetail", image(i));
        }
        for (int i = 0; i < 5; i++) {
            HybridTrackerModel page = new HybridTrackerModel();
            page.url = "http://m.example/h5/" + i;
            page.duration = 300;
            HybridTrackerStore.getInstance().dispatchModel("H5Container", page);
        }

        List<BackendStub.Request> uploads = awaitUploads(1);
        assertEquals(1, uploads.size());
        JSONObject body = new JSONObject(uploads.get(0).body);
        JSONArray images = eventsOfType(body, 2);
        JSONArray pages = eventsOfType(body, 3);
        assertEquals(6, images.length());
        assertEquals(5, pages.length());
        assertEquals("HouseDetail", images.getJSONObject(0).getString("pageName"));
        assertTrue(images.getJSONObject(0).getString("url").startsWith("http://pic.example/house"));
        assertEquals(300, pages.getJSONObject(0).getLong("duration"));
    }

    @Test
    public void batchKeptWhileOfflineGoesWithTheNextSave() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the cache keeps the batch instead of sending it; the old network
        // info is kept for later.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int i = 0; i < 11; i++) {
            ImageTrackerCache.getInstance().notifyListener("HouseDetail", image(i));
        }
        SharedPreferences prefs = app.getSharedPreferences("tracker_data_cache", Context.MODE_PRIVATE);
        // Runs posted work on the main looper, then on the cache's thread, then on the main looper
        // again, so the save has finished before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ThreadUtils.getHandlerThread("TrackerLogCache").getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts only the kept image records, type 2, since the set may also hold records of other
        // types.
        int kept = 0;
        for (String record : prefs.getStringSet("tracker_data", Collections.<String>emptySet())) {
            kept += new JSONObject(record).getInt("type") == 2 ? 1 : 0;
        }
        assertEquals(11, kept);
        assertTrue(backend.requests("/apptracelog/perf").isEmpty());

        // Back online, one more image triggers a save, which sends the eleven kept records plus
        // this one, twelve in all.
        shadowOf(cm).setActiveNetworkInfo(online);
        ImageTrackerCache.getInstance().notifyListener("HouseDetail", image(11));
        List<BackendStub.Request> uploads = awaitUploads(1);
        assertEquals(1, uploads.size());
        assertEquals(12, eventsOfType(new JSONObject(uploads.get(0).body), 2).length());
        // After the upload, the kept set is gone from the preferences.
        assertTrue(prefs.getStringSet("tracker_data", null) == null);
    }
}
