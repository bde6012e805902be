/*
 * Follows the callAnt170 bridge call through the hotline screen and back. setUp opens
 * HyWebBaseActivity on an order page, and pageSends hands the page's JSON to the WebView's JS
 * interface and idles the main looper. The tests build Ant170Activity themselves from the intent
 * the browser started for result and press its button. They pass that activity's result code and
 * intent back with receiveResult, then answer the confirm dialog. Finally they check the dial
 * intent or the error codes in the script sent to the callback.
 */
package com.syvero.hy.browser.plugin.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvero.hotel.business.product.Ant170Activity;
import com.syvero.hotel.common.widget.webView.WebViewHandler;
import com.syvero.hy.browser.BrowserUtil;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.hy.webview.HyAndroidWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** An H5 page has the guest call the landlord through the 170 hotline (callAnt170). */
@RunWith(RobolectricTestRunner.class)
public class CallAnt170PluginTest {

    private HyWebBaseActivity browser;
    private HyAndroidWebView webView;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserUtil.setDebug(false);
        BrowserUtil.setHandler(new WebViewHandler());
        BrowserUtil.init(app, new ArrayList<Class>());
        Intent intent = HybridBrowserLauncher.with(app).buildIntent("https://m.example.test/h5/order");
        browser = Robolectric.buildActivity(HyWebBaseActivity.class, intent).setup().get();
        webView = browser.getWebView();
    }

    private void pageSends(String message) {
        Object bridge = shadowOf(webView).getJavascriptInterface(HyAndroidWebView.JS_INTERFACE);
        ((HyAndroidWebView.JsInterface) bridge).send(message);
        // Idling runs what the call posted to the main thread before the test reads the started
        // intents or the script.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotlineScreenLeadsToTheDialerWithTheNumber() {
        pageSends("{\"handlerName\":\"callAnt170\",\"callbackId\":\"cb_1\",\"data\":{\"realTimeServiceHotlinePattern\":\"4001234567\"}}");
        ShadowActivity.IntentForResult asked = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(Ant170Activity.class.getName(), asked.intent.getComponent().getClassName());
        // The pattern from the page's data is forwarded unchanged to the hotline screen.
        assertEquals("4001234567", asked.intent.getStringExtra("realTimeServiceHotlinePattern"));

        Ant170Activity hotline = Robolectric.buildActivity(Ant170Activity.class, asked.intent).setup().get();
        // Child 0 of the content frame is the root of the hotline screen's layout, and its third
        // child is taken as the button to press; any change in the layout's child order breaks
        // these casts and indexes.
        ViewGroup content = (ViewGroup) ((ViewGroup) hotline.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) content.getChildAt(2)).performClick();
        // The screen must have finished so that its result code and intent are final before they
        // are handed back.
        assertTrue(hotline.isFinishing());
        // The hotline screen's own result is relayed, so whatever it set reaches the browser's
        // result handling unchanged.
        shadowOf(browser).receiveResult(asked.intent, shadowOf(hotline).getResultCode(), shadowOf(hotline).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dial intent is read from the application's record of started activities and carries
        // the hotline number as a tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // After dialling, the callback is expected to end with an empty object.
        assertTrue(script, script.contains("cb_1") && script.endsWith("({})"));
    }

    @Test
    public void cancellingTheCallDialogTellsThePageTheUserCancelled() {
        pageSends("{\"handlerName\":\"callAnt170\",\"callbackId\":\"cb_4\",\"data\":{\"realTimeServiceHotlinePattern\":\"4001234567\"}}");
        ShadowActivity.IntentForResult asked = shadowOf(browser).getNextStartedActivityForResult();
        Ant170Activity hotline = Robolectric.buildActivity(Ant170Activity.class, asked.intent).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) hotline.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) content.getChildAt(2)).performClick();
        shadowOf(browser).receiveResult(asked.intent, shadowOf(hotline).getResultCode(), shadowOf(hotline).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb_4") && script.contains("10007"));
    }

    @Test
    public void callWithoutHotlineIsRefusedAndHotlineLeftWithoutNumberFails() {
        pageSends("{\"handlerName\":\"callAnt170\",\"callbackId\":\"cb_2\",\"data\":{}}");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // With no hotline pattern in the data, the call is answered straight away with 10004.
        assertTrue(script, script.contains("10004"));

        pageSends("{\"handlerName\":\"callAnt170\",\"callbackId\":\"cb_3\",\"data\":{\"realTimeServiceHotlinePattern\":\"4001234567\"}}");
        ShadowActivity.IntentForResult asked = shadowOf(browser).getNextStartedActivityForResult();
        // A cancelled hotline screen with no data intent is expected to answer 10006.
        shadowOf(browser).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb_3") && script.contains("10006"));
    }
}
