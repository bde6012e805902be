package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HuanXin IM chat manager (outside code). No IM server is reachable: a message
 * handed over is kept in the sent list and ends as FAIL.
 */
public class EMChatManager {

    private final List<EMMessage> sent = new ArrayList<EMMessage>();

    EMChatManager() {
    }

    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        sent.add(message);
        message.setStatus(EMMessage.Status.FAIL);
    }

    /** The messages handed to sendMessage, oldest first. */
    public List<EMMessage> getSentMessages() {
        return sent;
    }
}
