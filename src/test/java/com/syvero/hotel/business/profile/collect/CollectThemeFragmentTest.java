/*
 * Hosts the favourite themes fragment in a bare FragmentActivity against a backend stub that
 * serves this class's fixtures. The test waits for both theme titles to appear, checks that the
 * list container is visible and that the theme query carried the kept ids, then taps one theme's
 * card. Robolectric records a started activity instead of launching it. The test reads that intent
 * back from the host's shadow to check the target class and article id.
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
import com.syvero.hotel.find.v.activity.FindSpecialArticleDetailActivity;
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
 * The favourite themes tab asks for the kept theme ids, then for those themes, lists them
 * and opens a theme's page on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectThemeFragmentTest {

    /**
     * Set up before and stopped after each test; holds the recorded theme query.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CollectThemeFragmentTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition with 50 ms of looper time and a 10 ms real sleep per round, for up to
     * ten seconds, and asserts it once more at the end.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Returns the first view, in depth-first order, whose text equals the string; null when none
     * does.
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
    public void listsTheKeptThemesAndOpensOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CollectThemeFragment themes = CollectThemeFragment.newInstance();
        // commitNow makes the fragment's view available before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, themes).commitNow();

        waitFor(() -> findText(themes.getView(), "古镇小院专题") != null);
        View root = themes.getView();
        assertNotNull(findText(root, "海边民宿专题"));
        // refreshLayout, the list's container, must be visible once the themes are in.
        assertEquals(View.VISIBLE, root.findViewById(com.raltalia.android.shortrent.R.id.refreshLayout).getVisibility());
        String asked = backend.requests("/bingo/app/getfavoritespecialdata").get(0).body;
        // Spaces are removed before matching, so both [31, 32] and [31,32] pass.
        assertTrue(asked, asked.replace(" ", "").contains("\"specialIds\":[31,32]"));

        // The title is a text view inside the card, so the walk up the parents reaches the
        // ThemeCardView that handles the tap.
        View card = findText(root, "古镇小院专题");
        while (!(card instanceof ThemeCardView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FindSpecialArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The card for 古镇小院专题 must pass article id 32; a missing extra reads as -1 and fails the
        // check.
        assertEquals(32, opened.getIntExtra(FindSpecialArticleDetailActivity.EXTRA_ARTICLE_ID, -1));
    }
}
