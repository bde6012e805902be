package com.hyphenate;

/**
 * Stand-in for the HuanXin IM SDK's conversation list listener (outside code).
 */
public interface EMConversationListener {

    void onCoversationUpdate();
}
