/*
 * Keeps the ordered rows of one conversation with a single target user: an optional load-more row,
 * date header rows and message rows. The constructor resolves the session, target user and room,
 * builds the local user, then loads the latest stored messages. loadMoreMessages later prepends
 * older messages, and addMessage appends a message from this side and updates or creates the
 * session. Incoming batches from the chat manager are posted to the main handler and appended when
 * they belong to the target user. Appending and prepending each place headers using their own
 * anchor time and counter, so the two directions do not affect each other.
 */
package com.raltalia.android.shortrent.chat.activity.message.data;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.chat.api.ApiChatMessage;
import com.raltalia.android.shortrent.chat.api.ApiChatSession;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.chat.entity.ChatRoom;
import com.raltalia.android.shortrent.chat.entity.ChatSession;
import com.raltalia.android.shortrent.chat.manager.ChatManager;
import com.raltalia.android.shortrent.chat.manager.ChatManager.ChatManagerListener;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息数据模型
 */
public class ChatMessageModel {

    /*
     * 日志
     */
    private static Logger logger = new Logger(ChatMessageModel.class);

    /*
     * 消息项
     */
    private ArrayList<ListViewItem> items = new ArrayList<ListViewItem>();

    /*
     * 聊天管理类
     */
    private ChatManager chatManager = null;

    /**
     * Registered with the chat manager in the constructor; only its receive callback does any
     * work.
     */
    ChatManagerListenerImpl chatManagerListener = new ChatManagerListenerImpl();

    /*
     * 聊天记录
     */
    private ChatSession chatSession;

    /*
     * 目标用户信息
     */
    private UserSimpleInfo targetUserInfo;

    /*
     * 本地用户信息
     */
    private UserSimpleInfo localUserInfo;

    /*
     * 数据更新侦听器
     */
    private ChatMessageModelDataUpdateListener updateListener;

    /*
     * 聊天房间
     */
    private ChatRoom chatRoom;

    /*
     * 时间栏显示的时间间隔
     * 
     * 最后一条时间lastDateTime
     */
    private static final int CHAT_MESSAGE_TIME_LINE_INTERVAL_SECONDS = 5 * 60 * 1000;
    /**
     * Anchor for appended rows: the timestamp of the message that last got a header because of
     * elapsed or backwards time. A header is added when the gap to it divided by 300000 (5 * 60 *
     * 1000) is at least 1; counter-based headers leave the anchor unchanged.
     */
    private Long lastDateTime;
    /**
     * Counts messages appended since the last header; once it reaches 10, the next message gets a
     * header regardless of time.
     */
    private int timeLineIntervalCounter;
    /*
     * 时间栏按第N个消息发送的时刻展示
     * 
     * 当前循环计数timeLineIntervalCounter 当前循环第N个消息timeLineInterval4EarlyCounter
     */
    private static final int TIME_LINE_INTERVAL_BY_CELL_COUNT = 10;
    /**
     * A separate anchor and counter for rows prepended by loadMoreMessages; they persist across
     * calls and are null until the first load.
     */
    private Long lastInsertEarlyDate;
    private int timeLineInterval4EarlyCounter;

    /**
     * 构造函数,初始化IM聊天管理类对象，加载聊天记录
     */
    public ChatMessageModel(ChatSession chatSession, RoomSimpleInfo roomInfo,
            UserSimpleInfo userInfo) {
        chatManager = MayiApplication.getInstance().getChatManager();
        chatManager.addListener(chatManagerListener);

        this.chatSession = chatSession;
        this.targetUserInfo = userInfo;
        if (roomInfo != null) {
            this.chatRoom = new ChatRoom(roomInfo);
        }

        // The target user is resolved in this order: the given user, then one rebuilt from the
        // session, then the room's landlord. A session is looked up by the given user's id only
        // when none was passed. initData reads the target's id, so at least one of the three
        // arguments has to yield a target.
        if (targetUserInfo != null && this.chatSession == null) {
            this.chatSession = this.chatManager.getSessionManager()
                    .getSessionOfUser(targetUserInfo.getUserId());
        }

        if (targetUserInfo == null && this.chatSession != null) {
            this.targetUserInfo = new UserSimpleInfo();
            this.targetUserInfo.setUserId(this.chatSession.getTargetUserId());
            this.targetUserInfo.setHeadimageurl(this.chatSession
                    .getTargetUserHeadImageUrl());
            this.targetUserInfo.setNickName(this.chatSession
                    .getTargetUserName());
        }

        if (targetUserInfo == null && roomInfo != null) {
            targetUserInfo = new UserSimpleInfo();
            targetUserInfo.setUserId(roomInfo.getLandlord().getUserId());
            targetUserInfo.setNickName(roomInfo.getLandlord().getNickName());
            targetUserInfo
                    .setHeadimageurl(roomInfo.getLandlord().getHeadImageUrl());
        }

        // Fills a missing avatar from the session even when the target came from the arguments or
        // the landlord.
        if (this.chatSession != null && targetUserInfo != null
                && targetUserInfo.getHeadimageurl() == null) {
            targetUserInfo.setHeadimageurl(this.chatSession
                    .getTargetUserHeadImageUrl());
        }

        // The local user must exist before initData, because transItemFromMessage passes it to
        // every self-sent row.
        this.createLocalUserInfo();
        this.initData();
    }

