/*
 * Runs the appUploadImage call end to end. A BackendStub serves the upload endpoint from test
 * resources, and the page's call opens a picker dialog whose first item leads to
 * AlbumListActivity. A temporary file is handed back as that screen's result, and the test polls
 * the main looper while the upload runs. It then checks the single request the stub recorded and
 * the answer script sent to the page's callback.
 */
package com.syvero.hy.browser.oldplugin.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.syvero.hotel.common.widget.webView.WebViewHandler;
import com.syvero.hy.browser.BrowserUtil;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.project.widget.fileupload.AlbumListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendStub;

/** An H5 page lets the user pick a photo, which is uploaded, and gets the upload's answer (appUploadImage). */
@RunWith(RobolectricTestRunner.class)
public class UploadImagePluginTest {
    private BackendStub backend;
    private HyWebBaseActivity browser;
    private HyAndroidWebView webView;

    @Before
    public void setUp() throws Exception {
        // The stub is started before the browser is built and is stopped in tearDown even when the
        // test fails.
        backend = BackendStub.start(new File(getClass().getResource("/backend/UploadImagePluginTest").toURI()));
        Application app = RuntimeEnvironment.getApplication();
        BrowserUtil.setDebug(false);
        BrowserUtil.setHandler(new WebViewHandler());
        BrowserUtil.init(app, new ArrayList<Class>());
        Intent intent = HybridBrowserLauncher.with(app).buildIntent("https://m.example.test/h5/house-photo");
        browser = Robolectric.buildActivity(HyWebBaseActivity.class, intent).setup().get();
        webView = browser.getWebView();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void thePickedPhotoIsUploadedAndThePageGetsTheAnswer() throws Exception {
        File photo = File.createTempFile("room", ".jpg");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file holds readable bytes so the recorded request body can later be searched for
            // them.
            out.write("jpeg-bytes".getBytes("UTF-8"));
        }
        Object bridge = shadowOf(webView).getJavascriptInterface(HyAndroidWebView.JS_INTERFACE);
        ((HyAndroidWebView.JsInterface) bridge).send("{\"handlerName\":\"appUploadImage\",\"callbackId\":\"cb_img1\","
                + "\"data\":{\"subfolder\":\"houseimage\",\"thumbs\":\"120x90\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // findViewById returns the first view with id text1 in the dialog, the picker's first
        // item, which the test expects to open the album list.
        picker.findViewById(android.R.id.text1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(browser).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        Bundle result = new Bundle();
        // The album result carries the picked paths as a serializable list under dataList.
        result.putSerializable("dataList", picked);
        shadowOf(browser).receiveResult(album, Activity.RESULT_OK, new Intent().putExtras(result));

        String script = "";
        // The answer is waited for by sleeping 10 ms and idling up to 200 times, about two
        // seconds, stopping once the script mentions room1.jpg; script starts empty, and the null
        // check covers a WebView that has evaluated nothing yet.
        for (int i = 0; i < 200 && (script == null || !script.contains("room1.jpg")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertEquals(1, backend.requests("/MobileFileUpload.ashx").size());
        String body = backend.requests("/MobileFileUpload.ashx").get(0).body;
        assertTrue(body, body.contains("jpeg-bytes") && body.contains("houseimage") && body.contains("120x90"));
        assertTrue(script, script != null && script.contains("cb_img1") && script.contains("img.example.test"));
    }
}
