package com.raltalia.android.shortrent.manager;

import static org.junit.Assert.assertEquals;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide room search filter. Choosing a city (from the bundled city list) sets the
 * filter's city, resets the district, tells the listeners, and is remembered: the next start's
 * filter searches in it again.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {

    @Test
    public void theChosenCityDrivesTheFilterAndIsRememberedForTheNextStart() {
        FilterManager filters = MayiApplication.getInstance().getFilterManager();
        final List<String> updates = new ArrayList<String>();
        // the manager holds its listeners weakly: the test keeps this one until it is done
        FilterManager.FilterManagerListener listener = new FilterManager.FilterManagerListener() {
            @Override
            public void onFilterDidUpdated(FilterManager manager, RoomSearchFilter filter) {
                updates.add(filter.getCityPinyin());
            }

            @Override
            public void onFilterDidOutOfDate(FilterManager manager, RoomSearchFilter filter) {
            }

            @Override
            public void onFilterDateUpdated(FilterManager manager, RoomSearchFilter filter) {
            }
        };
        filters.addFilterListener(listener);

        City xiamen = filters.getStore().getCityByName("厦门");
        filters.setLastCity(xiamen);
        filters.updateFilterWithCity(xiamen);

        assertEquals("xiamen", filters.getSearchFilter().getCityPinyin());
        assertEquals(-1, filters.getSearchFilter().getDistrictInfo().getDistrictId());
        assertEquals(1, updates.size());
        filters.removeFilterListener(listener);

        FilterManager nextStart = new FilterManager();
        assertEquals(9, nextStart.getLastCity().getCityId());
        assertEquals("xiamen", nextStart.getSearchFilter().getCityPinyin());
    }
}