    /**
     * @return 获取用户信息
     */
    public UserSimpleInfo getTargetUserInfo() {
        return this.targetUserInfo;
    }

    public UserSimpleInfo getLocalUserInfo() {
        return this.localUserInfo;
    }

    /**
     * @return 获取聊天记录
     */
    public ChatSession getChatSession() {
        return this.chatSession;
    }

    public ChatRoom getRoomInfo() {
        // The session's room takes priority; otherwise the room built from the constructor
        // argument is returned, which may be null.
        return this.chatSession != null
                && this.chatSession.getRoom() != null ? this.chatSession
                .getRoom() : this.chatRoom;
    }

    public ChatMessageModelDataUpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(
            ChatMessageModelDataUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 获取所有item
     */
    public List<ListViewItem> getAllItems() {
        // Returns the live list, which loadMoreMessages, addMessage and received batches change in
        // place.
        return items;
    }

    /**
     * 加载更多的聊天记录
     * 
     * @return 返回加载的记录条数
     */
    public int loadMoreMessages() {
        // Returns the number of rows inserted, counting headers and the load-more row, not just
        // messages; returns 0 when the list holds no message row yet. For example, a first call
        // returning 20 messages in ascending time within one 300000 gap inserts load-more, header,
        // 10 messages, header, 10 messages, giving 23.
        int loadedMessages = 0;
        ChatMessageItem firstMessageItem = getFirstMessageItem();
        if (firstMessageItem != null) {
            ChatManager chatManager = MayiApplication.getInstance()
                    .getChatManager();
            // The query is anchored on the earliest message row, so the batch holds messages older
            // than everything shown. A batch of 20 or more means more may remain, so a new
            // load-more row leads the batch.
            List<ChatMessage> aTempItems = chatManager.getChatStore()
                    .loadMore20MessagesBeforeMessage(
                            firstMessageItem.getMessage());
            List<ListViewItem> chatMessageItems = new ArrayList<ListViewItem>();
            boolean hasMore = aTempItems.size() >= 20 ? true
                    : false;
            if (hasMore) {
                LoadMoreMessagesItem loadMoreItem = new LoadMoreMessagesItem();
                chatMessageItems.add(loadMoreItem);
            }

            for (ChatMessage chatMessage : aTempItems) {
                ChatMessageItem chatMessageItem = transItemFromMessage(chatMessage);
                chatMessageItems
                        .addAll(mergeTimeWithEarlyMessageItem(chatMessageItem));
            }

            // Drops the entry at index 0, which is the load-more row when the previous load had 20
            // or more messages, then inserts the new batch at the front.
            this.items.remove(0);
            this.items.addAll(0, chatMessageItems);

            loadedMessages = chatMessageItems.size();
        }

        return loadedMessages;
    }

    /**
     * 添加记录
     * 
     * @param message
     */
    public void addMessage(ChatMessage message) {
        // 更新session
        if (this.chatSession == null) {
            // A session may have been created since construction, so it is looked up again by the
            // target's id and given this model's room.
            this.chatSession = this.chatManager.getSessionManager()
                    .getSessionOfUser(targetUserInfo.getUserId());
            if (this.chatSession != null && this.chatRoom != null) {
                this.chatSession.setRoom(this.chatRoom);
            }
        }
        if (this.chatSession == null) {
            // With no session yet, the first message creates one and registers it with the session
            // manager; otherwise the existing session is updated with the message.
            this.createSessionWithMessage(message);
        } else {
            this.chatManager.getSessionManager().updateSessionWithMessage(
                    message);
        }

        // 添加列表
        ChatMessageItem aItem = transItemFromMessage(message);
        // Appended through the normal merge, so a header may come before the row; the listener is
        // notified once per call.
        items.addAll(mergeTimeWithNormalMessageItem(aItem));

        if (this.updateListener != null) {
            this.updateListener.onDataUpdate();
        }
    }

    /**
     * 新建聊天记录
     * 
     * @param aMessage
     */
    private void createSessionWithMessage(ChatMessage aMessage) {
        chatSession = new ChatSession(chatRoom, targetUserInfo, aMessage);
        this.chatManager.getSessionManager().addSession(chatSession);
    }

    /** 创建本地用户信息 */
    private void createLocalUserInfo() {
        // The account must be non-null here. The avatar comes from the user head image URL, and
        // self-sent rows may later replace it with the account's head image URL in
        // ChatMessageItem.
        MayiAccount user = MayiApplication.getInstance().getAccount();
        // 创建本地用户信息
        localUserInfo = new UserSimpleInfo();
        localUserInfo.setHeadimageurl(user.getUserHeadImageUrl());
        localUserInfo.setUserId(user.getUserId());
        localUserInfo.setNickName(user.getNickName());
        logger.i("create local user info:%s", localUserInfo.toString());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 加载聊天数据
        List<ChatMessage> chatMessages = chatManager.getChatStore()
                .loadRecent20MessagesWithTargetUser(
                        targetUserInfo.getUserId());
        // 如果可以加载更多
        boolean hasMore = chatMessages.size() >= 20 ? true
                : false;
        // A batch of 20 or more from the store means older messages may remain, so a load-more row
        // goes first.
        if (hasMore) {
            LoadMoreMessagesItem loadMoreItem = new LoadMoreMessagesItem();
            this.items.add(loadMoreItem);
        }

        for (ChatMessage chatMessage : chatMessages) {
            ChatMessageItem chatMessageItem = transItemFromMessage(chatMessage);
            this.items.addAll(mergeTimeWithNormalMessageItem(chatMessageItem));
        }
    }

    /**
     * 按消息发送方生成消息项
     */
    private ChatMessageItem transItemFromMessage(ChatMessage message) {
        // All rows from one side share one UserSimpleInfo object, so an avatar change made through
        // any row applies to every row from that side.
        return message.isFromSelf() ? new ChatMessageItem(message,
                localUserInfo) : new ChatMessageItem(message, targetUserInfo);
    }

    /**
     * 聊天数据更新侦听器
     */
    public interface ChatMessageModelDataUpdateListener {
        public void onDataUpdate();
    }

    /**
     * 合并时间(日常情况的新发或新收消息合并)
     * 
     * @param messageItem
     * @return
     */
    private List<ListViewItem> mergeTimeWithNormalMessageItem(
            ChatMessageItem messageItem) {
        // Example with an anchor of 0: a message at 120000 gives 120000/300000 = 0 and is appended
        // plainly. One at 400000 gives 1 and gets a header. One at -5000, earlier than the anchor,
        // also gets a header and becomes the new anchor.
        List<ListViewItem> lists = new ArrayList<ListViewItem>();
        if (lastDateTime == null) {
            lastDateTime = messageItem.getTimeStamp();
            timeLineIntervalCounter = 0;
            DateTimeItem timeItem = new DateTimeItem(DateUtil.getDate(
                    messageItem.getTimeStamp()));
            lists.add(timeItem);
            lists.add(messageItem);
        } else if ((int) ((messageItem.getTimeStamp() - lastDateTime) / CHAT_MESSAGE_TIME_LINE_INTERVAL_SECONDS) >= 1
                || messageItem.getTimeStamp() < lastDateTime) {
            lastDateTime = messageItem.getTimeStamp();
            timeLineIntervalCounter = 0;
            DateTimeItem timeItem = new DateTimeItem(DateUtil.getDate(
                    messageItem.getTimeStamp()));
            lists.add(timeItem);
            lists.add(messageItem);
        } else {
            // The counter is 1 after a header row and rises with each plain row, so the 11th
            // message after a header gets its own header even within the time gap.
            if (timeLineIntervalCounter >= TIME_LINE_INTERVAL_BY_CELL_COUNT) {
                timeLineIntervalCounter = 0;
                DateTimeItem timeItem = new DateTimeItem(DateUtil.getDate(
                        messageItem.getTimeStamp()));
                lists.add(timeItem);
                lists.add(messageItem);
            } else {
                lists.add(messageItem);
            }
        }

        timeLineIntervalCounter++;

        return lists;
    }

    /**
     * 合并时间(加载更多中合并)
     * 
     * @param messageItem
     * @return
     */
    private List<ListViewItem> mergeTimeWithEarlyMessageItem(
            ChatMessageItem messageItem) {
        // Applies the same rules as the normal merge but to the separate early anchor and counter,
        // so prepending older batches leaves the append state untouched.
        List<ListViewItem> lists = new ArrayList<ListViewItem>();
        if (lastInsertEarlyDate == null) {
            lastInsertEarlyDate = messageItem.getTimeStamp();
            timeLineInterval4EarlyCounter = 0;
            DateTimeItem dateTimeItem = new DateTimeItem(DateUtil.getDate(
                    messageItem.getTimeStamp()));
            lists.add(dateTimeItem);
            lists.add(messageItem);
        } else if ((int) ((messageItem.getTimeStamp() - lastInsertEarlyDate) / CHAT_MESSAGE_TIME_LINE_INTERVAL_SECONDS) >= 1
                || messageItem.getTimeStamp() < lastInsertEarlyDate) {
            lastInsertEarlyDate = messageItem.getTimeStamp();
            timeLineInterval4EarlyCounter = 0;
            DateTimeItem timeItem = new DateTimeItem(DateUtil.getDate(
                    messageItem.getTimeStamp()));
            lists.add(timeItem);
            lists.add(messageItem);
        } else {
            if (timeLineInterval4EarlyCounter >= TIME_LINE_INTERVAL_BY_CELL_COUNT) {
                timeLineInterval4EarlyCounter = 0;
                DateTimeItem timeItem = new DateTimeItem(DateUtil.getDate(
                        messageItem.getTimeStamp()));
                lists.add(timeItem);
                lists.add(messageItem);
            } else {
                lists.add(messageItem);
            }
        }

        timeLineInterval4EarlyCounter++;

        return lists;
    }

    /**
     * 获取列表中第一个消息项
     */
    private ChatMessageItem getFirstMessageItem() {
        // Skips load-more and date rows; returns null when the list has no message row.
        ChatMessageItem returnItem = null;
        for (ListViewItem item : items) {
            if (item instanceof ChatMessageItem) {
                ChatMessageItem messageItem = (ChatMessageItem) item;
                returnItem = messageItem;
                break;
            }
        }

        return returnItem;
    }

    private class ChatManagerListenerImpl implements ChatManagerListener {
        @Override
        public void onChatManagerDidSendMessage(ChatMessage message) {

        }

        @Override
        public void onChatManagerSendMessageFailed(ChatMessage message) {

        }

        @Override
        public void onChatManagerDidReceiveMessages(final List<ApiChatSession> msgs) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    handleReceiveMessages(msgs);
                }
            };
            // Posts the batch to the application handler, so the list update and the listener call
            // run on that handler's thread rather than the caller's.
            MayiApplication.handler.post(runnable);
        }
    }

    /**
     * Only sessions whose user id equals the target's are used; each such session appends its
     * messages through the normal merge and triggers one listener call.
     */
    private void handleReceiveMessages(List<ApiChatSession> msgs) {
        for (ApiChatSession aSession : msgs) {
            // 当前session
            if (aSession.getUserInfo() != null && this.targetUserInfo.getUserId() == aSession.getUserInfo()
                    .getUserId()) {
                // 更新session
                if (this.chatSession == null) {
                    this.chatSession = this.chatManager.getSessionManager()
                            .getSessionOfUser(targetUserInfo.getUserId());
                }

                // A missing target avatar is taken from the session once the session has one.
                if (this.chatSession != null
                        && targetUserInfo.getHeadimageurl() == null
                        && this.chatSession.getTargetUserHeadImageUrl() != null) {
                    targetUserInfo.setHeadimageurl(this.chatSession
                            .getTargetUserHeadImageUrl());
                }

                // 添加到列表中
                List<ApiChatMessage> aMessages = aSession.getMessages();
                for (ApiChatMessage aMessage : aMessages) {
                    ChatMessage chatMessage = new ChatMessage(aMessage);
                    ChatMessageItem aItem = transItemFromMessage(chatMessage);
                    items.addAll(mergeTimeWithNormalMessageItem(aItem));
                }

                if (updateListener != null) {
                    updateListener.onDataUpdate();
                }
            }
        }
    }
}
