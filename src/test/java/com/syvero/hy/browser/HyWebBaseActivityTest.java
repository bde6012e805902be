/*
 * Opens HyWebBaseActivity the way the app does and checks, one behaviour per test, how it answers
 * the page. Before each test, setUp configures BrowserUtil and builds the launch intent with a
 * title. It then drives the activity through Robolectric's setup() and keeps the controller so
 * later lifecycle steps can be driven. Each test hands a JSON message to the object registered on
 * the WebView under JS_INTERFACE and idles the main looper. It then inspects the outcome: the last
 * script the WebView evaluated, the title and right-button views, the next started intent, or
 * whether the activity is finishing.
 */
package com.syvero.hy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvero.hotel.common.widget.webView.WebViewHandler;
import com.syvero.hy.webview.HyAndroidWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The hybrid browser as the app opens it: BrowserUtil set up as at start (AppStartManager
 * initWebBrowser), a page opened through HybridBrowserLauncher, and the page's calls sent through
 * the JS interface that the page uses (window.SyveroHybrid.send).
 */
@RunWith(RobolectricTestRunner.class)
public class HyWebBaseActivityTest {

    /**
     * opensThePageWithTheGivenTitle compares the WebView's last loaded URL against this exact
     * string, so the test expects the activity to load it unchanged.
     */
    private static final String PAGE = "https://m.example.test/h5/activity";

    private ActivityController<HyWebBaseActivity> controller;
    private HyWebBaseActivity activity;
    private HyAndroidWebView webView;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // BrowserUtil is configured through static calls before the activity is built, in the same
        // order as at app start, so every test opens the browser against the same setup.
        BrowserUtil.setDebug(false);
        BrowserUtil.setHandler(new WebViewHandler());
        BrowserUtil.init(app, new ArrayList<Class>());
        Intent intent = HybridBrowserLauncher.with(app).setTitle("活动").buildIntent(PAGE);
        // setup() takes the activity through create, start and resume, so the WebView exists and
        // has been given PAGE before any test body runs.
        controller = Robolectric.buildActivity(HyWebBaseActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.getWebView();
    }

    /** What the page sends to the app, as its script would. */
    private void pageSends(String message) {
        Object bridge = shadowOf(webView).getJavascriptInterface(HyAndroidWebView.JS_INTERFACE);
        ((HyAndroidWebView.JsInterface) bridge).send(message);
        // Idling runs whatever the bridge posted to the main thread; without it, the answer script
        // or view change may not have happened when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        // Only the most recent evaluated script is returned, so each check has to follow directly
        // after the action that produces the script it expects.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void opensThePageWithTheGivenTitle() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("活动", activity.getTitleView().getText().toString());
    }

    @Test
    public void deviceInfoCallIsAnsweredToItsCallback() {
        pageSends("{\"handlerName\":\"app.getDeviceInfo\",\"callbackId\":\"cb_7\",\"data\":{}}");
        String script = lastScript();
        assertTrue(script, script.contains("WebViewJavascriptBridge[\"cb_7\"]"));
        assertTrue(script, script.contains("\"platform\":\"Android\""));
        assertTrue(script, script.contains("\"code\":-10000"));
    }

    @Test
    public void unknownApiIsAnsweredWithApiNotExist() {
        pageSends("{\"handlerName\":\"app.noSuchApi\",\"callbackId\":\"cb_8\"}");
        String script = lastScript();
        assertTrue(script, script.contains("WebViewJavascriptBridge[\"cb_8\"]"));
        assertTrue(script, script.contains("\"code\":10001"));
        assertTrue(script, script.contains("\"success\":false"));
    }

    @Test
    public void titleAndRightButtonFollowThePage() {
        pageSends("{\"handlerName\":\"appSetTitle\",\"callbackId\":\"cb_1\",\"data\":{\"title\":\"房东故事\"}}");
        assertEquals("房东故事", activity.getTitleView().getText().toString());

        pageSends("{\"handlerName\":\"appShowRightButton\",\"callbackId\":\"cb_2\",\"data\":{\"text\":\"规则\",\"callback\":\"onRuleTap\"}}");
        assertEquals(View.VISIBLE, activity.getRightView().getVisibility());
        assertEquals("规则", activity.getRightView().getText().toString());

        activity.getRightView().performClick();
        // The looper is idled so that anything the click posted runs before the script is read;
        // that script must pass the page's callback name onRuleTap.
        shadowOf(Looper.getMainLooper()).idle();
        String script = lastScript();
        assertTrue(script, script.contains("_android2js"));
        assertTrue(script, script.contains("onRuleTap"));
    }

    @Test
    public void windowOpenPushesANewBrowserPage() {
        pageSends("{\"handlerName\":\"appWindowOpen\",\"callbackId\":\"cb_3\",\"data\":{\"url\":\"https://m.example.test/h5/next?a=1\"}}");
        // getNextStartedActivity removes and returns the oldest recorded start; here that is the
        // new browser intent, which carries the URL in EXTRA_URL.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HyWebBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.example.test/h5/next?a=1", next.getStringExtra(HybridBrowserLauncher.EXTRA_URL));
    }

    @Test
    public void pageHearsWhenItIsHiddenAndShownAgain() {
        pageSends("{\"handlerName\":\"app.getDeviceInfo\",\"callbackId\":\"cb_9\"}");
        controller.pause().stop();
        // Stopping the activity must leave a script that sets viewStatus to hide as the latest
        // evaluation, and restarting must replace it with one that sets show.
        assertTrue(lastScript(), lastScript().contains("viewStatus='hide'"));
        controller.restart().resume();
        assertTrue(lastScript(), lastScript().contains("viewStatus='show'"));
    }

    @Test
    public void quitClosesTheBrowser() {
        pageSends("{\"handlerName\":\"appQuit\",\"callbackId\":\"cb_4\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isLoginTellsThePageNobodyIsLoggedIn() {
        pageSends("{\"handlerName\":\"IsLogin\",\"callbackId\":\"cb_5\"}");
        String script = lastScript();
        assertTrue(script, script.contains("WebViewJavascriptBridge[\"cb_5\"]({\"data\":{"));
        assertTrue(script, script.contains("\"action\":\"IsLogin\""));
        assertTrue(script, script.contains("\"result\":1"));
    }

    @Test
    public void sendSchemeOpensTheLinkAndEmptySchemeIsRefused() {
        pageSends("{\"handlerName\":\"sendScheme\",\"callbackId\":\"cb_6\",\"data\":{\"scheme\":\"tel:10010\"}}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("tel:10010", opened.getDataString());

        pageSends("{\"handlerName\":\"sendScheme\",\"callbackId\":\"cb_10\",\"data\":{\"scheme\":\"no-scheme\"}}");
        // This value has no scheme prefix, and the test expects error code 10003 in the answer
        // instead of a started activity.
        assertTrue(lastScript(), lastScript().contains("\"code\":10003"));
    }
}
