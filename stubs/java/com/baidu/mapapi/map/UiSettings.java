package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map's gesture settings (outside code with native parts, not served): it
 * keeps whether the user's gestures move the map.
 */
public class UiSettings {

    private boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
