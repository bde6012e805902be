/*
 * Serves eleven generated PNGs from a temporary folder through BackendStub and displays each with
 * ImageLoader.display in a fresh ImageView of a plain Activity. The test then polls until the stub
 * records an upload to /apptracelog/perf. From that single upload it counts the events of type 2
 * whose url starts with the served base, and each must name the Activity as its page.
 * TemporaryFolder gives each run its own data folder, and tearDown stops the stub.
 */
package com.syvero.libs.imageGlide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.libs.imageEngine.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import backend.BackendStub;

/**
 * Pictures the app shows through its image engine (set up by the syvero start) are kept
 * by the ImageTrackerCache and become image records (type 2) of the page that shows them, which the
 * tracker uploads to the TRACE_LOG host.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTrackingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub backend;
    private File pictures;

    @Before
    public void setUp() throws Exception {
        // The pictures are written into the pic subfolder of the stub's data folder, matching the
        // /pic/ path in the image URLs.
        File data = folder.newFolder("backend");
        pictures = new File(data, "pic");
        pictures.mkdirs();
        backend = BackendStub.start(data);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void shownPicturesAreUploadedAsImageRecordsOfTheirPage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String base = "http://127.0.0.1:" + backend.port() + "/pic/house";
        for (int i = 0; i < 11; i++) {
            // The pictures differ only in width, 8 + i, so from 8 to 18 pixels; each view gets 40
            // by 30 layout params.
            ImageIO.write(new BufferedImage(8 + i, 6, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "house" + i + ".png"));
            ImageView view = new ImageView(page);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
            ImageLoader.display(base + i + ".png", view);
        }

        List<BackendStub.Request> uploads = backend.requests("/apptracelog/perf");
        // Up to 300 rounds of idling plus 20 ms sleeps, about six seconds, ending at the first
        // recorded upload.
        for (int i = 0; i < 300 && uploads.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            uploads = backend.requests("/apptracelog/perf");
        }
        // All eleven image records must arrive in exactly one upload.
        assertEquals(1, uploads.size());
        JSONArray events = new JSONObject(uploads.get(0).body).getJSONArray("events");
        int images = 0;
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            // Events of other types or urls in the upload are skipped, so only the eleven displays
            // count toward the total.
            if (event.getInt("type") == 2 && event.getString("url").startsWith(base)) {
                images++;
                // The page name is the simple class name of the activity that holds the view, here
                // the plain Activity.
                assertEquals("Activity", event.getString("pageName"));
            }
        }
        assertEquals(11, images);
    }
}
