/*
 * Checks the landlord web page screen and its JavaScript bridge without a server. The first test
 * checks that the given URL is loaded under the given title and that back finishes the screen. The
 * second calls the bridge from a background thread, as a page script would, and checks that the
 * share button appears. The third reports page starts through the WebViewClient and checks which
 * hosts may open a new page through the bridge. Each test builds its own activity from the
 * extra_title and extra_url extras.
 */
package com.raltalia.landlord.pages.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The landlord's web page opens the page it is given under the given title, and back
 * closes it when the page has no history. Its bridge answers only pages on the app's own hosts
 * or on the host that the app opened the page on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebViewActivityTest {

    @Test
    public void loadsThePageUnderItsTitleAndGoesBack() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), WebViewActivity.class);
        intent.putExtra("extra_title", "房东规则");
        intent.putExtra("extra_url", "http://127.0.0.1/landoperaterule");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs the pending main thread work, since the looper is paused and setup alone may leave
        // posted tasks unrun.
        ScreenTexts.settle();

        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/landoperaterule", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(ScreenTexts.texts(activity.getWindow().getDecorView()).contains("房东规则"));

        // The page has no history to go back to, so the left button must finish the activity.
        activity.findViewById(R.id.butnLeft).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageShowsTheShareButtonThroughTheBridge() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), WebViewActivity.class);
        intent.putExtra("extra_title", "房东规则");
        intent.putExtra("extra_url", "http://127.0.0.1/landoperaterule");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ScreenTexts.settle();

        // The page's script calls the bridge on the WebView's own thread, not the main one.
        final WebViewActivity.SJavaScriptInterface bridge = (WebViewActivity.SJavaScriptInterface)
                shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("share");
        // An exception on the other thread would not fail the test by itself, so it is kept here
        // and checked after join.
        final Throwable[] thrown = new Throwable[1];
        Thread js = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bridge.showShareButton(true);
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        js.start();
        js.join();
        // The bridge may post its change to the main thread, and settling runs that change before
        // the button is checked.
        ScreenTexts.settle();

        assertNull(thrown[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvButnRight).getVisibility());
    }

    @Test
    public void bridgeOpensPagesOnlyForTheAppsOwnPages() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), WebViewActivity.class);
        intent.putExtra("extra_title", "房东规则");
        intent.putExtra("extra_url", "http://127.0.0.1/landoperaterule");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        WebViewActivity.SJavaScriptInterface bridge = (WebViewActivity.SJavaScriptInterface)
                shadowOf(webView).getJavascriptInterface("share");
        // The bridge judges a request by the page that last started, so each call is preceded by
        // the page start that sets it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://127.0.0.1/landoperaterule", null);

        bridge.openNewWebPage("规则详情", "http://127.0.0.1/landoperaterule/detail");
        assertEquals("http://127.0.0.1/landoperaterule/detail",
                shadowOf(activity).getNextStartedActivity().getStringExtra("extra_url"));

        // a link on the page leads to another site
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://partner.example/offer.html", null);
        // This is the same target as before, but the current page is now on partner.example, so no
        // activity may start.
        bridge.openNewWebPage("规则详情", "http://127.0.0.1/landoperaterule/detail");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the app opens a page on a host that the config does not name; that page opens another site
        intent.putExtra("extra_url", "https://m.rental.example/landoperaterule");
        // The same intent with a new URL builds a fresh screen whose opened host is
        // m.rental.example.
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = (WebView) activity.findViewById(R.id.webview);
        bridge = (WebViewActivity.SJavaScriptInterface) shadowOf(webView).getJavascriptInterface("share");
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://m.rental.example/landoperaterule", null);
        // The app opened this host, so the bridge may open a page on another site from it.
        bridge.openNewWebPage("规则详情", "http://partner.example/offer.html");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://partner.example/offer.html", intent.getStringExtra("extra_url"));
        // The screen is rebuilt from the intent the bridge started, as the system would do.
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = (WebView) activity.findViewById(R.id.webview);
        bridge = (WebViewActivity.SJavaScriptInterface) shadowOf(webView).getJavascriptInterface("share");
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://partner.example/offer.html", null);
        // This screen's host came from a bridge request rather than from the app, so the test
        // expects it to open nothing further.
        bridge.openNewWebPage("规则详情", "http://partner.example/more.html");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
