/*
 * Registers the route "pmsorder/roomstatus" to RoomStatusActivity in the Routers table, passing an
 * ExtraTypes with its transfer set to null.
 */
package com.github.mzule.activityrouter.router;

import com.syvero.pms.order.activity.RoomStatusActivity;

@SuppressWarnings("all")
public final class RouterMapping_pmsorder {
    public static final void map() {
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Routers.map("pmsorder/roomstatus",RoomStatusActivity.class, null,extraTypes);

    }
}
