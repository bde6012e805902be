package com.raltalia.android.shortrent.chat.newmessage.manager;

import android.content.Context;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiApiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.dao.MayiChatMessageDao;
import com.raltalia.android.shortrent.chat.newmessage.dao.MayiSessionDao;
import com.raltalia.android.shortrent.chat.newmessage.db.IMDatabaseHelper;
import com.raltalia.android.shortrent.chat.newmessage.net.ChatMessageReceiver;
import com.raltalia.android.shortrent.chat.newmessage.net.IReceiveChatMessageListener;
import com.raltalia.android.shortrent.chat.newmessage.net.ISendChatMessageListener;
import com.raltalia.android.shortrent.manager.MayiAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat of the logged-in user (second generation): owns the user's IM database (messages and
 * sessions), pulls new messages through the receiver, hears the results of the sender
 * (NewChatMessageValidater), keeps the unread counts, and fans every change out to its
 * listeners. MayiApplication creates one per logged-in user.
 */
public class MayiChatManager {

    private Context context;
    private MayiChatMessageDao messageDao;
    private MayiSessionDao sessionDao;
    private ChatMessageReceiver messageReceiver;
    /** The visible sessions, oldest first; deleted ones are dropped. */
    private List<MayiChatSession> sessions = new CopyOnWriteArrayList<MayiChatSession>();
    /** The user whose chat screen is open, 0 for none: his messages arrive already read. */
    private long talkingUserId;
    /**
     * Listeners are weak keys, as in the first chat manager: callers hold their own reference.
     */
    private WeakHashMap<ChatManagerListener, Void> listeners = new WeakHashMap<ChatManagerListener, Void>();
    private WeakHashMap<SessionListUpdateListener, Void> sessionListeners = new WeakHashMap<SessionListUpdateListener, Void>();
    private SendChatMessageListenerImpl sendMessageListenerImpl = new SendChatMessageListenerImpl();
    private ReceiveChatMessageListenerImpl receiveMessageListenerImpl = new ReceiveChatMessageListenerImpl();

    public MayiChatManager(Context context, IMDatabaseHelper db) {
        this.context = context;
        this.messageDao = new MayiChatMessageDao(db);
        this.sessionDao = new MayiSessionDao(db);
        sessions.addAll(sessionDao.loadAllSessions());
        MayiApplication.getInstance().getNewValidater().setSendChatMessageListener(sendMessageListenerImpl);
        messageReceiver = new ChatMessageReceiver(0);
        messageReceiver.setReceiveChatMessageListener(receiveMessageListenerImpl);
    }

    public void addListener(ChatManagerListener listener) {
        listeners.put(listener, null);
    }

    public void removeListener(ChatManagerListener listener) {
        listeners.remove(listener);
    }

    public void addListener(SessionListUpdateListener listener) {
        sessionListeners.put(listener, null);
    }

    public void removeListener(SessionListUpdateListener listener) {
        sessionListeners.remove(listener);
    }

    /**
     * 立刻执行一次消息接收动作
     */
    public void receiveMessageImmediately() {
        messageReceiver.receiveNow();
    }

    public void setTalkingUserId(long userId) {
        this.talkingUserId = userId;
    }

    public long getTalkingUserId() {
        return talkingUserId;
    }

    // ---- messages ----

    public void saveMessage(MayiChatMessage message) {
        messageDao.saveMessage(message);
    }

    public void saveMessages(List<MayiChatMessage> messages) {
        messageDao.saveMessages(messages);
    }

    public void updateMessage(MayiChatMessage message) {
        messageDao.updateMessage(message);
    }

    public void deleteMessage(MayiChatMessage message) {
        messageDao.deleteMessage(message);
    }

    public void deleteMessage(long messageId) {
        messageDao.deleteMessage(messageId);
    }

    public List<MayiChatMessage> queryRecent20Messages(MayiChatSession session) {
        return messageDao.queryRecent20Messages(Long.parseLong(session.getReceiverId()));
    }

    public List<MayiChatMessage> queryMore20Messages(MayiChatMessage beforeMessage) {
        return messageDao.queryMore20Messages(beforeMessage);
    }

    public long getMaxMsgId() {
        return messageDao.queryMaxMsgId();
    }

    public long getMaxMsgIdInSession(MayiChatSession session) {
        return messageDao.queryMaxMsgIdInSession(session);
    }

    // ---- sessions ----

    public List<MayiChatSession> getAllSessions() {
        return sessions;
    }

