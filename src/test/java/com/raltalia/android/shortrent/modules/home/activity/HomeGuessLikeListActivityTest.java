/*
 * Both tests build the guess-like list activity and wait until the backend rule has seen the
 * guessLike request. They then wait until a known room title has been bound into the pull-refresh
 * ListView before looking at the list. The first test counts the rows, climbs from that title to
 * its row in the list, fires an item click and reads the intent the activity started. The second
 * climbs the same way and checks which drawable the collect icon's background came from. Text
 * lookup uses HomeSearchFragmentTest.findText.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The guess-you-like list, opened as the home feed's guess row opens it, shows the rooms
 * the tenant API guesses; a tap on a room opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGuessLikeListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(HomeGuessLikeListActivityTest.class);

    @Test
    public void showsGuessedRoomsAndOpensOne() throws Exception {
        HomeGuessLikeListActivity page = Robolectric.buildActivity(HomeGuessLikeListActivity.class).setup().get();
        // Seeing the request is not enough, because the rows are bound only after the response is
        // handled, so the next step waits for the title itself.
        backend.waitForRequest("/api/index/guessLike");
        final ListView list = (ListView) page.findViewById(R.id.lv_pull_refresh);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeSearchFragmentTest.findText(list, "湖畔小屋") != null;
            }
        });
        // The served data holds two rooms, and ListView.getCount also counts header and footer
        // views, so both are added to the expected count. With one header and no footer, for
        // example, the list must report 3.
        assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
        View title = HomeSearchFragmentTest.findText(list, "湖畔小屋");
        View row = title;
        // performItemClick needs the list's direct child rather than the nested title TextView, so
        // the loop climbs parents until the parent is the list itself.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(RoomDetailActivity.class.getName(), started.getComponent().getClassName());
        // The room id travels as a long extra, and a default of 0 makes a missing extra fail the
        // check.
        assertEquals(501L, started.getLongExtra("room_id", 0));
    }

    @Test
    public void showsThatARoomIsCollected() throws Exception {
        HomeGuessLikeListActivity page = Robolectric.buildActivity(HomeGuessLikeListActivity.class).setup().get();
        backend.waitForRequest("/api/index/guessLike");
        final ListView list = (ListView) page.findViewById(R.id.lv_pull_refresh);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeSearchFragmentTest.findText(list, "湖畔小屋") != null;
            }
        });
        View row = HomeSearchFragmentTest.findText(list, "湖畔小屋");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        Drawable icon = row.findViewById(R.id.ivCollect).getBackground();
        assertNotNull(icon);
        // The shadow records the resource that created the drawable, so this proves the collected
        // state rather than just a non-null icon.
        assertEquals(R.drawable.btn_collected, shadowOf(icon).getCreatedFromResId());
    }
}
