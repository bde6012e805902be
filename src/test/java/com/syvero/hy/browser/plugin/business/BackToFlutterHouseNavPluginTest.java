/*
 * Opens a house page through BrowserPage, sends app.backToFlutterHouseNav with a house guid, and
 * checks the extras of the started Flutter activity.
 */
package com.syvero.hy.browser.plugin.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.hy.browser.BrowserPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An H5 house page goes (back) to the Flutter house navigation. */
@RunWith(RobolectricTestRunner.class)
public class BackToFlutterHouseNavPluginTest {

    @Test
    public void houseGuidOpensTheFlutterHouseNavigation() {
        BrowserPage page = BrowserPage.open("https://m.example.test/h5/house/edit");
        page.calls("app.backToFlutterHouseNav", "cb_1", "{\"houseGuid\":\"HG-77\",\"requestTag\":0}");
        Intent next = page.nextStarted();
        assertEquals(SyveroFlutterMainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("flutter/house_nav", next.getStringExtra("container"));
        assertEquals("HG-77", next.getStringExtra("houseGuid"));
        // The page's callback is expected to receive an empty object once the Flutter screen is
        // started.
        assertTrue(page.lastScript(), page.lastScript().contains("WebViewJavascriptBridge[\"cb_1\"]({})"));
    }
}
