/*
 * Opens a BrowserPage and drives its WebViewClient through a start, 400 ms of simulated time and
 * two finishes. It then drains the main looper and the TrackerLogCache handler thread and reads
 * the records kept in the tracker_data_cache preferences. It expects exactly one type-3 record
 * with the URL, a duration in range and the page name.
 */
package hybrid.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.syvero.hy.browser.BrowserPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import trackerutil.ThreadUtils;

/**
 * An H5 page of the hybrid browser is timed from its start to its finish, and the hybrid
 * plugin of the syvero start keeps it as a tracker record (type 3) under the browser's name.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridTrackerPluginTest {

    @Test
    public void pageLoadIsKeptWithItsTime() throws Exception {
        String url = "https://m.example.test/h5/house-rules";
        BrowserPage page = BrowserPage.open(url);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, url, null);
        // The clock moves 400 ms between start and finish, which is the lower bound the duration
        // check below expects; the upper bound of 1000 leaves room for other idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        client.onPageFinished(page.webView, url);
        // A repeated finish for the same URL must not add a second record: the count of type-3
        // records below has to stay at one.
        client.onPageFinished(page.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        // Runs whatever the tracker posted to its TrackerLogCache thread before the preferences
        // are read.
        shadowOf(ThreadUtils.getHandlerThread("TrackerLogCache").getLooper()).idle();

        JSONObject record = null;
        int records = 0;
        for (String json : RuntimeEnvironment.getApplication().getSharedPreferences("tracker_data_cache",
                Context.MODE_PRIVATE).getStringSet("tracker_data", Collections.<String>emptySet())) {
            JSONObject kept = new JSONObject(json);
            if (kept.getInt("type") == 3) {
                record = kept;
                records++;
            }
        }
        assertNotNull(record);
        assertEquals(1, records);
        assertEquals(url, record.getString("url"));
        long duration = record.getLong("duration");
        assertTrue(String.valueOf(duration), duration >= 400 && duration < 1000);
        assertEquals("HyWebBaseActivity", record.getString("pageName"));
    }
}
