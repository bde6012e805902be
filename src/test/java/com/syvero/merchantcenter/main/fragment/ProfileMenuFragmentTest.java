/*
 * Loads the store home through StoreHomeTask against a local backend started from this test's
 * resource folder, then builds ProfileMenuFragment from the loaded StoreHomeInfo and checks its
 * menu grid. The grid must be measured and laid out before it has any rows, so titles, the first
 * subtitle and the click listener are checked only after that. The backend is started before each
 * test and stopped after it.
 */
package com.syvero.merchantcenter.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.raltalia.android.shortrent.R;
import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.config.StoreHomeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.startup.StoreHomeTask;
import backend.BackendStub;

/** The merchant home menu shows the store's modules that the backend serves. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMenuFragmentTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ProfileMenuFragmentTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for up to 10000 ms. Each round idles the main looper so posted callbacks run,
     * then sleeps 10 ms so background work can progress. The final assert calls done once more, so
     * a condition met in the last round still passes, and an unmet one fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void showsTheVisibleModulesOfTheStoreAndTheSortEntry() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the store's home, as the merchant start loads it
        final boolean[] done = new boolean[1];
        // The one-element array lets the lambda set a flag, because a captured local variable must
        // be effectively final.
        new StoreHomeTask(activity, task -> done[0] = true).start();
        // Waits for both the callback and the saved info, so the fragment is never built from a
        // null StoreHomeInfo.
        waitFor(() -> done[0] && AppConfigCleaner.getStoreHomeInfo() != null);
        StoreHomeInfo info = AppConfigCleaner.getStoreHomeInfo();

        ProfileMenuFragment fragment = ProfileMenuFragment.newInstance(info, 1);
        final List<String> tapped = new ArrayList<>();
        fragment.setMenuItemClickListener((item, view) -> tapped.add(item.name));
        // commitNow creates the fragment's view at once, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView grid = (RecyclerView) fragment.getView().findViewById(R.id.pms_center_menu_rc);
        // RecyclerView adds its child rows only during layout. Without this measure and layout at
        // 1080 by 1920, the loop would see zero children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.pms_center_title)).getText().toString());
        }
        // the hidden report module is left out; the menu's own sort entry comes last
        assertEquals("[订单管理, 房态日历, 房源管理, 排序]", names.toString());
        assertEquals("今日3单", ((TextView) grid.getChildAt(0).findViewById(R.id.pms_center_subTitle)).getText().toString());

        // The listener records item.name, so tapping the second row should record only the second
        // title.
        grid.getChildAt(1).performClick();
        assertEquals("[房态日历]", tapped.toString());
    }
}
