/*
 * Coordinates chat messaging. A sender and a polling receiver are created in start() and torn down
 * in stop(), and each reports back through one of two inner listener classes. Those classes store
 * results in ChatStore and pass them on to every registered ChatManagerListener. sendMessage keeps
 * a message ID marked as in flight until the sender reports success or failure; it fails early for
 * an unuploaded local image or when there is no network. Received sessions are turned into
 * ChatMessage rows and stored, and their timestamp is persisted so the next start resumes from it.
 */
package com.raltalia.android.shortrent.chat.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.chat.activity.message.activity.ChatMessageActivity;
import com.raltalia.android.shortrent.chat.api.ApiChatMessage;
import com.raltalia.android.shortrent.chat.api.ApiChatSession;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.chat.net.ChatMessageReceiver;
import com.raltalia.android.shortrent.chat.net.ChatMessageSender;
import com.raltalia.android.shortrent.chat.net.IReceiveChatMessageListener;
import com.raltalia.android.shortrent.chat.net.ISendChatMessageListener;
import com.raltalia.android.shortrent.chat.store.ChatStore;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.android.shortrent.manager.SettingManager;
import com.raltalia.common.utils.BackgroundUtils;
import com.raltalia.common.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

public class ChatManager {
    private Context context;
    private ChatStore chatStore;
    private SessionManager sessionManager;
    private ChatMessageSender messageSender;
    private ChatMessageReceiver messageReceiver;
    /**
     * The keys are weak, so registering does not keep a listener alive: the caller must hold its
     * own reference. The values are unused.
     */
    private WeakHashMap<ChatManagerListener, Void> listeners = new WeakHashMap<ChatManagerListener, Void>();
    /**
     * Holds the IDs of messages handed to sendMessage whose outcome has not yet been reported.
     */
    private HashSet<Long> sendingMessageIdSet = new HashSet<Long>();
    private SendChatMessageListenerImpl sendMessageListenerImpl = new SendChatMessageListenerImpl();
    private ReceiveChatMessageListenerImpl receiveMessageListenerImpl = new ReceiveChatMessageListenerImpl();

    /**
     * The sender and receiver are not created here; nothing is sent or received until start() is
     * called.
     */
    public ChatManager(Context context, DatabaseHelper db) {
        this.context = context;
        this.chatStore = new ChatStore(db);
        this.sessionManager = new SessionManager(this);
    }

