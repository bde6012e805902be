/*
 * Uploads pictures through H5BaseImagePlugin against a BackendStub that answers the token and
 * upload requests. The plugin is bound to a WebView inside a plain activity, and its result
 * reaches the page as a callBackToH5 script. answer polls the main looper until that script
 * appears, then parses its JSON. The tests check each image's entry in the answer and the upload
 * requests the stub recorded.
 */
package ctrip.business.pic.picupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendStub;
import ctrip.business.plugin.h5.H5BaseImagePlugin;

/**
 * A page hands pictures to upload; the uploader asks the upload server for a token, posts
 * each picture with it, and the page gets back where each picture now lies.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripFileUploaderTest {

    private BackendStub backend;
    private Activity page;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // The stub serves this class's resource folder and records the requests it gets.
        backend = BackendStub.start(new File(getClass().getResource("/backend/CtripFileUploaderTest").toURI()));
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // The WebView is put into the activity's content; the plugin answers the page by running
        // JavaScript on it.
        webView = new WebView(page);
        page.setContentView(webView);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Idles the main thread until the page is answered under the tag (the upload runs off it). */
    private JSONObject answer(String tag) throws Exception {
        // The answer script starts with this prefix and ends with ")", so the JSON argument lies
        // between them.
        String head = "window.callBackToH5 && window.callBackToH5(\"" + tag + "\",";
        String script = null;
        // Up to 500 rounds with a 10 ms sleep, about five seconds, go by while scripts that lack
        // the prefix are ignored.
        for (int i = 0; i < 500 && (script == null || !script.startsWith(head)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastEvaluatedJavascript();
            Thread.sleep(10);
        }
        assertNotNull("page answered", script);
        assertTrue(script, script.startsWith(head));
        // Cuts off the prefix and the closing parenthesis, leaving the JSON object.
        return new JSONObject(script.substring(head.length(), script.length() - 1));
    }

    @Test
    public void uploadedPictureGoesBackToThePageWithItsAddress() throws Exception {
        File picture = new File(page.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file holds plain text bytes; the test compares them with the uploaded body.
            out.write("room-picture".getBytes(StandardCharsets.UTF_8));
        }
        H5BaseImagePlugin plugin = new H5BaseImagePlugin();
        plugin.init(page, webView);

        // One image on the "house" channel, public, with the original image requested, answered
        // under the "onUploaded" tag.
        plugin.uploadImages("{\"images\":[{\"channelName\":\"house\",\"imagePath\":\"" + picture.getAbsolutePath()
                + "\",\"isPublic\":1,\"params\":{\"isNeedOriginalImage\":true}}],\"callbackTag\":\"onUploaded\"}");

        JSONObject image = answer("onUploaded").getJSONArray("images").getJSONObject(0);
        assertTrue(image.getBoolean("success"));
        assertEquals("http://img.example/house/7.png", image.getString("remoteUrl"));
        assertEquals("7.png", image.getString("uploadedFileName"));
        assertEquals(picture.getAbsolutePath(), image.getString("localPath"));

        List<BackendStub.Request> uploads = backend.requests("/upload/image/v1/api/upload");
        assertEquals(1, uploads.size());
        // The upload carries the channel, the token from the token request and the public flag, in
        // that order.
        assertTrue(uploads.get(0).query, uploads.get(0).query.contains("channel=house&token=tok-7&public=1"));
        // The body equals the file's bytes, unchanged.
        assertEquals("room-picture", uploads.get(0).body);
    }

    @Test
    public void aPictureThatCannotBeReadFailsAndTheNextStillGoes() throws Exception {
        // This file is never written, so it does not exist.
        File gone = new File(page.getCacheDir(), "gone.png");
        File picture = new File(page.getCacheDir(), "bed.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("bed-picture".getBytes(StandardCharsets.UTF_8));
        }
        H5BaseImagePlugin plugin = new H5BaseImagePlugin();
        plugin.init(page, webView);

        // The unreadable picture is listed first and the readable one second, with no isPublic
        // field.
        plugin.uploadImages("{\"images\":[{\"channelName\":\"house\",\"imagePath\":\"" + gone.getAbsolutePath()
                + "\",\"params\":{\"isNeedOriginalImage\":true}},{\"channelName\":\"house\",\"imagePath\":\""
                + picture.getAbsolutePath() + "\",\"params\":{\"isNeedOriginalImage\":true}}],\"callbackTag\":\"onUploaded\"}");

        JSONArray images = answer("onUploaded").getJSONArray("images");
        assertEquals(2, images.length());
        // Entries keep the request's order, and the failed entry still reports its local path.
        assertTrue(!images.getJSONObject(0).getBoolean("success"));
        assertEquals(gone.getAbsolutePath(), images.getJSONObject(0).getString("localPath"));
        assertTrue(images.getJSONObject(1).getBoolean("success"));
        List<BackendStub.Request> uploads = backend.requests("/upload/image/v1/api/upload");
        // One upload only: the missing picture was never posted.
        assertEquals(1, uploads.size());
        assertEquals("bed-picture", uploads.get(0).body);
    }
}
