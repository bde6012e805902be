/*
 * Drives the address pickers as four activities under Robolectric against a recording HTTP stub,
 * then reads the picks back from the draft held by the application singleton. Each screen is built
 * from the intent the one before it started, so the steps must run in this order, because every
 * intent carries the previous choice. Lists that come from the stub are polled for. The city and
 * street rows are tapped at once, so they must be on screen as soon as setup returns.
 */
package com.raltalia.landlord.pages.room.add.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The landlord picks where the listing is: province, city, area and street, each list from
 * the server or from the one before; the picks land in the listing's draft address.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAddSelectProvinceTest {

    private BackendStub backend;
    private LSubmitRoomInfo draft;

    @Before
    public void setUp() throws Exception {
        // The stub answers from a fixture directory named after this class and keeps the requests
        // it gets, which the tests read back through requests(path).
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomAddSelectProvinceTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // The draft needs a non-null base-info object, since the screens fill its address fields
        // and the assertions read them from there.
        draft = new LSubmitRoomInfo();
        draft.setRoomBaseInfo(new LRoomBaseInfo());
        MayiApplication.getInstance().setTempSubmitRoomInfo(draft);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the argument, or
     * null if none does, so partial matches never count.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The click listener may sit on a container rather than on the text view, so the walk
        // climbs until a view has one. A missing text, or a row with no clickable ancestor, ends
        // in an exception rather than an assertion failure.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to ten seconds. Each round idles the main looper so responses posted to the
        // UI thread are handled, then sleeps 10 ms to let background work go on. A condition that
        // is already true returns without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void provinceCityAreaAndStreetGoIntoTheDraft() throws Exception {
        final RoomAddSelectProvince provinces = Robolectric.buildActivity(RoomAddSelectProvince.class).setup().get();
        waitFor(() -> find(provinces.getWindow().getDecorView(), "浙江") != null);
        tapRow(provinces, "浙江");
        Intent toCities = shadowOf(provinces).getNextStartedActivity();
        assertEquals(RoomAddSelectCity.class.getName(), toCities.getComponent().getClassName());

        RoomAddSelectCity cities = Robolectric.buildActivity(RoomAddSelectCity.class, toCities).setup().get();
        tapRow(cities, "杭州");
        Intent toAreas = shadowOf(cities).getNextStartedActivity();
        assertEquals(1101L, toAreas.getLongExtra("cityId", -1));

        final RoomAddSelectArea areas = Robolectric.buildActivity(RoomAddSelectArea.class, toAreas).setup().get();
        waitFor(() -> find(areas.getWindow().getDecorView(), "西湖区") != null);
        // The city id is accepted in either the body or the query string of the first area
        // request.
        assertTrue(backend.requests("/api/basic/areaList").get(0).body.contains("1101")
                || backend.requests("/api/basic/areaList").get(0).query.contains("cityId=1101"));
        tapRow(areas, "西湖区");
        Intent toStreets = shadowOf(areas).getNextStartedActivity();
        RoomAddSelectStreet streets = Robolectric.buildActivity(RoomAddSelectStreet.class, toStreets).setup().get();
        tapRow(streets, "北山街道");

        LRoomBaseInfo address = MayiApplication.getInstance().getTempSubmitRoomInfo().getRoomBaseInfo();
        assertEquals("浙江", address.getProvinceName());
        assertEquals(11, address.getProvinceId());
        assertEquals("杭州", address.getCityName());
        assertEquals("西湖区", address.getAreaName());
        assertEquals("北山街道", address.getStreetName());
        // The street id and coordinates come with the picked street row, and the latitude is
        // compared within 0.0001 because it is a double.
        assertEquals(11010101L, address.getStreetId());
        assertEquals(30.26, address.getLatitude(), 0.0001);
        assertTrue(streets.isFinishing());
    }

    @Test
    public void aProvinceWithoutCitiesSaysSo() throws Exception {
        final RoomAddSelectProvince provinces = Robolectric.buildActivity(RoomAddSelectProvince.class).setup().get();
        waitFor(() -> find(provinces.getWindow().getDecorView(), "海南") != null);
        tapRow(provinces, "海南");

        assertEquals("暂时未提供其他城市", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(provinces).getNextStartedActivity());
        // Even with no city to go to, the province name is already stored in the draft, read here
        // through the field set in setUp.
        assertEquals("海南", draft.getRoomBaseInfo().getProvinceName());
    }
}
