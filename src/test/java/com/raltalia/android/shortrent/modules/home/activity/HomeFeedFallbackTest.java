package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The home feed's error path: when the tenant API answers the home feed with an error, the home tab still
 * shows the feed bundled with the app (homepage.json).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedFallbackTest {

    @Rule
    public BackendRule backend = new BackendRule(HomeFeedFallbackTest.class);

    @Test
    public void showsTheBundledFeedWhenTheServerFails() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        final View root = activity.findViewById(R.id.home_page_listview);
        backend.waitForRequest("/api/index");
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeFragmentTest.texts(root).contains("热门目的地");
            }
        });
        assertTrue(HomeFragmentTest.texts(root).contains("北京"));
        assertTrue(HomeFragmentTest.texts(root).contains("快速找房"));
        assertFalse(HomeFragmentTest.texts(root).contains("周末去哪儿"));
    }
}
