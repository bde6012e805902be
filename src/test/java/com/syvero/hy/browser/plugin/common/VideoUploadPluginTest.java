/*
 * Starts a BackendStub on the /backend/VideoUploadPluginTest resource folder and opens the hybrid
 * browser. The page then sends upload_video_file with a temp file's path, a user token and an
 * attribute that is itself a JSON string. The callback comes back asynchronously, so the test
 * alternates short sleeps with main-looper idling until the script shows the callback id. The
 * request recorded at /MobileFileUpload.ashx is checked for the file bytes and token, and the
 * script for the returned names. tearDown stops the stub after each test.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendStub;

/** An H5 page uploads a video file of the device and gets its address back (upload_video_file). */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadPluginTest {
    private BackendStub backend;
    private HyAndroidWebView webView;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/VideoUploadPluginTest").toURI()));
        Application app = RuntimeEnvironment.getApplication();
        BrowserUtil.setDebug(false);
        BrowserUtil.setHandler(new WebViewHandler());
        BrowserUtil.init(app, new ArrayList<Class>());
        Intent intent = HybridBrowserLauncher.with(app).buildIntent("https://m.example.test/h5/house-video");
        HyWebBaseActivity browser = Robolectric.buildActivity(HyWebBaseActivity.class, intent).setup().get();
        webView = browser.getWebView();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theVideoIsPostedAndThePageGetsItsAddress() throws Exception {
        File video = File.createTempFile("house", ".mp4");
        // deleteOnExit removes the temp video when the JVM ends, since the test does not delete it
        // itself.
        video.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write("video-bytes".getBytes("UTF-8"));
        }
        Object bridge = shadowOf(webView).getJavascriptInterface(HyAndroidWebView.JS_INTERFACE);
        ((HyAndroidWebView.JsInterface) bridge).send("{\"handlerName\":\"upload_video_file\",\"callbackId\":\"cb_up1\","
                + "\"data\":{\"videoFileUrl\":\"" + video.getPath() + "\",\"userToken\":\"tok-7\",\"attribute\":\"{\\\"scene\\\":\\\"house\\\"}\"}}");

        // Up to 1000 rounds of 10 ms, about ten seconds, ending early once the callback id
        // appears; the script is null until anything has been evaluated, hence the null check.
        String script = "";
        for (int i = 0; i < 1000 && (script == null || !script.contains("cb_up1")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastEvaluatedJavascript();
        }
        // Exactly one upload request must have been recorded; its body must hold the written
        // bytes, the token passed by the page and the value "unittruth".
        assertEquals(1, backend.requests("/MobileFileUpload.ashx").size());
        String body = backend.requests("/MobileFileUpload.ashx").get(0).body;
        assertTrue(body, body.contains("video-bytes") && body.contains("unittruth") && body.contains("tok-7"));
        // createTempFile puts a random part between "house" and ".mp4", so the exact name
        // "house.mp4" cannot come from the local path and must come from the upload's answer, as
        // "house.jpg" does.
        assertTrue(script, script != null && script.contains("cb_up1") && script.contains("house.mp4") && script.contains("house.jpg"));
    }
}
