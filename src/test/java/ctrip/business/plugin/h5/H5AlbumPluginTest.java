/*
 * Drives the album plugins as a page would: a JSON call opens a GET_CONTENT picker for images or
 * video, the test delivers the picker's result to the activity, and the plugin answers the page
 * through a callBackToH5 script. The picked files are written into the activity's cache with the
 * same fixed bytes, so the expected Base64 is computed from the same array. H5AlbumPluginV2 caps
 * the pick at maxSelectableCount and leaves out Base64 when asked. A cancelled pick and a call
 * that is not JSON produce nothing.
 */
package ctrip.business.plugin.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A page asks for pictures (or a video) from the album and gets the picked ones back. */
@RunWith(RobolectricTestRunner.class)
public class H5AlbumPluginTest {
    /**
     * Every test file is written with these bytes, and expected Base64 values are encoded from the
     * same array.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    private Activity page;
    private WebView webView;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(page);
        page.setContentView(webView);
    }

    /** The page's call as it sends it: window.<TAG>.<method>(json). */
    private Object pageBridge(Object plugin, String name) {
        ((ctrip.android.view.h5.plugin.H5Plugin) plugin).init(page, webView);
        // init is expected to register the plugin as a JavaScript interface under this name; the
        // object is returned so the test calls it as the page would.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        assertNotNull(name, bridge);
        return bridge;
    }

    /**
     * Takes the next activity started for a result, which removes it from the queue, and checks it
     * is a GET_CONTENT picker of the given MIME type.
     */
    private ShadowActivity.IntentForResult pickerOpened(String type) {
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("album opened", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(type, picker.intent.getType());
        return picker;
    }

    /**
     * Writes the fixed bytes to a cache file, overwriting any file of the same name.
     */
    private File picture(String name) throws Exception {
        File file = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PICTURE);
        }
        return file;
    }

    /** Idles the main thread until the page is answered (the pictures are read off the main thread). */
    private JSONObject answer(String tag) throws Exception {
        // Unlike the uploader test, this loop stops at the first script evaluated, so that script
        // must be the answer.
        long end = System.currentTimeMillis() + 5000;
        String script = null;
        while (script == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull("page answered", script);
        String head = "window.callBackToH5 && window.callBackToH5(\"" + tag + "\",";
        assertTrue(script, script.startsWith(head));
        // Cuts off the prefix and the closing parenthesis, leaving the JSON object.
        return new JSONObject(script.substring(head.length(), script.length() - 1));
    }

    @Test
    public void pickedPicturesGoBackToThePageWithTheirBase64() throws Exception {
        // The bridge object is the plugin itself, so it is cast back and called directly.
        H5AlbumPlugin plugin = (H5AlbumPlugin) pageBridge(new H5AlbumPlugin(), "Photo_a");
        plugin.selectImage("{\"maxSelectableCount\":1,\"callbackTag\":\"onPhotos\"}");

        ShadowActivity.IntentForResult picker = pickerOpened("image/*");
        // With maxSelectableCount 1 the picker is not asked for multiple selection.
        assertTrue(!picker.intent.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        File picked = picture("room.png");
        // The result is matched to the picker by its intent and goes to the activity's result
        // handling.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        JSONObject images = answer("onPhotos").getJSONObject("images");
        assertEquals(picked.getAbsolutePath(), images.getJSONArray("imagePathList").getString(0));
        // NO_WRAP keeps the expected Base64 on one line.
        assertEquals(Base64.encodeToString(PICTURE, Base64.NO_WRAP), images.getJSONArray("photoList").getString(0));
        assertEquals(picked.getAbsolutePath(), images.getJSONArray("imagesInfo").getJSONObject(0).getString("imagePath"));
    }

    @Test
    public void secondGenerationKeepsTheMostAndLeavesOutBase64WhenNotWanted() throws Exception {
        H5AlbumPluginV2 plugin = new H5AlbumPluginV2();
        plugin.init(page, webView);
        plugin.selectImage("{\"maxSelectableCount\":2,\"needBase64\":false,\"callbackTag\":\"cb2\"}");

        ShadowActivity.IntentForResult picker = pickerOpened("image/*");
        // A maximum above one asks the picker for multiple selection.
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent result = new Intent();
        File a = picture("a.png");
        // Three pictures are picked through ClipData, one more than the maximum of two.
        result.setClipData(android.content.ClipData.newRawUri("a", Uri.fromFile(a)));
        result.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(picture("b.png"))));
        result.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(picture("c.png"))));
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, result);

        JSONObject images = answer("cb2").getJSONObject("images");
        JSONArray paths = images.getJSONArray("imagePathList");
        // Only two paths come back, starting with the first one picked.
        assertEquals(2, paths.length());
        assertEquals(a.getAbsolutePath(), paths.getString(0));
        // With needBase64 false the photoList key is left out altogether.
        assertTrue(images.toString(), !images.has("photoList"));
    }

    @Test
    public void aPickedVideoGoesBackAndBackingOutAnswersNothing() throws Exception {
        H5AlbumPlugin plugin = new H5AlbumPlugin();
        plugin.init(page, webView);
        plugin.selectVideo("{\"callbackTag\":\"onVideo\"}");
        ShadowActivity.IntentForResult picker = pickerOpened("video/*");
        // A cancelled pick comes with no data intent.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // No script has run on the WebView at all, so backing out answers nothing.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        // The same plugin and tag are used again after the cancel.
        plugin.selectVideo("{\"callbackTag\":\"onVideo\"}");
        picker = pickerOpened("video/*");
        // The video file holds the picture bytes; only its path is checked.
        File video = picture("tour.mp4");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(video.getAbsolutePath(), answer("onVideo").getString("videoPath"));
    }

    @Test
    public void aPictureOfThePageComesBackAsBase64() throws Exception {
        // Here the image plugin is reached through its bridge name.
        H5BaseImagePlugin plugin = (H5BaseImagePlugin) pageBridge(new H5BaseImagePlugin(), "Image_a");
        File file = picture("wall.png");
        plugin.imageToBase64("{\"filePath\":\"" + file.getAbsolutePath() + "\",\"callbackTag\":\"b64\"}");
        assertEquals(Base64.encodeToString(PICTURE, Base64.NO_WRAP), answer("b64").getString("imageBase64"));
    }

    @Test
    public void aCallThatIsNoJsonOpensNothing() {
        H5AlbumPlugin plugin = new H5AlbumPlugin();
        plugin.init(page, webView);
        // The argument is not JSON, so the plugin starts no picker.
        plugin.selectImage("not json");
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }
}
