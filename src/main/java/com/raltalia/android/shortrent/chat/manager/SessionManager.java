package com.raltalia.android.shortrent.chat.manager;

import com.raltalia.android.shortrent.chat.api.ApiChatSession;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.chat.entity.ChatSession;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The sessions of the first-generation chat, newest first: kept from the chat store, brought up
 * to date by the messages that the chat manager receives and sends, with the unread counts (the
 * user whose chat is open reads his at once). Listeners hear every change.
 */
public class SessionManager implements ChatManager.ChatManagerListener {

    private final ChatManager chatManager;
    private final List<ChatSession> sessions = new ArrayList<ChatSession>();
    private final WeakHashMap<SessionListUpdateListener, Void> listeners = new WeakHashMap<SessionListUpdateListener, Void>();
    private int totalUnreadMessageCount;
    private long talkingUserId;

    public SessionManager(ChatManager chatManager) {
        this.chatManager = chatManager;
        List<ChatSession> stored = chatManager.getChatStore().loadAllSessions();
        if (stored != null) {
            sessions.addAll(stored);
        }
        for (ChatSession session : sessions) {
            totalUnreadMessageCount += session.getUnreadMessageCount();
        }
        chatManager.addListener(this);
    }

    public void addListener(SessionListUpdateListener listener) {
        listeners.put(listener, null);
    }

    public void removeListener(SessionListUpdateListener listener) {
        listeners.remove(listener);
    }

    public List<ChatSession> getAllSessions() {
        return sessions;
    }

    public ChatSession getSessionOfUser(long userId) {
        for (ChatSession session : sessions) {
            if (session.getTargetUserId() == userId) {
                return session;
            }
        }
        return null;
    }

    public void setTalkingUserId(long userId) {
        this.talkingUserId = userId;
    }

    public int getTotalUnreadMessageCount() {
        return totalUnreadMessageCount;
    }

    public void setTotalUnreadMessageCount(int count) {
        totalUnreadMessageCount = count;
        for (SessionListUpdateListener listener : listeners()) {
            listener.onTotalUnreadMessageCountChanged(count);
        }
    }

    /** Puts a new session first and stores it. */
    public void addSession(ChatSession session) {
        sessions.add(0, session);
        chatManager.getChatStore().saveOrUpdateSession(session);
        for (SessionListUpdateListener listener : listeners()) {
            listener.onNewSession(session, 0);
        }
    }

    public void notifySessionUpdated(ChatSession session) {
        int idx = sessions.indexOf(session);
        for (SessionListUpdateListener listener : listeners()) {
            listener.onSessionUpdate(session, idx);
        }
    }

    /** Deletes the session with userId and its messages. */
    public void deleteSession(long userId) {
        ChatSession session = getSessionOfUser(userId);
        if (session == null) {
            return;
        }
        sessions.remove(session);
        chatManager.getChatStore().deleteSession(session);
        chatManager.getChatStore().deleteMessagesOfTargetUser(userId);
        setTotalUnreadMessageCount((int) (totalUnreadMessageCount - session.getUnreadMessageCount()));
    }

    /** Moves session to the top of the list (it has the newest message). */
    private void moveToTop(ChatSession session) {
        int from = sessions.indexOf(session);
        if (from > 0) {
            sessions.remove(from);
            sessions.add(0, session);
            for (SessionListUpdateListener listener : listeners()) {
                listener.onSessionIndexChanged(session, from, 0);
            }
        }
    }

    @Override
    public void onChatManagerDidReceiveMessages(List<ApiChatSession> apiSessions) {
        int newUnread = 0;
        for (ApiChatSession apiSession : apiSessions) {
            if (apiSession.getUserInfo() == null) {
                continue;
            }
            long userId = apiSession.getUserInfo().getUserId();
            int count = userId == talkingUserId || apiSession.getMessages() == null ? 0 : apiSession.getMessages().size();
            ChatSession session = getSessionOfUser(userId);
            if (session == null) {
                session = new ChatSession(apiSession);
                session.setUnreadMessageCount(count);
                addSession(session);
            } else {
                session.updateWithSession(apiSession);
                session.setUnreadMessageCount(session.getUnreadMessageCount() + count);
                chatManager.getChatStore().saveOrUpdateSession(session);
                moveToTop(session);
                notifySessionUpdated(session);
            }
            newUnread += count;
        }
        if (newUnread > 0) {
            setTotalUnreadMessageCount(totalUnreadMessageCount + newUnread);
        }
    }

    @Override
    public void onChatManagerDidSendMessage(ChatMessage message) {
        updateSessionWithMessage(message);
    }

    @Override
    public void onChatManagerSendMessageFailed(ChatMessage message) {
        updateSessionWithMessage(message);
    }

    /** Makes message the last one of the session with its target user, if there is one. */
    public void updateSessionWithMessage(ChatMessage message) {
        ChatSession session = getSessionOfUser(message.getTargetUserId());
        if (session != null) {
            session.updateWithMessage(message);
            chatManager.getChatStore().saveOrUpdateSession(session);
            moveToTop(session);
            notifySessionUpdated(session);
        }
    }

    private List<SessionListUpdateListener> listeners() {
        return new ArrayList<SessionListUpdateListener>(listeners.keySet());
    }

    /**
     * 会话列表监听器
     */
    public interface SessionListUpdateListener {

        void onSessionUpdate(ChatSession session, int position);

        void onNewSession(ChatSession session, int idx);

        void onSessionIndexChanged(ChatSession session, int fromIdx, int toIdx);

        void onTotalUnreadMessageCountChanged(int newCount);
    }
}
