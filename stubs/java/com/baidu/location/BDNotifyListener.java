package com.baidu.location;

/**
 * Stand-in for the Baidu location proximity callback (outside code): never called here.
 */
public abstract class BDNotifyListener {

    public void onNotify(BDLocation location, float distance) {
    }
}
