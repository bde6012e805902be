/*
 * Stand-in for Flipper's FlipperConnection (the Flipper desktop debugger's client is not served):
 * the link to the desktop, on which a plugin receives requests by method name and pushes data.
 */
package com.facebook.flipper.core;

public interface FlipperConnection {

    void send(String method, FlipperArray params);

    void send(String method, FlipperObject params);

    void receive(String method, FlipperReceiver receiver);
}
