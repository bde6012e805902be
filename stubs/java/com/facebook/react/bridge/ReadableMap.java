// Stand-in for com.facebook.react.bridge.ReadableMap (React Native / Ctrip CRN): the argument map
// that a CRN page hands a native plugin. JS numbers are doubles.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {

    boolean hasKey(String name);

    String getString(String name);

    double getDouble(String name);

    int getInt(String name);

    boolean getBoolean(String name);

    HashMap<String, Object> toHashMap();
}
