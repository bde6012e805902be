/*
 * The test drives the search tab end to end: it waits for the valid-city request, switches to the
 * search tab and checks the toast shown when no city is chosen. It then captures the picker's
 * for-result intent, builds CityDialogActivity from it by hand and feeds the picker's result
 * intent back to the home activity. Once the city is on the form, it clicks a room-type button and
 * the search button and checks the application's shared search filter. The static helpers find a
 * TextView by exact text, scroll a ListView until that text is rendered, and climb to the nearest
 * ancestor that handles clicks. Other tests in this package reuse findText and clickableParent.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.city.activity.CityDialogActivity;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The home search tab. Without a city the search asks for one; the city row
 * opens the city picker, whose choice comes back to the form; a room-type button and the search
 * button then start the room search with that city and room type.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule(HomeSearchFragmentTest.class);

    @Test
    public void picksACityAndStartsARoomSearch() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        backend.waitForRequest("/api/validCity");
        home.findViewById(R.id.fl_home_tab_search).performClick();
        // Switching tabs commits a fragment transaction on the main looper, so idling is what
        // makes the search form's views findable.
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.btn_search).performClick();
        // With no city chosen yet, the search button only raises this toast and starts nothing.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        // The city row opens the picker with the served hot and A-Z cities.
        home.findViewById(R.id.layout_location).performClick();
        // Robolectric does not launch the picker; it only records the for-result request, so the
        // test builds the picker from that intent itself.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CityDialogActivity.class.getName(), request.intent.getComponent().getClassName());
        CityDialogActivity picker = Robolectric.buildActivity(CityDialogActivity.class, request.intent).setup().get();
        View sanya = scrollTo((ListView) picker.findViewById(R.id.subListView), "三亚");
        assertNotNull(sanya);
        clickableParent(sanya).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // receiveResult delivers the picker's result intent to the home activity as if the picker
        // had finished, and the idle that follows lets the form update.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("三亚", ((TextView) home.findViewById(R.id.tv_current_loc)).getText().toString());

        // A two-bedroom search in the chosen city.
        home.findViewById(R.id.btn_search_3).performClick();
        home.findViewById(R.id.btn_search).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NewSearchRoomListActivity.class.getName(), started.getComponent().getClassName());
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        // The city is shown by its display name but stored in the filter by its pinyin. The
        // btn_search_3 button maps to the two-bedroom room type.
        assertEquals("sanya", filter.getCityPinyin());
        assertEquals("2居", filter.getRoomTypeInfo().getName());
    }

    /** Scrolls the list row by row, as a finger would, until a row shows the text. */
    static View scrollTo(ListView list, String text) {
        // A ListView has child views only for rows on screen, so findText cannot see a row that is
        // off screen. setSelection brings row i into view, and idling lets layout run before the
        // search. Returns null after the last row if the text never shows.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View found = findText(list, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches the view tree depth-first for a TextView whose whole text equals the string, so
     * partial matches do not count. The first match in child order wins, and null means there was
     * none.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs through View parents to the first view with a click listener, which is where
     * performClick has an effect. If no ancestor has one, the original view is returned so the
     * caller still has something to click instead of null.
     */
    static View clickableParent(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? view : v;
    }
}
