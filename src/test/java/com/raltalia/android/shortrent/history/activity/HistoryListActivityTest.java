package com.raltalia.android.shortrent.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A viewed room is kept in the local history; the history page lists it, and the close
 * button of the title bar clears the history.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {

    @Test
    public void listsTheViewedRoomAndClearsTheHistory() {
        // what a room list does when a room is opened (saveHistory)
        RoomSimpleInfo viewed = new RoomSimpleInfo();
        viewed.setRoomId(701);
        viewed.setTitle("西湖南线一居室");
        viewed.setDayPrice(25800);
        MayiApplication.getInstance().getHistoryManager().addHistory(viewed);

        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertNotNull(ScreenViews.withText(list, "西湖南线一居室"));

        activity.findViewById(R.id.iv_navigation_right).performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_empty_layout).getVisibility());
        assertEquals(0, MayiApplication.getInstance().getHistoryManager().getHistoryDao().queryHistory().size());
    }
}
