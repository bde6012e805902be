package com.hyphenate;

/**
 * Stand-in for the HuanXin IM SDK's connection listener (outside code).
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
