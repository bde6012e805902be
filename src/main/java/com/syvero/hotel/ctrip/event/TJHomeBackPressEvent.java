package com.syvero.hotel.ctrip.event;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

/**
 * Hands the back key to the CRN home page, which answers through its own event.
 */
public class TJHomeBackPressEvent {
    public static final String EVENT = "BnbHomeBackPress";

    public static void onHomeBackPress() {
        CtripEventCenter.getInstance().sendMessage(EVENT, null);
    }
}
