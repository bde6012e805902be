/*
 * Checks that RoomAllListAdapter builds a row for a room passed to setRoomItems while the static
 * OnLineRoomListFragment.roomListModel is null, and that the row keeps that very RoomSimpleInfo
 * object.
 */
package com.raltalia.landlord.pages.roomlist.total.data;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.roomlist.OnLineRoomListFragment;
import com.raltalia.landlord.pages.roomlist.total.view.RoomAllListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows of the landlord's list of all rooms. */
@RunWith(RobolectricTestRunner.class)
public class RoomAllListAdapterTest {

    @Test
    public void roomsGivenToAnAdapterWithoutTheSharedModelGetTheirRows() {
        // Cleared so that the adapter runs without the shared model.
        OnLineRoomListFragment.roomListModel = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MayiApplication.pushStack(activity);
        RoomAllListAdapter adapter = new RoomAllListAdapter(activity);
        RoomSimpleInfo room = new RoomSimpleInfo();
        room.setRoomId(88);
        room.setName("西湖边两居室");
        room.setShowAddress("杭州西湖区");
        adapter.setRoomItems(new RoomSimpleInfo[] {room});
        // A null convertView makes the adapter inflate a fresh row; the FrameLayout serves as its
        // parent for layout params.
        RoomAllListView row = (RoomAllListView) adapter.getView(0, null, new FrameLayout(activity));
        // assertSame checks identity, not equal content.
        assertSame(room, row.roomInfo);
    }
}
