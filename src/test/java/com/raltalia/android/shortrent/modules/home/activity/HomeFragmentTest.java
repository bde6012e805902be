/*
 * Builds the home page and waits until the feed served for this test is shown, then checks that
 * the index path was requested. It then taps the first hot destination and checks that the room
 * search starts for that city and that the shared search filter holds the same city. texts gathers
 * the strings of all visible TextViews under a view, depth-first; it is package-private because
 * HomeFeedFallbackTest uses it too.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The home feed. The home tab asks the tenant API for the current feed and shows it; a tap
 * on a hot destination opens the room search there.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule(HomeFragmentTest.class);

    @Test
    public void showsTheServedFeedAndOpensADestination() throws Exception {
        final HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        final View root = activity.findViewById(R.id.home_page_listview);
        // The feed arrives asynchronously, so the wait idles the main looper until a served
        // heading appears, for at most ten seconds.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains("周末去哪儿");
            }
        });
        assertFalse(backend.stub().requests("/api/index").isEmpty());
        assertTrue(texts(root).contains("附近找房"));

        // Child 0 is adapter position 0 only while the list is unscrolled, which holds right after
        // loading.
        ListView destinations = (ListView) activity.findViewById(R.id.home_page_hot_destination_listview);
        View first = destinations.getChildAt(0);
        // Position 0 and id 0 are passed directly, and the item listener receives them as it would
        // for a real tap.
        destinations.performItemClick(first, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSearchRoomListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("sanya", started.getStringExtra("cityPinyin"));
        // The tap also writes the city into the app-wide search filter, not only into the intent
        // extra.
        assertEquals("sanya", MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityPinyin());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden sections add
        // nothing even if their children are VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView's text is added before its children are visited; Buttons and EditTexts are
        // TextViews too, so their labels count.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
