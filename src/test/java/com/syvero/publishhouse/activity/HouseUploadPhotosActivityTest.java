/*
 * Robolectric tests drive the photo upload page against a BackendStub loaded from the test's
 * resource folder, opening it with a unit id and checking what the grid shows, what the stub
 * records and which screen starts next. Each test goes through open, which waits for the grid to
 * become visible and lays it out so that view holders exist; after any change to the list, layOut
 * must run again before cells are looked up. The looper is paused, so posted work runs only when a
 * test or waitFor idles the main looper.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.publishhouse.model.business.HouseImageModel;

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
import unnamed.PhotoAdapter;

/**
 * The publish flow's photos step: the upload page shows the photos the server holds for the
 * house, uploads a photo picked from the album to the file host and saves the list with its url;
 * deleting photos below the house's minimum keeps the list from being saved.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HouseUploadPhotosActivityTest {

    /**
     * Path of the save request; tests read its recorded body, or check that none was recorded.
     */
    private static final String SAVE = "/updatehouseimages";
    private BackendStub backend;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub serving the files under this resource folder; tearDown stops
        // it, so the next test starts with no recorded requests.
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseUploadPhotosActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition for up to ten seconds, idling the main looper between checks so that
     * callbacks posted by network replies run, and sleeping briefly so work off the test thread
     * can progress; the last check fails with "timed out" rather than letting a later assertion
     * fail.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Measures and lays out the grid at an exact 1080 by 1920 size; without a layout pass the
     * RecyclerView binds no cells and findViewHolderForAdapterPosition returns null.
     */
    private static void layOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /** Opens the page as the publish overview does, and waits for the served photos. */
    private HouseUploadPhotosActivity open() throws Exception {
        // A plain activity serves as the launching context; the unit id u-9 is what the query
        // request is expected to carry.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HouseUploadPhotosActivity.class)
                .putExtra("houseUnitId", "u-9").putExtra("draft", false);
        final HouseUploadPhotosActivity screen = Robolectric.buildActivity(HouseUploadPhotosActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.upload_photo_recyclerView);
        waitFor(() -> grid.getVisibility() == View.VISIBLE);
        layOut(grid);
        return screen;
    }

    @Test
    public void servedPhotosShowAndAPickedPhotoIsUploadedAndSaved() throws Exception {
        File picked = folder.newFile("room.jpg");
        javax.imageio.ImageIO.write(new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        HouseUploadPhotosActivity screen = open();
        assertTrue(backend.requests("/queryhouseimages").get(0).body.contains("u-9"));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.upload_photo_recyclerView);
        // the rules above, the six photos, the ordering hint below
        assertEquals(8, grid.getAdapter().getItemCount());
        // Position 0 is the leading extra cell, so served photos start at position 1, and the
        // first of them, p0, sits there.
        assertEquals("/landlordunit/p0.jpg",
                ((HouseImageModel) grid.findViewHolderForAdapterPosition(1).itemView.getTag()).pictureURL);
        assertEquals(View.GONE, screen.findViewById(R.id.upload_tips_root_layout).getVisibility());

        screen.findViewById(R.id.upload_photo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment picker = null;
        // The album dialog is found by scanning the attached fragments, and the last match is
        // kept.
        for (Fragment f : screen.getFragmentManager().getFragments()) {
            if (f instanceof unnamed.ImagePickerDialog) {
                picker = f;
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // the album hands back the picked file
        picker.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("dataList", paths));
        assertEquals(9, grid.getAdapter().getItemCount());
        // The upload button stays disabled while the upload runs, and waitFor uses its re-enabling
        // as the sign that the upload finished.
        assertFalse(screen.findViewById(R.id.upload_photo_btn).isEnabled());

        waitFor(() -> screen.findViewById(R.id.upload_photo_btn).isEnabled());
        String form = backend.requests("/MobileFileUpload.ashx").get(0).body;
        assertTrue(form.contains("landlordunit"));
        // The upload form carries the folder name and the resize spec for the two thumbnail sizes.
        assertTrue(form.contains("s,210,210,Cut|m,500,500,Cut"));

        screen.findViewById(R.id.header_right).performClick();
        // Saving finishes the page and starts HousePostNavActivity, so the save request can be
        // read once isFinishing is true.
        waitFor(screen::isFinishing);
        JsonObject sent = JsonParser.parseString(backend.requests(SAVE).get(0).body).getAsJsonObject();
        assertEquals("u-9", sent.get("houseUnitId").getAsString());
        JsonArray images = sent.getAsJsonArray("houseImages");
        // Six served photos plus the uploaded one make seven; the new photo is last, at index 6,
        // and carries a server url rather than the local file path.
        assertEquals(7, images.size());
        JsonObject added = images.get(6).getAsJsonObject();
        assertEquals("/landlordunit/new.jpg", added.get("pictureURL").getAsString());
        assertEquals(com.syvero.house.publish.post.v.activity.HousePostNavActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCoverLabelGoesWithAPhotoDraggedToTheFirstPlace() throws Exception {
        RecyclerView grid = (RecyclerView) open().findViewById(R.id.upload_photo_recyclerView);
        // as a drag of the second photo onto the first moves it
        ((PhotoAdapter) grid.getAdapter()).moveItem(2, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The move changes which cells are bound, so the grid is laid out again before its holders
        // are read.
        layOut(grid);
        assertEquals("/landlordunit/p1.jpg", ((HouseImageModel) grid.findViewHolderForAdapterPosition(1).itemView.getTag()).pictureURL);
        // Only the cell now in the first photo position shows the cover label; the photo moved
        // down hides it.
        assertEquals(View.VISIBLE, label(grid, 1).getVisibility());
        assertEquals("封面", label(grid, 1).getText().toString());
        assertEquals(View.GONE, label(grid, 2).getVisibility());
    }

    /** The label (cover, failed) of the photo cell at the position. */
    private static TextView label(RecyclerView grid, int position) {
        // The label is the fourth child of the cell's root view, so changing the child order of
        // the cell layout breaks this lookup.
        return (TextView) ((ViewGroup) grid.findViewHolderForAdapterPosition(position).itemView).getChildAt(3);
    }

    @Test
    public void deletingBelowTheMinimumIsNotSaved() throws Exception {
        HouseUploadPhotosActivity screen = open();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.upload_photo_recyclerView);
        // Edit mode makes a tap select a cell instead of opening the editor, and the remove button
        // counts the selected photos.
        screen.findViewById(R.id.upload_edit_photo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView remove = (TextView) screen.findViewById(R.id.upload_edit_remove_photo_btn);
        assertEquals("删除(1)", remove.getText().toString());
        remove.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing one of eight cells leaves seven, that is five photos, below the minimum of six
        // named in the toast.
        assertEquals(7, grid.getAdapter().getItemCount());
        layOut(grid);

        // The save is refused with a toast: the page stays open and no save request is recorded.
        screen.findViewById(R.id.header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("照片数量需要在6-50之间，目前尚未达标哟", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(backend.requests(SAVE).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPhotoOpenedInTheEditorKeepsItsCaption() throws Exception {
        HouseUploadPhotosActivity screen = open();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.upload_photo_recyclerView);
        // Outside edit mode, tapping the cell at position 2 starts the editor, which is then built
        // from the started intent.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        HouseUploadPhotoEditActivity editor = Robolectric.buildActivity(HouseUploadPhotoEditActivity.class, edit).setup().get();

        ArrayList<View> done = new ArrayList<>();
        // The done button is found by its text, since the test has no id for it.
        editor.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        ArrayList<HouseImageModel> photos = (ArrayList<HouseImageModel>) shadowOf(editor).getResultIntent().getSerializableExtra("photoList");
        // The result list has no leading cell, so index 1 is the photo tapped at grid position 2.
        assertEquals("room 1", photos.get(1).pictureExplain);
    }
}
