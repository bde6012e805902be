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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/** The syvero home: syvero://main opens the tabbed home with the CRN home page first. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /** Opens the home with the intent that the route syvero://main resolves to. */
    private NewHomeMenuActivity openMain() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main"));
        intent.setClassName(RuntimeEnvironment.getApplication(), NewHomeMenuActivity.class.getName());
        ActivityController<NewHomeMenuActivity> controller = Robolectric.buildActivity(NewHomeMenuActivity.class, intent);
        NewHomeMenuActivity home = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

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

        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        assertTrue(tab instanceof RNHomeFragment);
        assertTrue(tab.isVisible());
        assertTrue(showsText(tab.getView(), "initialPage=HomePage"));
    }

    @Test
    public void theHomeReportsItsVisitToTheActionLog() throws Exception {
        BackendStub backend = BackendStub.start(new File(getClass().getResource("/backend/HomeMenuTest").toURI()));
        try {
            openMain();
            // the event log sends its queue as it does once a batch is full
            StatsAgent.getInstance().flush();
            long end = System.currentTimeMillis() + 10000;
            List<BackendStub.Request> sent;
            while ((sent = backend.requests("/apptracelog/log")).isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertFalse("nothing reached the action log", sent.isEmpty());
            String body = sent.get(0).body;
            assertTrue(body, body.contains("\"type\":\"user_action\"") && body.contains("\"refPage\":\"NewHomeMenuActivity\""));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void backOnTheHomeAsksBeforeLeaving() {
        NewHomeMenuActivity home = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
