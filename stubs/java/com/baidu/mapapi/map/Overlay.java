package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for a Baidu map overlay (outside code, not served): something added to the map, with
 * the extra data its owner attaches.
 */
public class Overlay {

    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
