/*
 * Opens HouseCalendarActivity by a route carrying idList=7,8 and checks that the list has one row
 * per id. It then checks that tapping a row starts ProductInventoryActivity with that row's id as
 * unitId.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The route calendarTab lists the houses of its idList; a house opens its inventory
 * (ProductInventoryActivityTest opens it through its route pms_publish_inventory).
 */
@RunWith(RobolectricTestRunner.class)
public class HouseCalendarActivityTest {

    @Test
    public void theCalendarListsTheHousesAndOpensTheirInventory() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Routers.open(app, "syvero://calendarTab?idList=7,8"));
        Intent started = shadowOf(app).getNextStartedActivity();
        HouseCalendarActivity calendar = Robolectric.buildActivity(HouseCalendarActivity.class, started).setup().get();
        // The list is the first view inside the content frame.
        ListView list = (ListView) ((android.view.ViewGroup) calendar.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());

        // Rows follow the idList order, so row 1 carries id 8.
        shadowOf(list).performItemClick(1);
        Intent inventory = shadowOf(calendar).getNextStartedActivity();
        assertEquals(ProductInventoryActivity.class.getName(), inventory.getComponent().getClassName());
        assertEquals(8L, inventory.getLongExtra("unitId", 0));
    }
}
