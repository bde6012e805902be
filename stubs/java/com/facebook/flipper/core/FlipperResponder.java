/*
 * Stand-in for Flipper's FlipperResponder (the Flipper desktop debugger's client is not served):
 * the answer to one desktop request.
 */
package com.facebook.flipper.core;

public interface FlipperResponder {

    void success(FlipperObject response);

    void success(FlipperArray response);

    void error(FlipperObject response);
}