    /**
     * The visible session with the other party userId, or null.
     */
    public MayiChatSession getSessionByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        for (MayiChatSession session : sessions) {
            if (userId.equals(session.getReceiverId())) {
                return session;
            }
        }
        return null;
    }

    public void addSession(MayiChatSession session) {
        session.setShow(true);
        sessionDao.createSession(session);
        sessions.add(session);
        int idx = sessions.indexOf(session);
        for (SessionListUpdateListener listener : sessionListeners()) {
            listener.onNewSession(session, idx);
        }
        notifyTotalUnreadMessageCount();
    }

    public void updateSession(MayiChatSession session) {
        sessionDao.updateSession(session);
        notifySessionUpdated(session);
    }

    /** Saves a session pinned or unpinned by the user (isTop). */
    public void updateSessionForTop(MayiChatSession session) {
        if (session != null) {
            updateSession(session);
        }
    }

    /**
     * Makes msg the last message of the session with its other party, if that session exists.
     */
    public void updateSessionWithMessage(MayiChatMessage msg) {
        String otherId = msg.isMsgDirection() ? msg.getReceiverId() : msg.getSenderId();
        MayiChatSession session = getSessionByUserId(otherId);
        if (session != null) {
            session.updateWithMessage(msg);
            updateSession(session);
        }
    }

    public void deleteSession(MayiChatSession session) {
        sessionDao.deleteSession(session);
        sessions.remove(session);
        notifyTotalUnreadMessageCount();
    }

    public void makeAllMsgsAsRead(MayiChatSession session) {
        if (session.getUnReadCnt() != 0) {
            session.setUnReadCnt(0);
            updateSession(session);
        }
    }

    public int getTotalUnreadMessageCount() {
        int count = 0;
        for (MayiChatSession session : sessions) {
            count += session.getUnReadCnt();
        }
        return count;
    }

    /** How many users have sent messages that are not read yet. */
    public int getTotalUnreadMessageUserCount() {
        int count = 0;
        for (MayiChatSession session : sessions) {
            if (session.getUnReadCnt() > 0) {
                count++;
            }
        }
        return count;
    }

    private void notifySessionUpdated(MayiChatSession session) {
        int idx = sessions.indexOf(session);
        for (SessionListUpdateListener listener : sessionListeners()) {
            listener.onSessionUpdate(session, idx);
        }
        notifyTotalUnreadMessageCount();
    }

    private void notifyTotalUnreadMessageCount() {
        int count = getTotalUnreadMessageCount();
        for (SessionListUpdateListener listener : sessionListeners()) {
            listener.onTotalUnreadMessageCountChanged(count);
        }
    }

    private List<SessionListUpdateListener> sessionListeners() {
        return new ArrayList<SessionListUpdateListener>(sessionListeners.keySet());
    }

    private List<ChatManagerListener> chatListeners() {
        return new ArrayList<ChatManagerListener>(listeners.keySet());
    }

    /**
     * 发送消息反馈
     */
    class SendChatMessageListenerImpl implements ISendChatMessageListener {

        @Override
        public void onSendMessageSuccess(MayiChatMessage msg) {
            for (ChatManagerListener listener : chatListeners()) {
                listener.onChatManagerDidSendMessage(msg);
            }
        }

        @Override
        public void onSendMessageFailed(MayiChatMessage msg) {
            for (ChatManagerListener listener : chatListeners()) {
                listener.onChatManagerSendMessageFailed(msg);
            }
        }
    }

    /**
     * 接收消息反馈: stores the new messages and their sessions, counts the unread ones, remembers
     * the highest message id for the next pull, then tells the listeners and posts the notice.
     */
    class ReceiveChatMessageListenerImpl implements IReceiveChatMessageListener {

        @Override
        public void onReceiveMessages(List<MayiApiChatSession> apiSessions) {
            MayiAccount account = MayiApplication.getInstance().getAccount();
            if (account == null) {
                return;
            }
            String myId = String.valueOf(account.getUserId());
            long maxMsgId = 0;
            for (MayiApiChatSession apiSession : apiSessions) {
                if (apiSession == null || apiSession.getMessages() == null) {
                    continue;
                }
                int unread = 0;
                for (MayiChatMessage message : apiSession.getMessages()) {
                    // Messages sent from this account (also from another device) are outgoing.
                    message.setMsgDirection(myId.equals(message.getSenderId()));
                    if (!message.isMsgDirection() && !messageDao.idExists(message)) {
                        unread++;
                    }
                    maxMsgId = Math.max(maxMsgId, message.getMsgId());
                }
                messageDao.saveMessages(apiSession.getMessages());
                if (String.valueOf(talkingUserId).equals(apiSession.getReceiverId())) {
                    unread = 0;
                }
                MayiChatSession session = getSessionByUserId(apiSession.getReceiverId());
                if (session == null) {
                    session = new MayiChatSession(apiSession);
                    session.setUnReadCnt(unread);
                    addSession(session);
                } else {
                    session.updateWithSession(apiSession);
                    session.setUnReadCnt(session.getUnReadCnt() + unread);
                    updateSession(session);
                }
                apiSession.setUnReadCnt(session.getUnReadCnt());
            }
            if (maxMsgId > 0) {
                // Read back by ChatMessageReceiver as the id to pull after.
                MayiApplication.getSharedPreferences().edit()
                        .putLong(MayiApplication.getInstance().getConfig().getClientVersion() + "_"
                                + account.getUserId() + "_maxMsgID", maxMsgId)
                        .commit();
            }
            for (ChatManagerListener listener : chatListeners()) {
                listener.onChatManagerDidReceiveMessages(apiSessions);
            }
            MayiApplication.getInstance().getNotificationManager().postNewImNewMessageNotification(apiSessions);
        }

        /** No notice for the user whose chat is open. */
        @Override
        public boolean shouldPostNotification(MayiApiChatSession session) {
            return !String.valueOf(talkingUserId).equals(session.getReceiverId());
        }
    }

    /**
     * 聊天管理监听器
     */
    public interface ChatManagerListener {

        /**
         * 从服务器获取到了消息
         */
        void onChatManagerDidReceiveMessages(List<MayiApiChatSession> sessions);

        /**
         * 消息发送成功
         */
        void onChatManagerDidSendMessage(MayiChatMessage message);

        /**
         * 消息发送失败
         */
        void onChatManagerSendMessageFailed(MayiChatMessage message);
    }

    /**
     * 会话列表监听器
     */
    public interface SessionListUpdateListener {

        void onSessionUpdate(MayiChatSession session, int idx);

        void onNewSession(MayiChatSession session, int idx);

        void onSessionIndexChanged(MayiChatSession session, int fromIdx, int toIdx);

        void onTotalUnreadMessageCountChanged(int count);
    }
}
