/*
 * Drives WebActivity under Robolectric by starting it from a bare host activity through
 * IntentUtils.showWebViewActivity, then building it from the captured intent, so the title and URL
 * travel as the app sends them. The checks read the WebView's shadow: getLastLoadedUrl tells what
 * the page loaded, and the shadow's WebViewClient and the JavaScript interface registered as
 * "share" are called directly in place of the page's own navigation and script calls. The bridge's
 * answers follow the URL last passed to onPageStarted, so each step reports a page start before it
 * asks the bridge anything.
 */
package com.raltalia.android.shortrent.pages.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser. It shows the title it was given and loads the page; a link on the
 * page opens inside it, and a tel: link does not leave the page. The user's ticket, and the
 * bridge's calls that open pages, answer only pages on the app's own hosts or on the host
 * that the app opened the page on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePageUnderItsTitleAndKeepsLinksInside() {
        // A bare Activity serves only as the launcher: showWebViewActivity needs a context, and
        // its shadow records the started intent instead of switching screens.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.showWebViewActivity(from, "活动", "http://127.0.0.1/web/a.html");
        // getNextStartedActivity pops the recorded intent, and the WebActivity below is built from
        // it so the extras pass through the real helper.
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("活动", ((TextView) web.findViewById(R.id.navigation_bar_center_title)).getText().toString());
        WebView page = (WebView) web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        // The shadow records loads instead of fetching them, so this shows the URL extra reached
        // loadUrl unchanged.
        assertEquals("http://127.0.0.1/web/a.html", shadow.getLastLoadedUrl());

        // A tel: URL given to the client is not loaded into the WebView, so the last loaded URL
        // stays at a.html.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "tel:4000000000");
        assertEquals("http://127.0.0.1/web/a.html", shadow.getLastLoadedUrl());
        // An http link is loaded in the same WebView rather than handed to another app, so the
        // last URL moves to b.html.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/web/b.html");
        assertEquals("http://127.0.0.1/web/b.html", shadow.getLastLoadedUrl());
    }

    @Test
    public void givesTheTicketAndOpensPagesOnlyForTheAppsOwnPages() {
        // getTicket answers from the signed-in account; the assertions below expect this test
        // account's ticket, t-1001.
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.showWebViewActivity(from, "活动", "http://127.0.0.1/web/a.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        // Script on the page reaches the activity through the interface named share, so calling
        // its methods here has the same effect as a script call.
        WebActivity.SJavaScriptInterface bridge = (WebActivity.SJavaScriptInterface) shadow.getJavascriptInterface("share");
        // The bridge judges the page that started last, so an allowed page start is reported
        // before the bridge is queried.
        shadow.getWebViewClient().onPageStarted(page, "http://127.0.0.1/web/a.html", null);

        assertEquals("t-1001", bridge.getTicket());
        // jumpToSesameAuth appends the ticket to the URL it is given and opens the result:
        // "...sesame?ticket=" becomes "...sesame?ticket=t-1001" in the new activity's EXTRA_URL.
        bridge.jumpToSesameAuth("http://127.0.0.1/web/sesame?ticket=");
        assertEquals("http://127.0.0.1/web/sesame?ticket=t-1001",
                shadowOf(web).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
        bridge.openNewWebPage("活动", "http://127.0.0.1/web/b.html");
        assertEquals("http://127.0.0.1/web/b.html", shadowOf(web).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));

        // a link on the page leads to another site
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "http://partner.example/offer.html");
        // Once a page on another host has started, the bridge gives nothing: the ticket is an
        // empty string and neither call starts an activity, even one asked to open a page on the
        // app's own host.
        shadow.getWebViewClient().onPageStarted(page, "http://partner.example/offer.html", null);
        assertEquals("", bridge.getTicket());
        bridge.jumpToSesameAuth("http://partner.example/sesame?ticket=");
        assertNull(shadowOf(web).getNextStartedActivity());
        bridge.openNewWebPage("活动", "http://127.0.0.1/web/b.html");
        assertNull(shadowOf(web).getNextStartedActivity());

        // the app opens a page on a host that the config does not name; that page opens another site
        IntentUtils.showWebViewActivity(from, "活动", "https://m.rental.example/web/a.html");
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        page = (WebView) web.findViewById(R.id.webview);
        bridge = (WebActivity.SJavaScriptInterface) shadowOf(page).getJavascriptInterface("share");
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://m.rental.example/web/a.html", null);
        assertEquals("t-1001", bridge.getTicket());
        bridge.openNewWebPage("活动", "http://partner.example/offer.html");
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals("http://partner.example/offer.html", opened.getStringExtra(WebActivity.EXTRA_URL));
        // The opened activity is built from the captured intent; its page gets an empty ticket, so
        // the allowance given to the first page does not pass to pages the bridge opens.
        web = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        page = (WebView) web.findViewById(R.id.webview);
        bridge = (WebActivity.SJavaScriptInterface) shadowOf(page).getJavascriptInterface("share");
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://partner.example/offer.html", null);
        assertEquals("", bridge.getTicket());
    }
}
