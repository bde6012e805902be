// Stand-in for com.facebook.react.bridge.Callback (React Native): the JS function that a native
// plugin answers once.
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
