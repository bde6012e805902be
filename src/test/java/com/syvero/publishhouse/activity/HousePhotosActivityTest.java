/*
 * open(count) fills a HouseImageContent whose photo n has /landlordunit/p<n> urls in full, _m and
 * _s sizes plus index n, then builds the screen with a status of 2. The tests check what the
 * screen posts to PATH on the BackendStub and what it returns as "result". deleteCover runs the
 * edit-mode flow that two tests share. The main looper is paused, so waitFor idles it until a stub
 * request, an upload or the finish is seen. The third test hands a real JPEG from a temporary
 * folder to the image picker fragment.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.publishhouse.model.response.HouseImageContent;
import com.syvero.publishhouse.model.response.HouseImages;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * A host edits the photos of a house: the screen shows the photos it is given, a picked
 * photo (here the cover) is deleted after confirmation, and saving sends the photos in their new
 * order with renumbered indexes and returns them to the caller; fewer than six photos are refused;
 * a photo picked from the album is uploaded to the file host and saved with its url and thumbnails.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HousePhotosActivityTest {

    /**
     * Save endpoint on the stub; every saved body is read from its first recorded request.
     */
    private static final String PATH = "/updatehouseimages";
    private BackendStub backend;

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the picked JPEG
     * never outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HousePhotosActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static HousePhotosActivity open(int count) {
        HouseImageContent content = new HouseImageContent();
        content.houseUnitId = "u-7";
        content.status = 2;
        for (int i = 0; i < count; i++) {
            HouseImages image = new HouseImages();
            image.pictureURL = "/landlordunit/p" + i + ".jpg";
            image.largePicURL = "/landlordunit/p" + i + "_m.jpg";
            image.smallPicURL = "/landlordunit/p" + i + "_s.jpg";
            image.pictureIndex = i;
            content.houseImages.add(image);
        }
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HousePhotosActivity.class)
                .putExtra("housePhotos", content).putExtra("uid", "u-7");
        HousePhotosActivity screen = Robolectric.buildActivity(HousePhotosActivity.class, intent).setup().get();
        // One idle lets the first layout run, so view holders exist for position 0 before any test
        // touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Picks the cover in edit mode and confirms its deletion. */
    private static void deleteCover(HousePhotosActivity screen) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rc_house_photo);
        screen.findViewById(R.id.btn_house_edit_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The header label tells the modes apart: one text in edit mode, another after the delete.
        // The save click in the tests happens in the latter mode.
        assertEquals("完成", ((TextView) screen.findViewById(R.id.header_right)).getText().toString());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The delete button counts picked photos: one after picking the cover.
        assertEquals("删除(1)", ((TextView) screen.findViewById(R.id.btn_photo_delete)).getText().toString());
        screen.findViewById(R.id.btn_photo_delete).performClick();
        // Deletion waits for a confirm panel, so the first click only shows it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete_real_container).getVisibility());
        screen.findViewById(R.id.delete_real_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存", ((TextView) screen.findViewById(R.id.header_right)).getText().toString());
    }

    @Test
    public void deletingTheCoverSavesTheRestInOrder() throws Exception {
        HousePhotosActivity screen = open(7);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rc_house_photo);
        assertEquals(7, grid.getAdapter().getItemCount());
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.isShown());

        deleteCover(screen);
        assertEquals(6, grid.getAdapter().getItemCount());
        // the second photo is the cover now
        waitFor(() -> !backend.requests("/landlordunit/p1_m.jpg").isEmpty());
        screen.findViewById(R.id.header_right).performClick();
        waitFor(screen::isFinishing);
        JsonObject sent = JsonParser.parseString(backend.requests(PATH).get(0).body).getAsJsonObject();
        assertEquals("u-7", sent.get("houseUnitId").getAsString());
        JsonArray images = sent.getAsJsonArray("houseImages");
        assertEquals(6, images.size());
        // Sent photo i must be p(i+1) with pictureIndex i. For example, p1 is now index 0, so
        // indexes are renumbered from 0 in the new order.
        for (int i = 0; i < 6; i++) {
            JsonObject image = images.get(i).getAsJsonObject();
            assertEquals("/landlordunit/p" + (i + 1) + ".jpg", image.get("pictureURL").getAsString());
            assertEquals(i, image.get("pictureIndex").getAsInt());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        HouseImageContent saved = (HouseImageContent) shadowOf(screen).getResultIntent().getSerializableExtra("result");
        assertEquals("/landlordunit/p1_m.jpg", saved.houseImages.get(0).largePicURL);
        // Status 2 went in, and the returned content has status 0.
        assertEquals(0, saved.status);
    }

    @Test
    public void fewerThanSixPhotosAreNotSaved() throws Exception {
        // Six photos minus the deleted cover leaves five, one under the minimum. The save is
        // refused with a toast and no request.
        HousePhotosActivity screen = open(6);
        deleteCover(screen);
        screen.findViewById(R.id.header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请至少保存6张照片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(backend.requests(PATH).isEmpty());
    }

    @Test
    public void pickedPhotoIsUploadedAndSavedWithItsUrl() throws Exception {
        File picked = folder.newFile("room.jpg");
        // A 1024×768 JPEG is written so the picker is handed a file that really decodes.
        javax.imageio.ImageIO.write(new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        HousePhotosActivity screen = open(6);
        screen.findViewById(R.id.btn_house_add_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment picker = null;
        // The picker is found by type, because it is looked up by scanning the fragment manager
        // rather than by a tag.
        for (Fragment f : screen.getFragmentManager().getFragments()) {
            if (f instanceof unnamed.ImagePickerDialog) {
                picker = f;
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // the album hands back the picked file
        picker.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("dataList", paths));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rc_house_photo);
        assertEquals(7, grid.getAdapter().getItemCount());
        // The add button is disabled while the upload runs. The wait below treats its re-enabling
        // as the upload's end.
        assertFalse(screen.findViewById(R.id.btn_house_add_photo).isEnabled());

        waitFor(() -> screen.findViewById(R.id.btn_house_add_photo).isEnabled());
        String form = backend.requests("/MobileFileUpload.ashx").get(0).body;
        // The upload form names the landlordunit folder and asks for the s and m sizes, which
        // match the _s and _m urls saved below.
        assertTrue(form.contains("landlordunit"));
        assertTrue(form.contains("s,210,210,Cut|m,500,500,Cut"));

        screen.findViewById(R.id.header_right).performClick();
        waitFor(screen::isFinishing);
        JsonArray images = JsonParser.parseString(backend.requests(PATH).get(0).body).getAsJsonObject().getAsJsonArray("houseImages");
        assertEquals(7, images.size());
        JsonObject added = images.get(6).getAsJsonObject();
        // The urls come from the stub's upload reply. pictureIndex 6 follows the six existing
        // photos, indexed 0 to 5.
        assertEquals("/landlordunit/new.jpg", added.get("pictureURL").getAsString());
        assertEquals("/landlordunit/new_m.jpg", added.get("largePicURL").getAsString());
        assertEquals("/landlordunit/new_s.jpg", added.get("smallPicURL").getAsString());
        assertEquals(6, added.get("pictureIndex").getAsInt());
    }
}
