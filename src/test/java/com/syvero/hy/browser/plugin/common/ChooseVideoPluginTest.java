/*
 * Registers a content provider under the "media" authority that answers every query with three
 * fixed video rows. It then opens the hybrid browser activity, and the page's JavaScript interface
 * sends appChooseVideo with maxDuration 60 and screen 1. pageAsksForAVideo turns that message into
 * the started LocalVideoListActivity. The tests check that only the row within the limits is
 * listed and handed back on a tap, and that leaving without a pick sends a failure status to the
 * callback. setUp registers the provider and configures BrowserUtil before the browser activity is
 * built, and both tests share the web view it yields.
 */
package com.syvero.hy.browser.plugin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.syvero.hotel.common.widget.webView.WebViewHandler;
import com.syvero.hy.browser.BrowserUtil;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.project.upload.LocalVideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** An H5 page lets the user pick a video of the device within its limits (appChooseVideo). */
@RunWith(RobolectricTestRunner.class)
public class ChooseVideoPluginTest {

    /** The device's media store, holding three videos. */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Selection, arguments and order are ignored. The cursor takes whatever columns the caller
         * projects, and each row supplies six values, so MatrixCursor.addRow throws unless the
         * projection has exactly six columns. The test expects only the third row to be listed:
         * the first row has the largest third value, and the second is taller than it is wide.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor videos = new MatrixCursor(columns);
            videos.addRow(new Object[]{1L, "too_long.mp4", 95000L, 1000L, 1920, 1080});
            videos.addRow(new Object[]{2L, "portrait.mp4", 20000L, 1000L, 720, 1280});
            videos.addRow(new Object[]{3L, "house.mp4", 45000L, 1000L, 1920, 1080});
            return videos;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private HyWebBaseActivity browser;
    private HyAndroidWebView webView;

    @Before
    public void setUp() {
        // "media" is the MediaStore authority, so queries the picker makes against MediaStore
        // content URIs reach this provider instead of the device's store.
        Robolectric.setupContentProvider(Videos.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        BrowserUtil.setDebug(false);
        BrowserUtil.setHandler(new WebViewHandler());
        // BrowserUtil gets debug off, a handler and an empty list of extra plugin classes before
        // the browser activity is built from the launcher's intent.
        BrowserUtil.init(app, new ArrayList<Class>());
        Intent intent = HybridBrowserLauncher.with(app).buildIntent("https://m.example.test/h5/house-video");
        browser = Robolectric.buildActivity(HyWebBaseActivity.class, intent).setup().get();
        webView = browser.getWebView();
    }

    private LocalVideoListActivity pageAsksForAVideo(String id) {
        // The object registered under JS_INTERFACE is what page script calls, so invoking send on
        // it stands in for the page posting a bridge message.
        Object bridge = shadowOf(webView).getJavascriptInterface(HyAndroidWebView.JS_INTERFACE);
        ((HyAndroidWebView.JsInterface) bridge).send("{\"handlerName\":\"appChooseVideo\",\"callbackId\":\"" + id
                + "\",\"data\":{\"maxDuration\":60,\"screen\":1}}");
        // Idling the main looper runs the posted handling of the message, so the picker intent has
        // been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(LocalVideoListActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(LocalVideoListActivity.class, open).setup().get();
    }

    @Test
    public void onlyVideosWithinTheLimitsShowAndThePickedOneIsHandedBack() {
        LocalVideoListActivity picker = pageAsksForAVideo("cb_v1");
        // The list is reached by position: the content frame, its first child, then that child's
        // first child. Any change to the picker's view nesting breaks this cast chain.
        ListView list = (ListView) ((FrameLayout) ((FrameLayout) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        // One item in the adapter means two of the three rows were filtered out, and the item's
        // string form must begin with the remaining file's name.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)), String.valueOf(list.getAdapter().getItem(0)).startsWith("house.mp4"));

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Slashes are escaped in the script's JSON, so the content URI path ending in media/3
        // appears as video\/media\/3; 3 is the id of the house.mp4 row.
        assertTrue(script, script.contains("cb_v1") && script.contains("\"name\":\"house.mp4\"") && script.contains("video\\/media\\/3"));
    }

    @Test
    public void leavingWithoutAVideoAnswersFailure() {
        LocalVideoListActivity picker = pageAsksForAVideo("cb_v2");
        // Backing out without choosing must still answer the page, with status -1 in the
        // callback's data.
        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb_v2") && script.contains("\"status\":-1"));
    }
}
