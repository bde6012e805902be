/*
 * Opens a house page through BrowserPage and checks two bridge calls. Share adds a fragment tagged
 * share and answers when the activity resumes, while appCanOpenUrl answers with a quoted true or
 * false.
 */
package com.syvero.hy.browser.oldplugin.general;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syvero.hy.browser.BrowserPage;
import com.syvero.project.modle.AppInsntance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page shares itself and asks whether a link can be opened. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndLinksBridgeTest {

    private BrowserPage page;

    @Before
    public void setUp() {
        page = BrowserPage.open("https://m.example.test/h5/house/1234");
    }

    @After
    public void tearDown() {
        // The share result code is reset after each test so a code left by Share does not reach
        // the next test.
        AppInsntance.getInstance().setJsShareResultCode(0);
    }

    private String script() {
        return page.lastScript();
    }

    @Test
    public void shareOffersTheShareSheetAndTellsThePageWhenItIsBack() {
        page.calls("Share", "cb_1", "{\"sharedChannel\":0,\"sharedTitle\":\"海边小屋\",\"sharedUrl\":\"https://m.example.test/h5/house/1234\",\"sharedText\":\"来看看\"}");
        assertNotNull(page.activity.getSupportFragmentManager().findFragmentByTag("share"));

        // the user comes back from the share sheet without sharing
        page.controller.pause().resume();
        BrowserPage.idle();
        assertTrue(script(), script().contains("WebViewJavascriptBridge[\"cb_1\"]"));
        assertTrue(script(), script().contains("\"action\":\"Share\"") && script().contains("\"result\":-2"));
    }

    @Test
    public void canOpenUrlAnswersWhetherAnAppTakesTheLink() {
        page.calls("appCanOpenUrl", "cb_2", "{\"url\":\"syvero://main?index=1\"}");
        // The answer is the string true in quotes, not a JSON boolean.
        assertTrue(script(), script().contains("WebViewJavascriptBridge[\"cb_2\"](\"true\")"));

        page.calls("appCanOpenUrl", "cb_3", "{\"url\":\"comgooglemaps://?daddr=30.1,120.2\"}");
        assertTrue(script(), script().contains("WebViewJavascriptBridge[\"cb_3\"](\"false\")"));
    }
}
