/*
 * Checks that a NewSelectUploadItemView reacts to upload-state broadcasts for its own item. The
 * tile is placed in a bare activity and given an item with local id 5. Each broadcast then carries
 * that id and a state, and the main looper is idled so the registered receiver runs before the
 * checks.
 */
package com.raltalia.landlord.pages.imageselected.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A photo tile follows the upload broadcasts of its photo. */
@RunWith(RobolectricTestRunner.class)
public class NewSelectUploadItemViewTest {

    @Test
    public void theFailedIconShowsOnlyOnceTheUploadFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewSelectUploadItemView tile = new NewSelectUploadItemView(activity);
        activity.setContentView(tile);
        LImageItem item = new LImageItem();
        item.setLocalID(5);
        tile.setImage(0, item);
        View failedIcon = tile.findViewById(R.id.iv_upload_failed);

        // State 2 leaves the tile in STATE_UPLOADING with the failed icon gone; the id is put as a
        // long, 5L.
        activity.sendBroadcast(new Intent("com.raltalia.fk.roomadd.uploadimgs").putExtra("localID", 5L).putExtra("state", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewSelectUploadItemView.STATE_UPLOADING, tile.getState());
        assertEquals(View.GONE, failedIcon.getVisibility());

        // State 4 makes the failed icon visible.
        activity.sendBroadcast(new Intent("com.raltalia.fk.roomadd.uploadimgs").putExtra("localID", 5L).putExtra("state", 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, failedIcon.getVisibility());
    }
}