    public ChatStore getChatStore() {
        return chatStore;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addListener(ChatManagerListener listener) {
        listeners.put(listener, null);
    }

    public void removeListener(ChatManagerListener listener) {
        listeners.remove(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    /**
     * 开始聊天管理
     */
    public void start() {
        // Each half is created only when it is absent, so calling start() again does not create a
        // second sender or receiver.
        if(messageSender == null) {
            messageSender = new ChatMessageSender(context);
            messageSender.setSendChatMessageListener(sendMessageListenerImpl);
            messageSender.start();
        }
        if(messageReceiver == null) {
            // Polling resumes from the timestamp that onReceiveMessages last persisted.
            long lastTimeStamp = MayiApplication.getInstance().getAccountManager().getAccountMiscInfo().getLastReceiveMessageTimestamp();
            messageReceiver = new ChatMessageReceiver(lastTimeStamp);
            messageReceiver.setReceiveChatMessageListener(receiveMessageListenerImpl);
            messageReceiver.start();
        }
    }

    /**
     * 结束聊天管理
     */
    public void stop() {
        // The listener is detached before stopping, so a late result is never routed back into
        // this manager.
        if(messageSender != null) {
            messageSender.setSendChatMessageListener(null);
            messageSender.stop();
            messageSender = null;
        }
        if(messageReceiver != null) {
            messageReceiver.setReceiveChatMessageListener(null);
            messageReceiver.stop();
            messageReceiver = null;
        }
    }

    /**
     * 发送消息
     * @param message
     */
    public void sendMessage(ChatMessage message) {
        // Expects start() to have run; otherwise the sender is null when a message needs to go
        // out.
        assert messageSender != null;
        // The ID is added before the early checks, and each failure path removes it, so
        // isSendingMessage is false once failure has been reported.
        sendingMessageIdSet.add(message.getMessageId());
        // 本地图片未上传成功的消息直接视为发送失败
        if(!TextUtils.isEmpty(message.getMessageContent()) && message.getMessageContent().startsWith("null?localUrl=")){
            sendingMessageIdSet.remove(message.getMessageId());
            getChatStore().saveOrUpdateMessage(message);
            // Listeners are copied before iterating, so a listener can add or remove itself during
            // the callback without disturbing the weak map while it is being walked.
            ArrayList<ChatManagerListener> theListeners = new ArrayList<ChatManagerListener>(listeners.keySet());
            for(ChatManagerListener aListener:theListeners) {
                aListener.onChatManagerSendMessageFailed(message);
            }
            return;
        }

        // With no network the message is stored and reported as failed without touching the
        // sender.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            sendingMessageIdSet.remove(message.getMessageId());

            getChatStore().saveOrUpdateMessage(message);
            ArrayList<ChatManagerListener> theListeners = new ArrayList<ChatManagerListener>(listeners.keySet());
            for(ChatManagerListener aListener:theListeners) {
                aListener.onChatManagerSendMessageFailed(message);
            }
        } else {
            messageSender.sendMessage(message);
        }
    }

    /**
     * 判断消息是否正在发送中
     * @param theMessage
     * @return
     */
    public boolean isSendingMessage(ChatMessage theMessage) {
        // True from sendMessage until the success or failure callback for that ID runs.
        return sendingMessageIdSet.contains(theMessage.getMessageId());
    }

    /**
     * 立刻执行一次消息接收动作
     */
    public void receiveMessageImmediately() {
        // Needs start() to have created the receiver first.
        messageReceiver.receiveNow();
    }

    /**
     * 在接收到新消息时发送通知
     * @param sessions 新的会话
     */
    private void postNotificationForNewMessages(List<ApiChatSession> sessions) {
        // Narrows the list to the sessions that should produce a notification.
        sessions = filterSessionForNotification(sessions);
        if(sessions.size() > 0) {
        }
    }

    /**
     * 过滤出需要通知的会话
     * @param sessions 待过滤的会话
     * @return 返回过滤之后的会话
     */
    private List<ApiChatSession> filterSessionForNotification(List<ApiChatSession> sessions) {
        // 在后台则全部通知
        if(BackgroundUtils.getInstance().isAppOnForeground()) {
            // 在前台且当前在ChatMessageActivity时，不通知当前显示的会话，其余全部通知
            Activity currentActivity = MayiApplication.getCurrentActivity();
            // While a chat screen is showing, sessions from that screen's target user are dropped;
            // every other session is kept.
            if(currentActivity instanceof ChatMessageActivity) {
                long targetUserId = ((ChatMessageActivity) currentActivity).getMessageModel().getTargetUserInfo().getUserId();
                ArrayList<ApiChatSession> result = new ArrayList<ApiChatSession>();
                for(ApiChatSession aSession:sessions) {
                    // A session with no user info is always kept. For example, with sessions from
                    // users 7, 9 and null, and chat 9 open, the result is [7, null] and the
                    // vibration runs once.
                    if(aSession.getUserInfo() == null || aSession.getUserInfo().getUserId() != targetUserId) {
                        result.add(aSession);
                    } else {
                        // 根据设置决定是否震动
                        SettingManager setting = MayiApplication.getInstance().getSettingManager();
                        if(setting.isEnableShake()) {
                            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrates for 500 ms for each dropped session, when the shake setting
                            // is on.
                            vibrator.vibrate(500);
                        }
                    }
                }
                // On any other foreground activity, and in the background, the list is returned
                // unchanged.
                sessions = result;
            }
        }
        return sessions;
    }

    /**
     * 发送消息反馈
     */
    class SendChatMessageListenerImpl implements ISendChatMessageListener {

        /**
         * 消息发送成功
         * @param message 被发送的消息
         */
        @Override
        public void onSendMessageSuccess(ChatMessage message) {
            // Clears the in-flight mark first, so listeners see isSendingMessage as false.
            sendingMessageIdSet.remove(message.getMessageId());
            message.setMessageStatus(ChatMessage.MessageStatus.SUCCESS);
            //替换掉pc不支持通话功能的提示
            String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";
            // Removes every occurrence of the fixed notice from the content before it is stored
            // and shown.
            message.setMessageContent(message.getMessageContent().replace(pubStr,""));

            getChatStore().saveOrUpdateMessage(message);
            ArrayList<ChatManagerListener> theListeners = new ArrayList<ChatManagerListener>(listeners.keySet());
            for(ChatManagerListener aListener:theListeners) {
                aListener.onChatManagerDidSendMessage(message);
            }
        }

        /**
         * 消息发送失败
         * @param message 被发送的消息
         */
        @Override
        public void onSendMessageFailed(ChatMessage message) {
            // The message is stored and passed on with whatever status the sender gave it; this
            // method does not change the status.
            sendingMessageIdSet.remove(message.getMessageId());
            getChatStore().saveOrUpdateMessage(message);
            ArrayList<ChatManagerListener> theListeners = new ArrayList<ChatManagerListener>(listeners.keySet());
            for(ChatManagerListener aListener:theListeners) {
                aListener.onChatManagerSendMessageFailed(message);
            }
        }
    }

    /**
     * 接收消息反馈
     */
    class ReceiveChatMessageListenerImpl implements IReceiveChatMessageListener {

        /**
         * 接收到了消息
         * @param sessions 会话列表
         */
        @Override
        public void onReceiveMessages(List<ApiChatSession> sessions, long timeStamp) {
            // Flattens all sessions into one list of ChatMessage objects for a single batch save.
            ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
            for(ApiChatSession aSession:sessions) {
                // A landlord record is built from the session's user and attached to its room only
                // when both the user and the room are present.
                if(aSession.getUserInfo() != null && aSession.getRoomInfo() != null) {
                    LandlordInfo landlord = new LandlordInfo();
                    landlord.setUserId(aSession.getUserInfo().getUserId());
                    landlord.setNickName(aSession.getUserInfo().getNickName());
                    landlord.setHeadImageUrl(aSession.getUserInfo().getHeadImageUrl());
                    aSession.getRoomInfo().setLandlord(landlord);
                }
                for(ApiChatMessage aMessage:aSession.getMessages()) {
                    ChatMessage aChatMessage = new ChatMessage(aMessage);
                    if(aSession.getRoomInfo() != null) {
                        // The room ID and target user ID are set only when the session carries
                        // that info.
                        aChatMessage.setRelativeRoomId(aSession.getRoomInfo().getRoomId());
                    }
                    if(aSession.getUserInfo() != null) {
                        aChatMessage.setTargetUserId(aSession.getUserInfo().getUserId());
                    }
                    messages.add(aChatMessage);
                }
            }
            // Messages are saved before the timestamp advances and is persisted, so the stored
            // timestamp moves forward only after this batch has been written.
            getChatStore().saveMessages(messages);
            MayiApplication.getInstance().getAccountManager().getAccountMiscInfo().setLastReceiveMessageTimestamp(timeStamp);
            MayiApplication.getInstance().getAccountManager().persistenceAccountMiscInfo();

            ArrayList<ChatManagerListener> theListeners = new ArrayList<ChatManagerListener>(listeners.keySet());
            for(ChatManagerListener aListener:theListeners) {
                aListener.onChatManagerDidReceiveMessages(sessions);
            }

            // Notification filtering runs after every listener has received the sessions.
            postNotificationForNewMessages(sessions);
        }

        @Override
        public boolean shouldPostNotification(ApiChatSession sessionData) {
            // Always returns false.
            return false;
        }
    }

    /**
     * 聊天管理监听器
     */
    public interface ChatManagerListener {

        /**
         * 从服务器获取到了消息
         * @param sessions 新的聊天消息
         */
        void onChatManagerDidReceiveMessages(List<ApiChatSession> sessions);

        /**
         * 消息发送成功
         * @param message 上传到服务器的聊天消息
         */
        void onChatManagerDidSendMessage(ChatMessage message);

        /**
         * 消息发送失败
         * @param message 上传到服务器的聊天消息
         */
        void onChatManagerSendMessageFailed(ChatMessage message);
    }
}
