/*
 * Hosts the favourite contents fragment in a bare FragmentActivity against a stub backend with a
 * signed-in user. It waits for the kept articles, checks the article ids sent, and clicks one
 * article's row to capture the detail intent with its id. Then it taps the theme button, waits for
 * the kept themes, and checks that the two tab buttons swap colours. Views are found by their
 * exact text with a depth-first walk, and waitFor advances looper time on each pass.
 */
package com.syvero.hotel.business.profile.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The favourite contents page shows the kept articles in its first tab and opens one on a
 * tap; its theme button turns to the kept themes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectContentFragmentTest {

    /**
     * Started fresh in each setUp, so request lists cover only the current test.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CollectContentFragmentTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward 50 ms on each pass, so delayed posts also
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text, or null, including
     * when view is null because the fragment has no view yet.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheKeptArticlesThenTheKeptThemes() throws Exception {
        // A plain FragmentActivity hosts the fragment alone.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CollectContentFragment content = CollectContentFragment.newInstance();
        // commitNow creates the fragment's view and starts its first request before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commitNow();

        waitFor(() -> findText(content.getView(), "带娃住民宿的清单") != null);
        // The root is kept after the articles load; the themes later show inside the same view
        // tree.
        View root = content.getView();
        assertNotNull(findText(root, "冬天去哪儿看雪"));
        String asked = backend.requests("/bingo/app/getfavoritearticles").get(0).body.replace(" ", "");
        // Spaces are stripped so the check doesn't depend on JSON spacing; ids 71 and 72 are
        // requested in that order.
        assertTrue(asked, asked.contains("\"articleIds\":[71,72]"));

        ((View) findText(root, "冬天去哪儿看雪").getParent()).performClick();
        // Clicking the row's parent records the start of the article page rather than launching
        // it.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FindArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The default -1 makes a missing extra fail against 71.
        assertEquals(71, opened.getIntExtra(FindArticleDetailActivity.EXTRA_ARTICLE_ID, -1));

        // The theme and article buttons are found by their labels.
        TextView themeButton = (TextView) findText(root, "专题");
        themeButton.performClick();
        // Themes load by a separate request, so the test waits for a stub theme title.
        waitFor(() -> findText(content.getView(), "海边民宿专题") != null);
        // Colours are compared as fully opaque ARGB ints: the pressed theme button takes
        // 0xFFFF8400.
        assertEquals(0xFFFF8400, themeButton.getCurrentTextColor());
        // The article button, no longer selected, turns 0xFF999999.
        assertEquals(0xFF999999, ((TextView) findText(root, "文章")).getCurrentTextColor());
    }
}
