package com.syvero.hotel.ctrip.event;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

/**
 * Tells the CRN video feed that its tab was pressed (again), so it can play or refresh.
 */
public class TJVideoFeedPressEvent {
    public static final String EVENT = "BnbVideoFeedTabPress";

    public static void onVideoFeedPress() {
        CtripEventCenter.getInstance().sendMessage(EVENT, null);
    }
}
