/*
 * Wraps one chat message as a list row, fixing at construction the sender's avatar URL, either the
 * text to display or a parsed recommended-room record, and an initial delivery status. The
 * constructor runs the avatar, content and status steps in that order. For a self-sent message not
 * yet marked successful, the status step registers an inner listener with the application chat
 * manager, which later moves the status to success or failure by matching message ids. Status
 * changes go through setMessageStatus, which notifies an optional listener only when the value
 * actually differs.
 */
package com.raltalia.android.shortrent.chat.activity.message.data;

import android.text.TextUtils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.chat.api.ApiChatSession;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.chat.entity.ChatMessage.MessageStatus;
import com.raltalia.android.shortrent.chat.entity.ChatMessage.MessageType;
import com.raltalia.android.shortrent.chat.manager.ChatManager;
import com.raltalia.android.shortrent.chat.manager.ChatManager.ChatManagerListener;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息项
 */
public class ChatMessageItem extends ListViewItem {

    /*
     * IM信息
     */
    private ChatMessage message;

    /*
     * 用户信息
     */
    private UserSimpleInfo userInfo;

    /*
     * 消息内容
     */
    private String messageContent;

    /*
     * 消息状态
     */
    private MessageStatus messageStatus;

    /*
     * 日志
     */
    private static Logger logger = new Logger(ChatMessageItem.class);

    /*
     * 推荐房源
     */
    private RoomSimpleInfo recommendRoomInfo;

    /**
     * Set by the row's owner and called from setMessageStatus after each real change of status,
     * including changes triggered by chat manager callbacks.
     */
    private OnMessageStatusChangeListener onMessageStatusChangeListener;

    /**
     * Registered with the chat manager only by observeMessageStatus, that is, only for self-sent
     * messages whose stored status is not SUCCESS.
     */
    private ChatManagerListenerImpl chatManagerListenerImpl = new ChatManagerListenerImpl();

    /**
     * 聊天消息项构造函数
     * 
     * @param message
     *            IM信息
     * @param userInfo
     *            用户信息
     */
    public ChatMessageItem(ChatMessage message, UserSimpleInfo userInfo) {
        System.out.println("用户信息:" + userInfo);
        System.out.println("IM信息:" + message);
        // Both fields are assigned before the helper calls because makeContent reads message and
        // updateMessageStatus reads it through isFromSelf.
        this.message = message;
        this.userInfo = userInfo;
        this.updateUserInfo();
        this.makeContent();
        this.updateMessageStatus();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Only self-sent messages get an avatar here. The first non-empty value among the
        // account's head image URL, its user head image URL and the locally stored URL is used,
        // and if all three are empty the existing value is kept.
        if (message != null) {
            if (message.isFromSelf()) {
                MayiAccount mayiAccount = MayiApplication.getInstance()
                        .getAccount();
                if (mayiAccount != null) {
                    if (!TextUtils.isEmpty(mayiAccount.getHeadImageUrl())) {
                        // Writes into the passed UserSimpleInfo in place; ChatMessageModel hands
                        // the same local-user object to every self-sent row, so a URL set here is
                        // seen by all of them.
                        this.userInfo.setHeadimageurl(mayiAccount
                                .getHeadImageUrl());
                    } else if (!TextUtils
                            .isEmpty(mayiAccount.getUserHeadImageUrl())) {
                        this.userInfo.setHeadimageurl(mayiAccount
                                .getUserHeadImageUrl());
                    } else {
                        String url = Utils.loadUserImageUrl(MayiApplication
                                .getContext());
                        if (!TextUtils.isEmpty(url)) {
                            this.userInfo.setHeadimageurl(url);
                        }
                    }
                }
            }
        }
    }

    public static interface OnMessageStatusChangeListener {
        public void onMessageStatusChange(MessageStatus status);
    }

    public OnMessageStatusChangeListener getOnMessageStatusChangeListener() {
        return onMessageStatusChangeListener;
    }

    public void setOnMessageStatusChangeListener(
            OnMessageStatusChangeListener onMessageStatusChangeListener) {
        this.onMessageStatusChangeListener = onMessageStatusChangeListener;
    }

    /**
     * 获取IM信息
     */
    public ChatMessage getMessage() {
        return message;
    }

    public String getUserName() {
        return userInfo.getNickName();
    }

    public long getUserId() {
        return userInfo.getUserId();
    }

    public String getUserHeadImageUrl() {
        // Falls back to an empty string so callers never get null for the avatar URL.
        return userInfo.getHeadimageurl() != null ? userInfo.getHeadimageurl()
                : "";
    }

    public String getMessageContent() {
        return messageContent;
    }

    public long getTimeStamp() {
        return message.getTimeStamp();
    }

