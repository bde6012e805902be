/*
 * The open helper builds the viewer with three picture urls (passed as the small urls too), three
 * titles and a start index. It then measures and lays out the window's decor view at 480 by 800 so
 * the flip view has a size to swipe on. The swipe helper sends a down event, two moves and an up
 * event at the same height over 150 ms. The tests read the 1-based position text and the title
 * after each swipe.
 */
package com.raltalia.android.shortrent.modules.picture;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The full-screen picture viewer, opened as the room screens open it (the picture urls,
 * their titles and the tapped index); a swipe flips to the next picture, and no swipe goes past
 * either end.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImagesActivityTest {

    private ShowImagesActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImagesActivity.class);
        String[] urls = {"http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg"};
        intent.putExtra(ShowImagesActivity.KEY_IMAGE_DATA, urls);
        intent.putExtra(ShowImagesActivity.KEY_SMALL_IMAGE_URL_DATA, urls);
        intent.putExtra(ShowImagesActivity.KEY_CURRENT_IMAGE_INDEX_TITLE, new String[] {"客厅", "卧室", "厨房"});
        intent.putExtra(ShowImagesActivity.KEY_CURRENT_IMAGE_INDEX, index);
        ActivityController<ShowImagesActivity> controller = Robolectric.buildActivity(ShowImagesActivity.class, intent);
        controller.setup();
        View decor = controller.get().getWindow().getDecorView();
        // Without measure and layout the views keep a zero size, and the coordinates used by swipe
        // would fall outside the flip view.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return controller.get();
    }

    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        // The midpoint move makes the gesture a drag with motion between down and up. Going from
        // 400 to 50 moves right to left, which flips forward.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void showsTheTappedPictureAndFlipsToTheNextOneOnASwipe() {
        ShowImagesActivity activity = open(1);
        TextView count = (TextView) activity.findViewById(R.id.detail_image_title_text);
        TextView title = (TextView) activity.findViewById(R.id.detail_image_title);
        View flip = activity.findViewById(R.id.flip_image_layout);
        assertEquals(View.VISIBLE, flip.getVisibility());
        // Index 1 is the second picture, so the count reads 2 of 3 and the second title is shown.
        assertEquals("2/3", count.getText().toString());
        assertEquals("卧室", title.getText().toString());

        swipe(flip, 400, 50);
        assertEquals("3/3", count.getText().toString());
        assertEquals("厨房", title.getText().toString());
    }

    @Test
    public void doesNotFlipPastTheFirstOrTheLastPicture() {
        ShowImagesActivity activity = open(0);
        TextView count = (TextView) activity.findViewById(R.id.detail_image_title_text);
        View flip = activity.findViewById(R.id.flip_image_layout);
        // A swipe from 50 to 400 goes backward, and at index 0 it must leave the count at 1/3.
        swipe(flip, 50, 400);
        assertEquals("1/3", count.getText().toString());

        // Three forward swipes from the first picture would reach a fourth position if nothing
        // stopped them, so the count must stop at 3/3.
        swipe(flip, 400, 50);
        swipe(flip, 400, 50);
        swipe(flip, 400, 50);
        assertEquals("3/3", count.getText().toString());
    }
}
