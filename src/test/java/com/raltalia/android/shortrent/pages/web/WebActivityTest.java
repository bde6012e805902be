package com.raltalia.android.shortrent.pages.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser. It shows the title it was given and loads the page; a link on the
 * page opens inside it, and a tel: link does not leave the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePageUnderItsTitleAndKeepsLinksInside() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.showWebViewActivity(from, "活动", "http://127.0.0.1/web/a.html");
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("活动", ((TextView) web.findViewById(R.id.navigation_bar_center_title)).getText().toString());
        WebView page = (WebView) web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("http://127.0.0.1/web/a.html", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "tel:4000000000");
        assertEquals("http://127.0.0.1/web/a.html", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/web/b.html");
        assertEquals("http://127.0.0.1/web/b.html", shadow.getLastLoadedUrl());
    }
}
