/*
 * Feeds the lease step's result back into InsuranceRoomAddActivity, deletes one photo by
 * broadcast, and reads the photos it passes when the lease step opens again. The photo list
 * returns through receiveResult as the result of the recorded started activity, and the main
 * looper is idled so the broadcast is handled before the second open.
 */
package com.raltalia.landlord.pages.insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

/** The room step of the insurance: the photos of a leased room. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceRoomAddActivityTest {

    @Test
    public void aLeasePhotoDeletedInTheViewerLeavesTheLeasePhotos() {
        InsuranceRoomAddActivity activity = Robolectric.buildActivity(InsuranceRoomAddActivity.class).setup().get();
        ArrayList<LImageItem> picked = new ArrayList<>();
        // There are five slots: ids 11 and 12 carry URLs and -1 marks a slot without a picture; 11
        // has type 1 and all others have type 9.
        for (long id : new long[] {11, -1, -1, 12, -1}) {
            LImageItem photo = new LImageItem();
            photo.setId(id);
            photo.setType(id == 11 ? 1 : 9);
            photo.setImageMaxUrl(id > 0 ? "http://127.0.0.1/" + id + ".jpg" : null);
            picked.add(photo);
        }
        activity.findViewById(R.id.rl_room_is_lease).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("photos", picked).putExtra("startDate", new Date(1500000000000L)).putExtra("endDate", new Date(1600000000000L)));

        // The broadcast names the photo by its full-size URL, here that of photo 12.
        activity.sendBroadcast(new Intent("com.raltalia.landlord.delete_photo")
                .putExtra("maxurl", "http://127.0.0.1/12.jpg").putExtra("from", 2));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_room_is_lease).performClick();

        @SuppressWarnings("unchecked")
        ArrayList<LImageItem> photos = (ArrayList<LImageItem>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("photos");
        ArrayList<Long> ids = new ArrayList<>();
        for (LImageItem photo : photos) {
            // A null slot is recorded as 0 so that it shows in the list.
            ids.add(photo == null ? 0 : photo.getId());
        }
        // Photo 12 is gone, the list still has five entries, and the last one is null.
        assertEquals("[11, -1, -1, -1, 0]", ids.toString());
    }
}
