/*
 * Drives the favourites activity under Robolectric in two ways. The first test checks that the
 * host fragment's child fragment shows the CRN page address, and that clicking the back view
 * finishes the activity. The second calls the calendar plugin's showCalendar function as the page
 * would, then feeds a calendar result back to the activity and reads what the callback received.
 * The plugin comes from the shared list in CRNContextConfigImpl.INSTANCE, and it answers the
 * callback only after receiveResult has delivered the result to the activity.
 */
package com.syvero.hotel.business.profile.mayi.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.business.product.HomeCalendarActivity_CRN;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;

/** The favourites screen hosts the CRN favourites page; its date filter picks dates on the native calendar. */
@RunWith(RobolectricTestRunner.class)
public class MayiCollectListActivityTest {

    /**
     * Reads the text of the first child view of the host's first child fragment; in this test that
     * text is the page address the CRN fragment was loaded with. It throws if the host has no
     * child fragment, or if that fragment's view is not a ViewGroup whose first child is a
     * TextView.
     */
    private static String crnPageShown(Fragment host) {
        Fragment crn = host.getChildFragmentManager().getFragments().get(0);
        return ((TextView) ((ViewGroup) crn.getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsTheFavouritesPageAndGoesBack() {
        MayiCollectListActivity screen = Robolectric.buildActivity(MayiCollectListActivity.class,
                new Intent()).setup().get();

        // Finds the host fragment by numeric container id; if nothing is found, the null fails
        // inside crnPageShown.
        Fragment host = screen.getSupportFragmentManager().findFragmentById(2131296987);
        assertEquals("/rn_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=favoritePage", crnPageShown(host));

        // The view with this id must finish the activity when clicked.
        screen.findViewById(2131298660).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dateFilterAnswersThePageWithThePickedDates() throws Exception {
        MayiCollectListActivity screen = Robolectric.buildActivity(MayiCollectListActivity.class,
                new Intent()).setup().get();
        // Stays null if no plugin named SyveRoCalendar is registered; if several share the name,
        // the last match wins.
        CRNPlugin calendar = null;
        for (CRNPlugin plugin : CRNContextConfigImpl.INSTANCE.getExtCRNPlugins()) {
            if (plugin.getPluginName().equals("SyveRoCalendar")) {
                calendar = plugin;
            }
        }
        // Keeps each callback call's argument array, so the test can check that the page was
        // answered exactly once.
        final List<Object[]> answers = new ArrayList<>();
        WritableNativeMap params = new WritableNativeMap();
        params.putString("checkIn", "2026-12-20");
        params.putString("checkOut", "2026-12-22");

        // callFunction must report that showCalendar was dispatched; at this point the calendar
        // activity has only been started, and the callback is still waiting for its result.
        assertTrue(CRNPluginManager.callFunction(screen, calendar, "showCalendar", params, new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args);
            }
        }));

        // The plugin must have used startActivityForResult and passed the check-in string from
        // params through as an extra.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(HomeCalendarActivity_CRN.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("2026-12-20", opened.intent.getStringExtra("HOME_CALENDAR_CHECKIN_DATE"));
        Intent picked = new Intent();
        picked.putExtra("HOME_CALENDAR_CHECKIN_DATE_CALLBACK", "2026-12-24");
        picked.putExtra("HOME_CALENDAR_CHECKOUT_DATE_CALLBACK", "2026-12-26");
        // Replays the calendar's answer for the same intent, so the activity routes the result
        // back to the plugin that started it.
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, picked);

        assertEquals(1, answers.size());
        // The first callback argument is a status map; the second holds the dates read from the
        // two callback extras set above.
        assertTrue(((ReadableMap) answers.get(0)[0]).getBoolean("status"));
        ReadableMap dates = (ReadableMap) answers.get(0)[1];
        assertEquals("2026-12-24", dates.getString("checkIn"));
        assertEquals("2026-12-26", dates.getString("checkOut"));
    }
}
