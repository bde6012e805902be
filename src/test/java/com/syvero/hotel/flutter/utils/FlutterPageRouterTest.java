/*
 * Checks FlutterPageRouter's two ways of opening a page from a plain started Activity.
 * openHotelInfoByUrl starts the Flutter host and puts the page's link, with only its non-empty
 * arguments as query parameters, in the Routers raw URL extra. openSchemeByUrl opens a native
 * screen for a link that a native route takes. It sends a Flutter page path to the host with the
 * params map folded into its link, and returns false for an empty link.
 */
package com.syvero.hotel.flutter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.business.profile.AccountSecurityActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The Flutter page router opens a Flutter page in the Flutter host (its parameters in the
 * page's link) and a link that a native route takes on that native screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPageRouterTest {

    private Activity start;

    @Before
    public void setUp() {
        start = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void hotelInfoOpensInTheFlutterHostWithTheGivenParameters() {
        // A null and an empty argument sit among the given ones; both have to be left out of the
        // link instead of being written as empty values.
        FlutterPageRouter.openHotelInfoByUrl(start, "12", null, "2026-01-02", "", "chat-5");

        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(SyveroFlutterMainFragmentActivity.class.getName(), open.getComponent().getClassName());
        // Routers.KEY_RAW_URL holds the whole link, which the host reads its page and parameters
        // from.
        Uri link = Uri.parse(open.getStringExtra(Routers.KEY_RAW_URL));
        assertEquals("12", link.getQueryParameter("id"));
        assertEquals("2026-01-02", link.getQueryParameter("startDate"));
        assertEquals("chat-5", link.getQueryParameter("chatId"));
        assertNull("empty values are left out", link.getQueryParameter("endDate"));
        assertNull(link.getQueryParameter("unitId"));

        SyveroFlutterMainFragmentActivity host =
                Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, open).setup().get();
        TextView page = (TextView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // The host, built from the same intent, shows the page path it took from that intent, and
        // this must be HOTEL_INFO_PAGE_URL.
        assertEquals(FlutterPageRouter.HOTEL_INFO_PAGE_URL, page.getText().toString());
    }

    @Test
    public void aNativeRouteOpensItsScreenAndAnythingElseTheFlutterPage() {
        assertTrue(FlutterPageRouter.openSchemeByUrl(start, "syvero://accountsAndSecurity", null));
        assertEquals(AccountSecurityActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        // This path goes to the Flutter host, and the params map is carried in its link.
        assertTrue(FlutterPageRouter.openSchemeByUrl(start, FlutterPageRouter.FLUTTER_ROUTER_LANDLORD_LEVEL_URL, params));
        Intent flutter = shadowOf(start).getNextStartedActivity();
        // The container extra is the page path, unchanged.
        assertEquals(FlutterPageRouter.FLUTTER_ROUTER_LANDLORD_LEVEL_URL, flutter.getStringExtra("container"));
        // The integer 3 from the map appears in the link as the string "3".
        assertEquals("3", Uri.parse(flutter.getStringExtra(Routers.KEY_RAW_URL)).getQueryParameter("level"));

        // An empty link returns false and starts nothing.
        assertFalse(FlutterPageRouter.openSchemeByUrl(start, "", params));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void aRouteLinkOnTheAppsHostOpensItsNativeScreen() {
        assertTrue(FlutterPageRouter.openSchemeByUrl(start, "hostapp://com.syvero.project/accountsAndSecurity", null));
        assertEquals(AccountSecurityActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
