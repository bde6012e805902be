/*
 * Stand-in for Flipper's FlipperReceiver (the Flipper desktop debugger's client is not served):
 * handles one request from the desktop.
 */
package com.facebook.flipper.core;

public interface FlipperReceiver {

    void onReceive(FlipperObject params, FlipperResponder responder) throws Exception;
}
