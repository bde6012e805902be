/*
 * Builds an order summary from JSON that has an id and a state alias but no room fields. It
 * expects the id to be read as given and the room id to fall back to 0 rather than the parse
 * failing.
 */
package com.raltalia.android.shortrent.api.order;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order summary read from the order list's JSON. */
@RunWith(RobolectricTestRunner.class)
public class OrderSimpleInfoTest {

    @Test
    public void orderWithoutRoomIsStillRead() throws Exception {
        OrderSimpleInfo order = new OrderSimpleInfo(new JSONObject("{\"id\":42,\"stateAlias\":\"待入住\"}"));
        assertEquals(42, order.getId());
        assertEquals(0, order.getRoomId());
    }
}
