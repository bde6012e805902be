/*
 * Opens the browser on three pictures with their titles and an ImageBrowserInfo, then checks the
 * counter, the title, the pager's page and the result left after a tap. A second case checks the
 * page of a picture that does not load. Intents carry the extras index, data, unitTitle and
 * browserinfo; the second test leaves out unitTitle. Idle periods of one second let the pager and
 * image loads settle before views are read.
 */
package com.syvero.hotel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.PhotoView.TJPhotoImageView;
import com.syvero.hotel.model.ImageBrowserInfo;
import com.syvero.hotel.model.ImageInfo;
import com.syvero.hotel.model.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** The full-screen image browser opens on the tapped picture, pages through, and reports where it closed. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivityTest {

    /**
     * Builds a Picture with only its title set; the browser shows that title in type_tv.
     */
    private static Picture picture(String title) {
        Picture picture = new Picture();
        picture.title = title;
        return picture;
    }

    @Test
    public void browsesThePicturesAndReturnsTheLastIndex() {
        ArrayList<ImageInfo> images = new ArrayList<>();
        ArrayList<Picture> titles = new ArrayList<>();
        for (String room : new String[]{"客厅", "卧室", "厨房"}) {
            // Each ImageInfo gets a large and a small asset URL. Images and titles are added in
            // step because the checks pair them by index.
            images.add(new ImageInfo("file:///android_asset/none/" + room + ".jpg", "file:///android_asset/none/" + room + "_s.jpg"));
            titles.add(picture(room));
        }
        // index 1 opens on the second picture, so the one-based counter reads "2/3" and the title
        // is the second room's.
        Intent intent = new Intent().putExtra("index", 1).putExtra("data", images)
                .putExtra("unitTitle", titles).putExtra("browserinfo", new ImageBrowserInfo(10, 200, 120, 90));
        ImageBrowserActivity screen = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        // idleFor advances the looper clock by a second and runs tasks delayed within it, which
        // plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("2/3", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("卧室", ((TextView) screen.findViewById(R.id.type_tv)).getText().toString());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.photo_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());

        // No idle follows setCurrentItem, so the counter and title must already change during that
        // call.
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("厨房", ((TextView) screen.findViewById(R.id.type_tv)).getText().toString());

        // a tap on the picture closes the browser once the picture has moved back
        TJPhotoImageView photo = (TJPhotoImageView) pager.getChildAt(0).findViewById(R.id.photo_view);
        photo.getOnViewTapListener().onViewTap(photo, 5f, 5f);
        // Closing waits for the picture to move back, so the looper runs a second before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // browserIndex carries the zero-based page the browser closed on; the default of -1 would
        // show a missing extra.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("browserIndex", -1));
    }

    @Test
    public void showsTheStandInWhereAPictureFailsToLoad() throws Exception {
        ArrayList<ImageInfo> images = new ArrayList<>();
        images.add(new ImageInfo("file:///android_asset/none/阳台.jpg", "file:///android_asset/none/阳台_s.jpg"));
        Intent intent = new Intent().putExtra("index", 0).putExtra("data", images)
                .putExtra("browserinfo", new ImageBrowserInfo(10, 200, 120, 90));
        ImageBrowserActivity screen = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        View page = ((ViewPager) screen.findViewById(R.id.photo_pager)).getChildAt(0);
        View spinner = page.findViewById(R.id.fm_image_loading_progressBar);
        // Twenty rounds of 100 ms looper time plus 20 ms real sleep give the load about two
        // seconds, including work off the main thread posting back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // the failed picture gives way to the stand-in picture, not to a spinner that never stops
        assertEquals(View.VISIBLE, page.findViewById(R.id.photo_view).getVisibility());
        // The spinner was found before the wait and is the same view, now hidden.
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
