package com.syvero.hotel.ctrip.router;

import com.syvero.hotel.ctrip.SyveroRNBaseActivity;

/**
 * The screen of the "createOrder/calendar" route (syvero://createOrder/calendar?houseid=...&
 * productId=...&cityId=...&peopleCount=...&showMonth=...): the dates of a new booking are picked on
 * a CRN calendar page of the booking module; this screen hosts it with the route's parameters.
 */
public class OrderCalendarBridgeActivity extends SyveroRNBaseActivity {

    @Override
    protected String crnUrl() {
        return crnUrl("rn_booking", "OrderCalendar");
    }
}
