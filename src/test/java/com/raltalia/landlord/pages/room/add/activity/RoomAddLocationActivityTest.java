/*
 * One test puts an online room with a full base address on the application singleton and opens
 * RoomAddLocationActivity. It edits the street field, taps the location row, presses back and
 * chooses the discard option in the dialog that back opens. After the page is destroyed, the
 * room's detail address must still be the original one.
 */
package com.raltalia.landlord.pages.room.add.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The address step of a listed room. */
@RunWith(RobolectricTestRunner.class)
public class RoomAddLocationActivityTest {

    @Test
    public void discardedAddressEditsLeaveTheRoomAsItWas() {
        LRoomBaseInfo base = new LRoomBaseInfo();
        base.setCityName("北京");
        base.setDetailAddress("长安街1号");
        base.setHouseNumber("101");
        base.setLatitude("39.9");
        base.setLongitude("116.4");
        LSubmitRoomInfo room = new LSubmitRoomInfo();
        room.setIsOnLine(LSubmitRoomInfo.RoomEnum.online);
        room.setRoomBaseInfo(base);
        // Set before the activity is built, so the screen reads this room when it is created.
        MayiApplication.getInstance().setSubmitRoomInfo(room);
        ActivityController<RoomAddLocationActivity> controller = Robolectric.buildActivity(RoomAddLocationActivity.class).setup();
        RoomAddLocationActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.et_street_addr)).setText("西单2号");
        activity.findViewById(R.id.ll_location).performClick();
        activity.onBackPressed();
        // click returns true only when a view with that text was found and clicked.
        assertTrue(ScreenTexts.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃"));
        assertTrue(activity.isFinishing());
        // Running the rest of the lifecycle lets any saving done in pause, stop or destroy happen
        // before the check.
        controller.pause().stop().destroy();

        // The street typed before discarding must not have reached the shared room.
        assertEquals("长安街1号", MayiApplication.getInstance().getSubmitRoomInfo().getRoomBaseInfo().getDetailAddress());
    }
}
