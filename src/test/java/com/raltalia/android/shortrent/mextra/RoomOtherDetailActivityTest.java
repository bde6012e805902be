/*
 * Opens the room detail for room 88, waits for the app to handle the room answer, then clicks the
 * about-room button and takes the intent that the click started. That intent is used unchanged to
 * build RoomOtherDetailActivity, so the extras the detail screen put on it are what the sub-page
 * renders. The assertions cover the title, the visibility of the about-room line and the two
 * description texts served for the room.
 */
package com.raltalia.android.shortrent.mextra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On the room detail, "about this room" opens the room's sub-page, which shows the
 * description the room API served for the room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOtherDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(RoomOtherDetailActivityTest.class);

    @Test
    public void aboutThisRoomShowsTheServedDescription() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        intent.putExtra("room_id", 88L);
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/88");

        detail.findViewById(R.id.btn_about_room).performClick();
        // Robolectric records the started intent instead of launching it, so the sub-page must be
        // built by hand from it.
        Intent about = shadowOf(detail).getNextStartedActivity();
        assertEquals(RoomOtherDetailActivity.class.getName(), about.getComponent().getClassName());
        // Building from the recorded intent keeps the extras exactly as the detail screen set
        // them.
        RoomOtherDetailActivity page = Robolectric.buildActivity(RoomOtherDetailActivity.class, about).setup().get();

        assertEquals("关于此房源", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.about_room_line).getVisibility());
        assertEquals("推窗见湖", ((TextView) page.findViewById(R.id.room_desc)).getText().toString());
        assertEquals("地铁1号线", ((TextView) page.findViewById(R.id.jiaotong_desc)).getText().toString());
    }
}
