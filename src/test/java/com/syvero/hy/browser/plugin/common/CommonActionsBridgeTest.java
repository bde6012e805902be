/*
 * Opens one BrowserPage per test, calls a bridge handler through it, and reads the page's last
 * evaluated script to see what the callback got. A valid actionLog statistic is appended to the
 * TAVLog lines and answered with an empty object. An unknown type or a missing message is refused
 * with an error code. app.sendNotify is observed through a Listener registered with
 * EventBusHelper, and open_app_setting through the next started intent.
 */
package com.syvero.hy.browser.plugin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.syvero.hy.browser.BrowserPage;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.tav.uelog.TAVLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;

/** Statistics, notifications to the app and the app's settings, asked by the page. */
@RunWith(RobolectricTestRunner.class)
public class CommonActionsBridgeTest {

    private BrowserPage page;

    @Before
    public void setUp() {
        page = BrowserPage.open("https://m.example.test/h5/activity");
    }

    /**
     * Returns the script of the most recent call only, so each check must directly follow the call
     * it is about.
     */
    private String script() {
        return page.lastScript();
    }

    @Test
    public void statisticWritesThePagesActionToTheBehaviourLog() {
        page.calls("app.statistic", "cb_1", "{\"type\":\"actionLog\",\"message\":\"tap_coupon_7731\"}");
        List<String> lines = TAVLog.getInstance().getLines();
        String last = lines.get(lines.size() - 1);
        // The last log line must end with the h5 and hybrid markers followed by the page's
        // message, joined by asterisks.
        assertTrue(last, last.endsWith("*h5*hybrid*tap_coupon_7731"));
        assertTrue(script(), script().contains("WebViewJavascriptBridge[\"cb_1\"]({})"));
    }

    @Test
    public void statisticOfUnknownTypeOrWithoutMessageIsRefused() {
        page.calls("app.statistic", "cb_2", "{\"type\":\"clickLog\",\"message\":\"x\"}");
        // The two refusals are told apart by code: an unknown type such as clickLog gives 10004,
        // and a missing message gives 10003.
        assertTrue(script(), script().contains("\"cb_2\"") && script().contains("10004"));
        page.calls("app.statistic", "cb_3", "{\"type\":\"actionLog\"}");
        assertTrue(script(), script().contains("\"cb_3\"") && script().contains("10003"));
    }

    /** Hears the page's events as a native screen does. */
    public static class Listener {
        /**
         * Filled by onEvent with every HybridEvent delivered to this listener, in arrival order.
         */
        final List<HybridEvent> events = new ArrayList<>();

        public void onEvent(HybridEvent event) {
            events.add(event);
        }
    }

    @Test
    public void sendNotifyReachesTheAppsListeners() {
        Listener listener = new Listener();
        EventBusHelper.register(listener);
        // Events are counted after unregistering, so the notify must be delivered before calls
        // returns; finally keeps the listener from staying registered if the call throws.
        try {
            page.calls("app.sendNotify", "cb_4", "{\"name\":\"couponTaken\",\"data\":{\"couponId\":\"C9\"}}");
        } finally {
            EventBusHelper.unregister(listener);
        }
        assertEquals(1, listener.events.size());
        assertEquals("couponTaken", listener.events.get(0).name);
        assertEquals("C9", listener.events.get(0).data.optString("couponId"));
        assertTrue(script(), script().contains("\"cb_4\""));
    }

    @Test
    public void openAppSettingsShowsThisAppsDetails() {
        page.calls("open_app_setting", "cb_5", null);
        Intent next = page.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The data is a package: URI naming the running app, which is the form
        // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the app whose details to show.
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), next.getDataString());
    }
}
