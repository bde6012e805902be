package com.syvero.hotel.ctrip.router;

import com.syvero.hotel.ctrip.SyveroRNBaseActivity;

/**
 * The screen of the "crn/chat" route (syvero://crn/chat?hotelId=...&houseId=...): the chat with the
 * host of a house is a CRN page; this screen hosts it with the route's parameters.
 */
public class ChatBridgeActivity extends SyveroRNBaseActivity {

    @Override
    protected String crnUrl() {
        return crnUrl("rn_im", "Chat");
    }
}
