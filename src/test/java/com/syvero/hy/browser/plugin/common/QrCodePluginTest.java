/*
 * Builds the hybrid browser activity, sends app.qrcode through the web view's JavaScript
 * interface, and follows the RichScanActivity that gets started. Handing the scanner a result must
 * finish it and evaluate a callback script that carries the text percent-encoded, with urlEncode
 * set to true. setUp configures BrowserUtil before the activity is built. pageSends idles the main
 * looper after each message so that started intents and scripts are in place before the test reads
 * them.
 */
package com.syvero.hy.browser.plugin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.common.widget.webView.WebViewHandler;
import com.syvero.hy.browser.BrowserUtil;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.project.utils.richscan.RichScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** An H5 page asks for a QR scan (app.qrcode) and gets the scanned text back. */
@RunWith(RobolectricTestRunner.class)
public class QrCodePluginTest {

    private HyWebBaseActivity activity;
    private HyAndroidWebView webView;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserUtil.setDebug(false);
        BrowserUtil.setHandler(new WebViewHandler());
        BrowserUtil.init(app, new ArrayList<Class>());
        Intent intent = HybridBrowserLauncher.with(app).buildIntent("https://m.example.test/h5/scan");
        activity = Robolectric.buildActivity(HyWebBaseActivity.class, intent).setup().get();
        webView = activity.getWebView();
    }

    private void pageSends(String message) {
        Object bridge = shadowOf(webView).getJavascriptInterface(HyAndroidWebView.JS_INTERFACE);
        ((HyAndroidWebView.JsInterface) bridge).send(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedLinkIsHandedBackEncoded() {
        pageSends("{\"handlerName\":\"app.qrcode\",\"callbackId\":\"cb_q\",\"data\":{}}");

        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(RichScanActivity.class.getName(), scan.getComponent().getClassName());
        RichScanActivity scanner = Robolectric.buildActivity(RichScanActivity.class, scan).setup().get();
        // onScanResult is called directly rather than scanning through a camera, and the idle
        // afterwards lets the result reach the page.
        scanner.onScanResult("https://m.example.test/house?id=9");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanner.isFinishing());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb_q"));
        assertTrue(script, script.contains("\"urlEncode\":true"));
        // Traced: ':' becomes %3A, '/' %2F, '?' %3F and '=' %3D, as in URL form encoding, while
        // letters, digits and dots stay as they are.
        assertTrue(script, script.contains("https%3A%2F%2Fm.example.test%2Fhouse%3Fid%3D9"));
    }
}
