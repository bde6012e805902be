/*
 * The test builds the play list activity, waits for the playlist request, and then waits for a
 * known play title to be bound into the list. It also checks that a city label is shown. It then
 * clicks the nearest ancestor of another play's title that has a click listener, using the
 * HomeSearchFragmentTest helpers, and reads the intent that was started.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The hot plays list, opened as the home feed's play row opens it, shows the plays the
 * tenant API serves; a tap on a play opens its article.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePlayListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(HomePlayListActivityTest.class);

    @Test
    public void showsServedPlaysAndOpensOne() throws Exception {
        final HomePlayListActivity page = Robolectric.buildActivity(HomePlayListActivity.class).setup().get();
        backend.waitForRequest("/api/room/playlist");
        final ListView list = (ListView) page.findViewById(R.id.lv_pull_refresh);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeSearchFragmentTest.findText(list, "西湖夜游") != null;
            }
        });
        assertNotNull(HomeSearchFragmentTest.findText(list, "厦门"));
        View title = HomeSearchFragmentTest.findText(list, "鼓浪屿一日游");
        // The click goes to the first ancestor of the title that has a click listener, because a
        // click on the bare TextView would do nothing.
        HomeSearchFragmentTest.clickableParent(title).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        // Only the ending of the class name is checked, while the url extra must equal the play's
        // address from the served data.
        assertTrue(started.getComponent().getClassName().endsWith("WebActivity"));
        assertEquals("http://127.0.0.1/play/1", started.getStringExtra("extra_url"));
    }
}
