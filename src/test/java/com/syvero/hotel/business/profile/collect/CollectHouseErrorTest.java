/*
 * Drives the home screen to its favourites tab and checks what happens when the favourites load
 * fails, against a local backend stub that serves this class's fixture folder and records each
 * request. setUp starts the stub and sets a signed-in user before each test, and tearDown stops
 * the stub. The test polls with waitFor, which advances the paused main looper, and with findText,
 * which searches the tab's view tree. The retry is proven by counting the requests the stub
 * recorded, not by what the list shows.
 */
package com.syvero.hotel.business.profile.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** When the favourites can't be fetched, the list says why and offers to try again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectHouseErrorTest {

    /**
     * Started afresh in setUp and stopped in tearDown; the test reads its record of request paths
     * and bodies.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // The stub reads a resource directory named after this class, so each test class gets its
        // own canned answers.
        backend = BackendStub.start(new File(getClass().getResource("/backend/CollectHouseErrorTest").toURI()));
        // The user is set before any screen is built, so the screens see it from their first
        // request.
        SyveRoApplication.getInstance().setUser(new user(79, "token-79"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to ten seconds of real time. Each round runs 50 ms of the paused main looper's
     * queued work, then sleeps 10 ms so background threads can answer. The condition is asserted
     * once more after the loop, so a condition met just at the deadline still passes.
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
     * Depth-first search for the first view whose text equals the string exactly; a null root or a
     * tree with no match gives null.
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
    public void showsTheServersReasonAndRetries() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main"));
        intent.setClassName(RuntimeEnvironment.getApplication(), NewHomeMenuActivity.class.getName());
        // setup() takes the activity through create, start and resume; the looper then runs for
        // 100 ms so startup posts settle before the tab is tapped.
        NewHomeMenuActivity home = Robolectric.buildActivity(NewHomeMenuActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.tj_widget_radio_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's view may not exist yet, so the wait below checks getView() for null before
        // searching it.
        final Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_6");

        waitFor(() -> tab.getView() != null && findText(tab.getView(), "服务繁忙，请稍后再试") != null);
        // The same reason also reaches the user as a toast.
        assertEquals("服务繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        View retry = findText(tab.getView(), "重新加载");
        assertNotNull(retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        // Two requests to the favourites endpoint mean the failed first load plus one more from
        // the retry tap.
        waitFor(() -> backend.requests("/bingo/app/getfavorite").size() == 2);
    }
}
