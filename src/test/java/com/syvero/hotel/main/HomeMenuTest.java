package com.syvero.hotel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltalia.android.shortrent.R;
import com.syvero.base.stats.StatsAgent;
import com.syvero.hotel.ctrip.RNHomeFragment;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendStub;

/** The syvero home: syvero://main opens the tabbed home with the CRN home page first. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * Gives the last test a fresh folder to use as the stub backend's data; it is removed after
     * the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the home with the intent that the route syvero://main resolves to. */
    private NewHomeMenuActivity openMain() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main"));
        // The class is set directly, so the activity is built without going through route
        // resolution.
        intent.setClassName(RuntimeEnvironment.getApplication(), NewHomeMenuActivity.class.getName());
        ActivityController<NewHomeMenuActivity> controller = Robolectric.buildActivity(NewHomeMenuActivity.class, intent);
        NewHomeMenuActivity home = controller.setup().get();
        // Runs whatever the home posted during setup before the checks read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Searches the view tree depth first for a TextView whose text contains part. This finds the
     * CRN page's URL without knowing where in the tree it sits.
     */
    private static boolean showsText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void mainShowsTheTabsAndTheCrnHomePage() {
        NewHomeMenuActivity home = openMain();

        RadioButton homeTab = (RadioButton) home.findViewById(R.id.tj_widget_radio_1);
        assertEquals("首页", homeTab.getText().toString());
        assertTrue(homeTab.isChecked());
        assertEquals("我的", ((TextView) home.findViewById(R.id.tj_widget_radio_5)).getText().toString());

        // home_tab_0 is the tag that the first tab's fragment is added under.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        assertTrue(tab instanceof RNHomeFragment);
        assertTrue(tab.isVisible());
        // The CRN fragment's view shows its page URL as text, so initialPage=HomePage identifies
        // which page was loaded.
        assertTrue(showsText(tab.getView(), "initialPage=HomePage"));
    }

    @Test
    public void theHomeReportsItsVisitToTheActionLog() throws Exception {
        // Serves replies from the /backend/HomeMenuTest resources; it is stopped in finally so a
        // failed check still frees it.
        BackendStub backend = BackendStub.start(new File(getClass().getResource("/backend/HomeMenuTest").toURI()));
        try {
            openMain();
            // the event log sends its queue as it does once a batch is full
            StatsAgent.getInstance().flush();
            long end = System.currentTimeMillis() + 10000;
            List<BackendStub.Request> sent;
            // Polls the stub's records for the action log path for up to 10 s, without draining
            // the looper.
            while ((sent = backend.requests("/apptracelog/log")).isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertFalse("nothing reached the action log", sent.isEmpty());
            String body = sent.get(0).body;
            // The body is passed as the failure message, so a mismatch shows what was actually
            // sent.
            assertTrue(body, body.contains("\"type\":\"user_action\"") && body.contains("\"refPage\":\"NewHomeMenuActivity\""));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void backOnTheHomeAsksBeforeLeaving() {
        NewHomeMenuActivity home = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returning true means the first press is consumed: the home stays open and
        // shows the exit toast.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A second press right after the first finishes the activity.
        assertTrue(home.isFinishing());
    }

    /** Moves the clock by steps of 20 ms until done or until ms have passed. */
    private static void pass(long ms, Callable<Boolean> done) throws Exception {
        // Stops early once done holds; with () -> false it always runs the full time, so 20000 ms
        // means up to 1000 steps.
        for (long t = 0; t < ms && !done.call(); t += 20) {
            // idleFor moves the paused looper's clock, so delayed messages and frame callbacks due
            // within the step get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The short real sleep gives work on other threads time to progress between clock
            // steps.
            Thread.sleep(5);
        }
    }

    @Test
    public void leavingForTheDiscoveryTabWhileTheVideoTabFadesInStopsItsSlideshow() throws Exception {
        File data = folder.newFolder("backend");
        new File(data, "pic").mkdirs();
        // An 8 by 8 PNG that the stub serves at /pic/icon.png; it is used both for the icon and
        // for the tip picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(data, "pic/icon.png"));
        BackendStub backend = BackendStub.start(data);
        try {
            NewHomeMenuActivity home = openMain();
            // frames come only as the test moves the clock, so the fades take their real time
            ShadowChoreographer.setPaused(true);
            // The port comes from the started stub, so the icon is fetched from the local backend.
            String icon = "http://127.0.0.1:" + backend.port() + "/pic/icon.png";
            // the CRN home hands over its config: the video tab's icons and its tip picture
            CtripEventCenter.getInstance().sendMessage("BnbHomeApolloConfig",
                    new JSONObject().put("videoSwiperIcons", new JSONArray().put(icon)).put("animateImg", icon));
            // the tip bounces and fades, then the first icon fades in
            View videoTab = home.findViewById(R.id.bottom_video_tab);
            pass(20000, () -> videoTab.getVisibility() == View.VISIBLE);
            // 200 ms more leaves the icon's fade partway, so its alpha is strictly between 0 and
            // 1.
            pass(200, () -> false);
            assertTrue(videoTab.getAlpha() > 0.0f && videoTab.getAlpha() < 1.0f);

            // Radio 3 is the discovery tab; clicking it while the fade is running has to stop the
            // slideshow.
            home.findViewById(R.id.tj_widget_radio_3).performClick();
            pass(4000, () -> false);
            // After 4 s on the other tab, the video tab is INVISIBLE, not VISIBLE and not GONE.
            assertEquals(View.INVISIBLE, videoTab.getVisibility());
        } finally {
            backend.stop();
        }
    }
}
