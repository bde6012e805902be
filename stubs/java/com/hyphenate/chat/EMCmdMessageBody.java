package com.hyphenate.chat;

/**
 * Stand-in for a HuanXin IM command body (outside code): an action name.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
