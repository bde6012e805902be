package com.baidu.location;

/**
 * Stand-in for the Baidu location callback (outside code).
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation location) {
    }
}