    public boolean isFromSelf() {
        return message.isFromSelf();
    }

    public RoomSimpleInfo getRecommendRoomInfo() {
        return recommendRoomInfo;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus status) {
        // The log line is written on every call, but the field and the listener change only when
        // the status differs; status must be non-null because name() is called on it.
        logger.i("message status changed:%s", status.name());
        if (status != this.messageStatus) {
            this.messageStatus = status;
            if (this.onMessageStatusChangeListener != null) {
                logger.i("notify status changed");
                this.onMessageStatusChangeListener.onMessageStatusChange(status);
            }
        }
    }

    /**
     * 根据聊天内容类型(文本和推荐房源)制作消息展示内容
     */
    private void makeContent() {
        // Text and both voice types show the raw content. Every other type is treated as a
        // recommended room whose content is a JSON object body without braces, e.g.
        // "id":12,"title":"A" becomes {"id":12,"title":"A"}.
        if (this.message.getMessageType() == MessageType.TEXT) {
            this.messageContent = this.message.getMessageContent();
        } else if (this.message.getMessageType() == MessageType.VOICE) {
            this.messageContent = this.message.getMessageContent();
        } else if (this.message.getMessageType() == MessageType.HXVOICE) {
            this.messageContent = this.message.getMessageContent();
        } else {
            try {
                // Created before parsing, so on a JSON error the row still has an empty room
                // record while messageContent stays null.
                recommendRoomInfo = new RoomSimpleInfo();
                JSONObject jsonObject = new JSONObject("{"
                        + this.message.getMessageContent() + "}");
                // The opt getters give 0 or an empty string for missing keys, so a partial payload
                // yields a room with defaults instead of an exception.
                recommendRoomInfo.setRoomId(jsonObject.optLong("id"));
                recommendRoomInfo.setTitle(jsonObject.optString("title"));
                recommendRoomInfo.setProperty(jsonObject.optInt("property"));
                recommendRoomInfo.setMainImage(jsonObject
                        .optString("mainImage"));
                recommendRoomInfo.setLeaseType(jsonObject.optInt("leaseType"));
                recommendRoomInfo.setLeaseTypeName(jsonObject
                        .optString("leaseTypeName"));
                recommendRoomInfo.setRoomType(jsonObject.optInt("roomType"));
                recommendRoomInfo.setRoomTypeName(jsonObject
                        .optString("roomTypeName"));
                recommendRoomInfo.setDisplayAddress(jsonObject
                        .optString("displayAddress"));
                recommendRoomInfo.setCityId(jsonObject.optInt("cityId"));
                recommendRoomInfo.setDayPrice(jsonObject.optInt("dayPrice"));

            } catch (JSONException e) {
                logger.e("解析json失败:%s", e);
            }

        }

    }

    private void updateMessageStatus() {
        // Assigns the field directly rather than through setMessageStatus, so no listener is
        // notified for the initial value.
        if (this.isFromSelf()
                && this.message.getMessageStatus() != MessageStatus.SUCCESS) {
            ChatManager chatManager = MayiApplication.getInstance()
                    .getChatManager();
            // A self-sent, unconfirmed message that is still queued shows as uploading, and one no
            // longer queued shows as failed. In both cases the row keeps listening for the final
            // outcome.
            boolean isInSendingQueue = chatManager.isSendingMessage(message);
            if (isInSendingQueue) {
                this.messageStatus = MessageStatus.UPLOADING;
            } else {
                this.messageStatus = MessageStatus.FAILED;
            }
            this.observeMessageStatus();
        } else // 对方的消息状态都是发送成功
        {
            this.messageStatus = MessageStatus.SUCCESS;
        }
    }

    /**
     * 监控消息状态
     */
    private void observeMessageStatus() {
        MayiApplication.getInstance().getChatManager()
                .addListener(chatManagerListenerImpl);

    }

    private class ChatManagerListenerImpl implements ChatManagerListener {

        /**
         * The id comparison limits updates to this row's own message, so callbacks for other
         * messages leave the status alone.
         */
        @Override
        public void onChatManagerDidSendMessage(ChatMessage message) {
            // 是同一个消息
            if (message.getMessageId() == ChatMessageItem.this.message
                    .getMessageId()) {
                setMessageStatus(MessageStatus.SUCCESS);
            }
        }

        @Override
        public void onChatManagerSendMessageFailed(ChatMessage message) {
            // 是同一个消息
            if (message.getMessageId() == ChatMessageItem.this.message
                    .getMessageId()) {
                setMessageStatus(MessageStatus.FAILED);
            }
        }

        /**
         * Incoming messages are handled by ChatMessageModel, not by individual rows.
         */
        @Override
        public void onChatManagerDidReceiveMessages(List<ApiChatSession> msgs) {

        }

    }

}
