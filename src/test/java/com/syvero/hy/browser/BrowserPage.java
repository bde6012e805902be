package com.syvero.hy.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.common.widget.webView.WebViewHandler;
import com.syvero.hy.webview.HyAndroidWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * Test scaffolding for the JS-bridge jobs: the hybrid browser as the app opens it (BrowserUtil set
 * up as AppStartManager.initWebBrowser does, the page opened through HybridBrowserLauncher), the
 * page's calls sent through its JS interface, and the script the app hands back.
 */
public class BrowserPage {

    public final ActivityController<HyWebBaseActivity> controller;
    public final HyWebBaseActivity activity;
    public final HyAndroidWebView webView;

    private BrowserPage(String url) {
        Application app = RuntimeEnvironment.getApplication();
        BrowserUtil.setDebug(false);
        BrowserUtil.setHandler(new WebViewHandler());
        BrowserUtil.init(app, new ArrayList<Class>());
        Intent intent = HybridBrowserLauncher.with(app).buildIntent(url);
        controller = Robolectric.buildActivity(HyWebBaseActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.getWebView();
    }

    public static BrowserPage open(String url) {
        return new BrowserPage(url);
    }

    /** What the page sends to the app, as its script would. */
    public void sends(String message) {
        Object bridge = shadowOf(webView).getJavascriptInterface(HyAndroidWebView.JS_INTERFACE);
        ((HyAndroidWebView.JsInterface) bridge).send(message);
        idle();
    }

    /** The page's call {@code api} with callback {@code callbackId} and the JSON {@code data}. */
    public void calls(String api, String callbackId, String data) {
        sends("{\"handlerName\":\"" + api + "\",\"callbackId\":\"" + callbackId + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}");
    }

    public String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    public Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
