package com.syvero.hotel.ctrip.router;

import com.syvero.hotel.ctrip.SyveroRNBaseActivity;

/**
 * The screen of the "message/newscenter" route (the message box of the home menu and the splash
 * ad): the message centre is a CRN page; this screen hosts it.
 */
public class MessageCenterBridgeActivity extends SyveroRNBaseActivity {

    @Override
    protected String crnUrl() {
        return crnUrl("rn_im", "MessageCenter");
    }
}
