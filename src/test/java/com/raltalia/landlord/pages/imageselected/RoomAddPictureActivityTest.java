/*
 * Runs the listing's photo step with real files in the emulated pictures folder and a stub backend
 * that accepts uploads. A test writes a JPEG of a chosen size and opens the photo step. It follows
 * the recorded intents through the album to the full-screen viewer and acts there. Results then
 * show in the static list RoomAddPictureActivity.imgItems and in the LSubmitRoomInfo the
 * application holds. Uploads finish some time after the viewer closes, so the first test polls
 * with waitFor while idling the main looper. The last test instead seeds the room with two server
 * photos and deletes one in ShowImagesActivity.
 */
package com.raltalia.landlord.pages.imageselected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.pages.imageselected.view.SelectUploadItemView;
import com.raltalia.landlord.pages.room.add.activity.RoomAddPictureActivity;
import com.raltalia.landlord.pages.picture.ShowImagesActivity;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;
import com.raltalia.landlord.pages.room.add.bean.LRoomPictureInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendStub;

/**
 * The photo step of a listing: the landlord adds a photo to his listing from the phone's
 * album, looks at it full screen, picks it there, and the photo is uploaded and kept as the cover.
 * A photo too small for the listing can't be picked. A room's photo opens full screen, where it
 * can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAddPictureActivityTest {

    private BackendStub backend;
    private LSubmitRoomInfo room;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomAddPictureActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // The room is marked as newly created and stored on the application, where the photo step
        // reads it and where the cover is written back.
        room = new LSubmitRoomInfo();
        room.setIsOnLine(LSubmitRoomInfo.RoomEnum.newcreate);
        MayiApplication.getInstance().setSubmitRoomInfo(room);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A photo in the phone's pictures folder, noise so that it stays large once compressed. */
    private static File photo(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same pixels on every run; nextInt(0xFFFFFF) yields colours from 0
        // up to 0xFFFFFE.
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(dir, name);
        // The file's absolute path is what the photo step later keeps as the item's local path.
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 seconds, running posted main-thread work and sleeping 10 ms between
        // checks; the final call fails with the timed-out message if the condition never held.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** From the photo step to the full-screen viewer of the album's first picture. */
    private CommentShowImagesActivity openFirstPicture(RoomAddPictureActivity step) {
        GridView grid = (GridView) step.findViewById(R.id.gv_room_pictures);
        // Position imgItems.size() is the tile just past the existing photos, which opens the
        // album; with no photos that is position 0.
        grid.performItemClick(null, RoomAddPictureActivity.imgItems.size(), 0);
        Intent toAlbum = shadowOf(step).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        GridView pictures = (GridView) album.findViewById(R.id.gv_album);
        // Exactly one picture is expected: the album must list only the file the test wrote, so
        // stray files in the folder would break this.
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 0, 0);
        Intent toViewer = shadowOf(album).getNextStartedActivity();
        // The viewer is built from the intent the album recorded, which carries the chosen
        // picture.
        return Robolectric.buildActivity(CommentShowImagesActivity.class, toViewer).setup().get();
    }

    @Test
    public void aPhotoPickedFullScreenIsUploadedAndBecomesTheCover() throws Exception {
        // 1000×700 is above the 800×600 minimum, so the picture can be picked.
        File file = photo("room1.jpg", 1000, 700);
        final RoomAddPictureActivity step = Robolectric.buildActivity(RoomAddPictureActivity.class).setup().get();
        CommentShowImagesActivity viewer = openFirstPicture(step);
        viewer.findViewById(R.id.iv_show_images_select).performClick();
        // The select icon's tag records which drawable it shows; green marks a picked photo.
        assertEquals(R.drawable.pictures_selected_green, viewer.findViewById(R.id.iv_show_images_select).getTag());
        viewer.findViewById(R.id.tv_show_images_confirm).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        // The upload state changes after the viewer closes; the wait ends when the single item
        // reports STATE_UPLOAD_SUCCESS.
        waitFor(() -> RoomAddPictureActivity.imgItems.size() == 1
                && RoomAddPictureActivity.imgItems.get(0).getUploadState() == SelectUploadItemView.STATE_UPLOAD_SUCCESS);
        assertEquals(file.getAbsolutePath(), RoomAddPictureActivity.imgItems.get(0).getLocalPath());
        assertEquals(1, backend.requests("/api/image/uploadImage").size());

        // The right title button stores the uploaded picture as the room's cover and closes the
        // step; id 7001 and the URL come from the stub's upload answer.
        step.findViewById(R.id.tvButnRight).performClick();
        LImageItem cover = room.getRoomPictureInfo().getCoverImageUrl();
        assertEquals(7001, cover.getId());
        assertEquals("http://127.0.0.1/img/7001_s.jpg", cover.getImageUrl());
        assertTrue(step.isFinishing());
    }

    @Test
    public void aPhotoUnder800By600CantBePicked() throws Exception {
        // 640×480 is below 800×600 on both sides, so picking is refused.
        photo("small.jpg", 640, 480);
        RoomAddPictureActivity step = Robolectric.buildActivity(RoomAddPictureActivity.class).setup().get();
        CommentShowImagesActivity viewer = openFirstPicture(step);
        viewer.findViewById(R.id.iv_show_images_select).performClick();

        assertEquals("照片须大于800*600像素", ShadowToast.getTextOfLatestToast());
        // A refused picture does not enter the viewer's static selection.
        assertTrue(CommentShowImagesActivity.mSelectedImage.isEmpty());
        assertEquals(R.drawable.browse_unselected, viewer.findViewById(R.id.iv_show_images_select).getTag());
    }

    @Test
    public void aRoomPhotoOpensFullScreenAndCanBeDeletedThere() throws Exception {
        LImageItem[] photos = new LImageItem[2];
        for (int i = 0; i < 2; i++) {
            photos[i] = new LImageItem();
            photos[i].setId(801 + i);
            // The full-size URLs point at the stub's port, so the viewer can load them.
            photos[i].setImageMaxUrl("http://127.0.0.1:" + backend.port() + "/pic/room" + i + ".png");
        }
        LRoomPictureInfo pictures = new LRoomPictureInfo();
        pictures.setImageUrls(photos);
        room.setRoomPictureInfo(pictures);
        RoomAddPictureActivity step = Robolectric.buildActivity(RoomAddPictureActivity.class).setup().get();
        ((GridView) step.findViewById(R.id.gv_room_pictures)).performItemClick(null, 1, 1);
        Intent toViewer = shadowOf(step).getNextStartedActivity();
        ShowImagesActivity viewer = Robolectric.buildActivity(ShowImagesActivity.class, toViewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 2/2 shows that the viewer opened on the second of two photos.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.detail_image_title_text)).getText().toString());
        ViewGroup pages = (ViewGroup) viewer.findViewById(R.id.flip_image_layout);
        assertTrue(pages.isShown());
        View page = pages.getChildAt(1);
        assertTrue(page.findViewById(R.id.friends_home_image_show).isShown());
        page.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RoomAddPictureActivity.imgItems.size());
        assertEquals(801, RoomAddPictureActivity.imgItems.get(0).getId());
    }
}
