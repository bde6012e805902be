/*
 * Drives the appChooseImage bridge call from page to gallery and back. The page call starts the
 * gallery activity. The gallery then starts the album activity for a result, passing the page's
 * maxSelectCount as the "max" extra. A RESULT_OK carrying a file path under "dataList" must finish
 * the gallery and evaluate a script for the page's callback. The steps must run in this order: the
 * gallery is built from the intent the page started, and the album result can only go back to the
 * intent the gallery started.
 */
package com.syvero.hy.browser.plugin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;
import com.syvero.hotel.business.profile.newComment.CommentGalleryHybridActivity;
import com.syvero.hy.browser.BrowserPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** An H5 page asks for pictures (appChooseImage) and gets the ones picked in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ChooseImagePluginTest {

    @Test
    public void thePicturesPickedInTheGalleryGoBackToThePage() throws Exception {
        BrowserPage page = BrowserPage.open("https://m.example.test/h5/comment");
        // maxSelectCount 3 is what the album request's "max" extra is checked against below, and
        // the 40 by 30 picture written later is larger than both 10 pixel minimums.
        page.calls("appChooseImage", "cb_img1", "{\"maxSelectCount\":3,\"minWidth\":10,\"minHeight\":10}");

        Intent open = page.nextStarted();
        assertEquals(CommentGalleryHybridActivity.class.getName(), open.getComponent().getClassName());
        CommentGalleryHybridActivity gallery = Robolectric.buildActivity(CommentGalleryHybridActivity.class, open).setup().get();
        ShadowActivity.IntentForResult album = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Album4CommentActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(3, album.intent.getIntExtra("max", 0));

        // A real PNG is written into the gallery's cache directory so the path in the result names
        // an existing, decodable image file.
        File picture = new File(gallery.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle picked = new Bundle();
        picked.putSerializable("dataList", new ArrayList<>(Arrays.asList(picture.getPath())));
        // The shadow matches a result to the intent that was started, so album.intent is passed
        // back, with the path list as a Serializable ArrayList under "dataList".
        shadowOf(gallery).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtras(picked));
        // Running the queued work here lets the gallery hand the pictures to the page before the
        // script is read.
        BrowserPage.idle();

        assertTrue(gallery.isFinishing());
        String script = page.lastScript();
        // The script must hold the callback id, the picked file's name and a "photos" key; passing
        // the script as the message shows its text when the check fails.
        assertTrue(script, script != null && script.contains("cb_img1") && script.contains("room.png") && script.contains("photos"));
    }
}
