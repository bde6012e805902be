package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HuanXin IM chat manager (outside code). No IM server is reachable: a message
 * handed over is kept in the sent list and in its conversation, and ends as FAIL (its status
 * callback hears the error). No message arrives from outside, so the listeners are only kept.
 */
public class EMChatManager {

    private final List<EMMessage> sent = new ArrayList<EMMessage>();
    private final Map<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMMessageListener> messageListeners = new ArrayList<EMMessageListener>();

    EMChatManager() {
    }

    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        sent.add(message);
        if (message.getUserName() != null) {
            conversationOf(message.getUserName()).addMessage(message);
        }
        message.setStatus(EMMessage.Status.FAIL);
        if (message.getMessageStatusCallback() != null) {
            message.getMessageStatusCallback().onError(EMError.USER_NOT_LOGIN, "not signed in to the IM server");
        }
    }

    /** Keeps a message in its conversation without sending it (a local record). */
    public void saveMessage(EMMessage message) {
        conversationOf(message.getUserName()).addMessage(message);
    }

    private EMConversation conversationOf(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, EMConversation.EMConversationType.Chat);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** The conversations of this process, by the other user's name. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    public boolean updateMessage(EMMessage message) {
        return true;
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /** A read receipt needs the server: it is refused. */
    public void ackMessageRead(String username, String messageId) throws HyphenateException {
        throw new HyphenateException(EMError.USER_NOT_LOGIN, "not signed in to the IM server");
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The messages handed to sendMessage, oldest first. */
    public List<EMMessage> getSentMessages() {
        return sent;
    }
}
