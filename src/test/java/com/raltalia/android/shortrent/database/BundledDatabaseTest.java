/*
 * Exercises the four local stores against the app's bundled and copied databases. FilterStore
 * answers city and district lookups. LocationDao works on the location database, which must first
 * be copied from the assets into the app's sql folder. HistoryManager keeps viewed room ids in the
 * app's ORMLite tables. DBManager serves the address lists the filter pages read. Each test checks
 * both a hit and a miss, such as an unknown pinyin, city id or room id.
 */
package com.raltalia.android.shortrent.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.AssetsDatabaseManager;
import com.raltalia.android.shortrent.manager.DBManager;
import com.raltalia.android.shortrent.manager.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * The local databases. The bundled city database answers the city lookups, the location
 * database copied from the assets keeps a city's JSON, and the app's ORMLite tables keep the rooms
 * the user looked at.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledDatabaseTest {

    /**
     * The Robolectric application context is shared by all stores below; each test builds its own
     * store on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bundledCityDatabaseAnswersTheCityLookups() {
        FilterStore store = new FilterStore(context);

        City shanghai = store.getCityByPinyin("shanghai");
        assertEquals("上海", shanghai.getCityName());
        // Shanghai has exactly three districts in the bundled data.
        assertEquals(3, store.getDistrictsByCityPinyin("shanghai").size());
        List<String> hot = new ArrayList<String>();
        for (City c : store.getHotCities()) {
            hot.add(c.getCityName());
        }
        assertTrue(hot.contains("北京") && hot.contains("三亚"));
        assertEquals("beijing", store.getCitiesWithFirstLetter("b").get(0).getPinyin());
        // An unknown pinyin gives null rather than an exception.
        assertNull(store.getCityByPinyin("nowhere"));
    }

    @Test
    public void locationDatabaseKeepsOneJsonPerCity() {
        // initManager must run before getManager, which the next line relies on.
        AssetsDatabaseManager.initManager(context);
        String path = context.getDir("sql", 0).getAbsolutePath() + File.separator + "shortrent-location.db";
        // The copy must succeed before LocationDao is built, since the DAO reads the database at
        // this path.
        assertTrue(AssetsDatabaseManager.getManager().copyAssetsToFilesystem("shortrent-location.db", path));

        LocationDao dao = new LocationDao(context);
        assertFalse(dao.checkCity("12"));
        dao.saveLocationInfo("12", "{\"v\":1}");
        // Saving and then updating the same city id leaves one row holding the later JSON, which
        // the asserts below check.
        dao.updateLocationJson("12", "{\"v\":2}");

        assertTrue(dao.checkCity("12"));
        assertEquals("{\"v\":2}", dao.getLocationJson("12"));
        // A city never saved gives null, not an empty string.
        assertNull(dao.getLocationJson("2"));
    }

    @Test
    public void historyRemembersTheRoomsLookedAt() {
        // A new DatabaseHelper over the same context opens the app's ORMLite tables.
        HistoryManager history = new HistoryManager(context, new DatabaseHelper(context));
        RoomSimpleInfo room = new RoomSimpleInfo();
        room.setRoomId(850105L);

        assertFalse(history.isRoomInHistory(850105L));
        history.addHistory(room);

        assertTrue(history.isRoomInHistory(850105L));
        // Only the added room id is found; id 1 was never added.
        assertFalse(history.isRoomInHistory(1L));
    }

    @Test
    public void startCopiesTheBundledAddressDatabaseForTheFilterLookups() {
        // MayiApplication's start copied mayi.db (DBManager.saveDB); the filter pages read it.
        assertEquals(Arrays.asList("不限", "朝阳区", "海淀区", "东城区", "西城区"), Arrays.asList(DBManager.getCityAreaById("12")));
        // City 12 has two business districts, in this order.
        assertEquals(Arrays.asList("三里屯", "国贸"), Arrays.asList(DBManager.getCbdByCityId("12")));
        assertEquals("39.9335,116.4550", DBManager.getFileterLocationBymark(0));
        // District name to id lookup: 朝阳区 maps to 101.
        assertEquals(101, DBManager.getDistrictIdByCityName("朝阳区"));
        // An unknown city id still yields the leading 不限 entry and nothing else.
        assertEquals(Arrays.asList("不限"), Arrays.asList(DBManager.getCityAreaById("99")));
    }
}
