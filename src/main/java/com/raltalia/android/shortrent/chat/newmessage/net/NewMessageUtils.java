/*
 * Builds outgoing chat messages of each kind and pushes them through the app's local chat
 * pipeline. Each send method serializes any type-specific extras into a JSON ext string, creates a
 * MayiChatMessage through buildMessage, updates or creates the conversation session through
 * addMessage, adds it to the in-memory list through addMessageList, saves it with the chat manager
 * and broadcasts a list-refresh intent. Many kinds are then handed to the application's validater
 * queue for delivery, while notice-style kinds stop after the local save. All shared state lives
 * in objects reached through MayiApplication, and the class keeps none of its own. Side helpers
 * build an EMMessage, test a night-time window and report a missing IM user to the server.
 */
package com.raltalia.android.shortrent.chat.newmessage.net;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiIMExtra;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiMsgExt;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.RoomDetail;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every member is static and works through the MayiApplication instance's chat manager, memory
 * list, broadcasts and HTTP engine.
 */
@NBSInstrumented
public class NewMessageUtils {

    /**
     * Sends a plain text message with an empty ext string. The isShowTip flag is set on the
     * message before addMessage and addMessageList run, so every later step gets the message with
     * the flag already in place.
     */
    public static void sendTextMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord, boolean isShowTip) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());
        MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.text, roomId, senderId, receiverId, "", isLandLord);

        msg.setIsShowTip(isShowTip);
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);

        // Saving before the broadcast means a receiver that reloads from the local database on
        // REFRESH_HXMSG_ACTION finds the new message.
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

        //将消息放入队列发送服务器
        Log.i("0324","加入队列");
        // Queuing comes last, so the message already exists locally in UPLOADING status when
        // delivery begins.
        MayiApplication.getInstance().getNewValidater().validateMessage(msg);
    }

    //发送带lastId的消息
    public static void sendTextMessageCarryLastMessageId(long lastMessageId, long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord, boolean isShowTip) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());

        // Only lastId is set on the ext, so the JSON carries the id of the prior message alongside
        // the text; after that the flow matches sendTextMessage step for step.
        MayiMsgExt msgExt = new MayiMsgExt();
        msgExt.setLastId(lastMessageId);
        // GsonMapper supplies the shared Gson instance and NBSGsonInstrumentation wraps its toJson
        // call; the resulting string is what buildMessage stores as ext.
        Gson gson = GsonMapper.getInstance();
        String ext = NBSGsonInstrumentation.toJson(gson, msgExt);

        MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.text, roomId, senderId, receiverId, ext, isLandLord);

        msg.setIsShowTip(isShowTip);
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);

        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

        //将消息放入队列发送服务器
        Log.i("0324","加入队列");
        MayiApplication.getInstance().getNewValidater().validateMessage(msg);
    }


    /**
     * Sends a recorded voice clip: voiceLength and filePath travel in the ext JSON rather than in
     * msgContent, and the message is queued like text but without an isShowTip flag.
     */
    public static void sendVoiceMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId,
                                        String voiceLength, String filePath, String toNick, String toIcon, boolean isLandLord) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());

        MayiMsgExt msgExt = new MayiMsgExt();
        msgExt.setVoiceLength(voiceLength);
        msgExt.setFilePath(filePath);
        Gson gson = GsonMapper.getInstance();
        String ext = NBSGsonInstrumentation.toJson(gson, msgExt);

        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.voice, roomId, senderId, receiverId, ext, isLandLord);

        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);

        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表

        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

        MayiApplication.getInstance().getNewValidater().validateMessage(msg);
    }


    // AXB消息
    public static void sendAxBVoiceMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId,
                                           String axbFromText, String axbToText, String toNick, String toIcon, boolean isLandLord) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());

        // The AXB from and to texts are the only ext fields for this message type.
        MayiMsgExt msgExt = new MayiMsgExt();
        msgExt.setAxbFromText(axbFromText);
        msgExt.setAxbToText(axbToText);
        Gson gson = GsonMapper.getInstance();
        String ext = NBSGsonInstrumentation.toJson(gson, msgExt);

        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.axbVoice, roomId, senderId, receiverId, ext, isLandLord);

        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);

        // A msgContent equal to the four-letter string "null" (not a null reference) marks the
        // message FAILED; it is still saved and broadcast so the list shows it, but it never
        // reaches the validater queue. A real null msgContent fails this test and takes the else
        // branch, which queues it.
        if("null".equals(msgContent)){
            msg.setMsgStatus(MayiChatMessage.MessageStatus.FAILED);

            MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);
            MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
        }else{
            MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表

            //发送广播
            MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

            MayiApplication.getInstance().getNewValidater().validateMessage(msg);
        }
    }



    /**
     * Builds a room-card message from the room info inside a MayiIMExtra; room and
     * room.getRoomInfo() must both be non-null, since each field is read straight from them.
     */
    public static void sendRecommendSyveRoMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, MayiIMExtra room, boolean isLandLord) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());

        MayiMsgExt msgExt = new MayiMsgExt();
        msgExt.setRecommendAddress(room.getRoomInfo().getDisplayAddress());
        // The card's room id comes from the roomId argument, not from the room info object.
        msgExt.setRecommendRoomId( roomId);
        msgExt.setRecommendTitle(room.getRoomInfo().getTitle());
        msgExt.setRecommendMainImageUrl(room.getRoomInfo().getMainImage());

        // Numeric fields become strings by concatenation, for example a comment count of 12
        // becomes "12"; the day price instead goes through AppUtil.priceOfValue.
        msgExt.setCommentNum("" + room.getRoomInfo().getCommentNum());
        msgExt.setRatingScore("" + room.getRoomInfo().getRatingScore());
        msgExt.setRatingScoreDesc(room.getRoomInfo().getRatingScoreDesc());
        msgExt.setSendRoomInfoBtn(room.getRoomInfo().getSendRoomInfoBtn());
        msgExt.setSucOrders("" + room.getRoomInfo().getSucOrders());
        msgExt.setRecommendDayPrice(AppUtil.priceOfValue(room.getRoomInfo().getDayPrice()));

        Gson gson = GsonMapper.getInstance();
        String ext = NBSGsonInstrumentation.toJson(gson, msgExt);

        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.recommend, roomId, senderId, receiverId, ext, isLandLord);
        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);
        // Same rule as in sendAxBVoiceMessage: the literal string "null" as content means FAILED,
        // saved and shown locally, never queued.
        if("null".equals(msgContent)){
            msg.setMsgStatus(MayiChatMessage.MessageStatus.FAILED);

            MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);
            MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
        }else{
            MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表

            //发送广播
            MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

            MayiApplication.getInstance().getNewValidater().validateMessage(msg);
        }
    }

    /**
     * Builds the same recommend-type card from a RoomDetail instead, adding city, room type, lease
     * type, day price and the rating counts; room must be non-null.
     */
    public static void sendRecommendMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, RoomDetail room, boolean isLandLord) {

        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());

        MayiMsgExt msgExt = new MayiMsgExt();
        msgExt.setRecommendAddress(room.getAddress());
        msgExt.setRecommendRoomId(room.getRoomId() + "");
        msgExt.setRecommendTitle(room.getRoomName());
        msgExt.setRecommendMainImageUrl(room.getRoomImageUrl());

        msgExt.setRecommendCityId(room.getCityId() + "");
        msgExt.setRecommendRoomType(room.getRoomType());
        msgExt.setRecommendLeaseType(room.getRoomType());
        // The int cast drops any fractional part before the price is turned into a string, for
        // example 199.9 becomes "199".
        msgExt.setRecommendDayPrice((int) room.getDayPrice() + "");
        msgExt.setRecommendLeaseType(room.getLeaseType());
        msgExt.setCommentNum("" + room.getCommentNum());
        msgExt.setRatingScore("" + room.getRatingScore());
        msgExt.setRatingScoreDesc(room.getRatingScoreDesc());
        msgExt.setSucOrders("" + room.getSucOrders());

        Gson gson = GsonMapper.getInstance();
        String ext = NBSGsonInstrumentation.toJson(gson, msgExt);

        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.recommend, roomId, senderId, receiverId, ext, isLandLord);

        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);

        // A content of the string "null" again yields a FAILED local-only message; any other
        // content is saved, broadcast and queued.
        if("null".equals(msgContent)){
            msg.setMsgStatus(MayiChatMessage.MessageStatus.FAILED);

            MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);
            MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
        }else{
            MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表

            //发送广播
            MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

            MayiApplication.getInstance().getNewValidater().validateMessage(msg);
        }
    }


    /**
     * Records a call-recording entry locally: it keeps the UPLOADING status from buildMessage and
     * is never passed to the validater, so this method does nothing to send it on.
     */
    public static void sendRealVoiceMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());


        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.realVoice, roomId, senderId, receiverId, "", isLandLord);

        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);

        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表

        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

    }


    /**
     * A local notice marked SUCCESS at once. It skips addMessage, so the conversation session is
     * neither created nor updated; only the memory list and the database receive it.
     */
    public static void sendWarnTipsMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, boolean isLandLord) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());

        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.warnTips, roomId, senderId, receiverId, "", isLandLord);
        msg.setMsgStatus(MayiChatMessage.MessageStatus.SUCCESS);
        //先来刷新界面
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
    }

    /**
     * Stores a rent-status change notice with its link text; like sendWarnTipsMessage it bypasses
     * the session, but it keeps the UPLOADING status set by buildMessage and is not queued.
     */
    public static void sendModifyRoomStateMessage(long talkId, long msgTime, String msgContent, String linkText, String roomId, String senderId, String receiverId, boolean isLandLord) {
        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.modRent, roomId, senderId, receiverId, "", isLandLord);
        msg.setLinkText(linkText);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
    }

    /**
     * A local notice with link text, URL and icon, marked SUCCESS and not queued; unlike the
     * warn-tips, modify-state and room-list notices it does create or update the session.
     */
    public static void sendLearnMoreMessage(long talkId, long msgTime, String msgContent, String linkText,
                                            String linkUrl, String systemmIcon, String roomId, String senderId, String receiverId, boolean isLandLord, String toNick, String toIcon) {
        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.learnMore, roomId, senderId, receiverId, "", isLandLord);

        msg.setLinkText(linkText);
        msg.setLinkUrl(linkUrl);
        msg.setSystemIcon(systemmIcon);
        msg.setMsgStatus(MayiChatMessage.MessageStatus.SUCCESS);

        // Null or empty nick and icon become "", so a session created from this message never
        // receives a null name or icon.
        addMessage(msg, TextUtils.isEmpty(toNick) ? "" : toNick, TextUtils.isEmpty(toIcon) ? "" : toIcon);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
    }

    public static void sendRecommendRoomListMessage(long talkId, long msgTime, String msgContent, String linkText,
                                                    String systemmIcon, String roomId, String senderId, String receiverId,
                                                    boolean isLandLord) {
        // Room-list notice carrying link text and icon; it gets no session update, no status
        // change and no queueing.
        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.recRoom, roomId, senderId, receiverId, "", isLandLord);

        msg.setLinkText(linkText);
        msg.setSystemIcon(systemmIcon);

        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
    }

    //一键保洁消息
    public static void sendCleanRoomMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord, long seekId) {

        // The seek id is the only ext field. The clean-room, reception and mutual-success senders
        // share this exact flow and differ only in MessageType; all three are queued for delivery.
        MayiMsgExt msgExt = new MayiMsgExt();
        msgExt.setSeekId(seekId);
        Gson gson = GsonMapper.getInstance();
        String ext = NBSGsonInstrumentation.toJson(gson, msgExt);

        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.cleanRoom, roomId, senderId, receiverId, ext, isLandLord);
        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

        //将消息放入队列发送服务器
        Log.i("0324","加入队列");
        MayiApplication.getInstance().getNewValidater().validateMessage(msg);
    }
    //一键收房消息
    public static void sendReceptionMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord, long seekId) {

        // Same seek-id ext and queued flow as sendCleanRoomMessage, with the reception type.
        MayiMsgExt msgExt = new MayiMsgExt();
        msgExt.setSeekId(seekId);
        Gson gson = GsonMapper.getInstance();
        String ext = NBSGsonInstrumentation.toJson(gson, msgExt);

        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.reception, roomId, senderId, receiverId, ext, isLandLord);
        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

        //将消息放入队列发送服务器
        Log.i("0324","加入队列");
        MayiApplication.getInstance().getNewValidater().validateMessage(msg);
    }

    //双向意愿达成消息
    public static void sendMutualSuccessMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord, long seekId) {

        // Same seek-id ext and queued flow as sendCleanRoomMessage, with the mutual-success type.
        MayiMsgExt msgExt = new MayiMsgExt();
        msgExt.setSeekId(seekId);
        Gson gson = GsonMapper.getInstance();
        String ext = NBSGsonInstrumentation.toJson(gson, msgExt);

        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.mutualSuc, roomId, senderId, receiverId, ext, isLandLord);
        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

        //将消息放入队列发送服务器
        Log.i("0324","加入队列");
        MayiApplication.getInstance().getNewValidater().validateMessage(msg);
    }

    //双向意愿发送消息
    public static void sendMutualAidMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord) {

        // Marked SUCCESS and not queued, so it stays a local record, unlike
        // sendMutualSuccessMessage which goes to the validater.
        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.mutualAid, roomId, senderId, receiverId, "", isLandLord);
        msg.setMsgStatus(MayiChatMessage.MessageStatus.SUCCESS);
        //先来刷新界面
        addMessage(msg, TextUtils.isEmpty(toNick) ? "" : toNick, TextUtils.isEmpty(toIcon) ? "" : toIcon);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

    }

    /**
     * Uses the textExt type with an empty ext string and is queued for delivery like plain text.
     */
    public static void sendTextExtMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord) {
        //文本消息
        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.textExt, roomId, senderId, receiverId, "", isLandLord);
        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新

        //将消息放入队列发送服务器
        Log.i("0324","加入队列");
        MayiApplication.getInstance().getNewValidater().validateMessage(msg);
    }

    /**
     * Saved, shown and broadcast but not queued, and left in UPLOADING status.
     */
    public static void sendLocDateMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());
        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.locDate, roomId, senderId, receiverId, "", isLandLord);
        //先来刷新界面
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
    }

    /**
     * The image reference travels in msgContent with an empty ext; the message is queued like
     * text.
     */
    public static void sendImgMessage(long talkId, long msgTime, String msgContent, String roomId, String senderId, String receiverId, String toNick, String toIcon, boolean isLandLord) {
        String nickName = MayiApplication.getInstance().getAccountManager().getAccount().getNickName();
        String headImage = Utils.loadUserImageUrl(MayiApplication.getContext());
        final MayiChatMessage msg = buildMessage(talkId, msgTime, msgContent, MayiChatMessage.MessageType.img, roomId, senderId, receiverId, "", isLandLord);
        addMessage(msg, toNick, toIcon);
        addMessageList(msg);
        MayiApplication.getInstance().getMayiChatManager().saveMessage(msg);//保存到本地数据库消息表
        //发送广播
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_ACTION"));    //列表消息刷新
        MayiApplication.getInstance().getNewValidater().validateMessage(msg);
    }


    //删除消息
    public static void deleteMessage(MayiChatMessage msg) {
        // Removes the given message through the chat manager.
        MayiApplication.getInstance().getMayiChatManager().deleteMessage(msg);
    }

    public static void deleteMessage(long messageID) {
        // Removes a message by its id through the chat manager.
        MayiApplication.getInstance().getMayiChatManager().deleteMessage(messageID);
    }

    /**
     * Common constructor for every outgoing message in this class. Direction true marks it as sent
     * by this user, and status starts at UPLOADING, so callers overwrite it for notices (SUCCESS)
     * or for "null" content (FAILED). Callers pass "" rather than null when there are no extras.
     */
    public static MayiChatMessage buildMessage(long talkId, long msgTime, String msgContent, MayiChatMessage.MessageType msgType,
                                               String roomId, String senderId, String receiverId, String ext,
                                               boolean isLandLord) {
        final MayiChatMessage msg = new MayiChatMessage();
        msg.setMsgTime(msgTime);
        msg.setTalkId(talkId);
        msg.setMsgContent(msgContent);
        msg.setMsgType(msgType);

        msg.setRoomId(roomId);
        msg.setSenderId(senderId);
        msg.setReceiverId(receiverId);
        // The other side is always the receiver; addMessage later looks sessions up by receiver
        // id, so both fields name the same peer.
        msg.setOtherSideId(receiverId);
        msg.setExt(ext);
        msg.setMsgDirection(true);  //自己发的消息
        msg.setLandLord(isLandLord); //房东端
        msg.setMsgStatus(MayiChatMessage.MessageStatus.UPLOADING);
        return msg;
    }

    /**
     * Finds the conversation by the receiver's id. If none exists, a new session is built from the
     * message plus toNick and toIcon; otherwise the existing session is updated from the message
     * alone, so toNick and toIcon only matter for the first message to a peer.
     */
    public static void addMessage(MayiChatMessage msg, String toNick, String toIcon) {
        String otherId = msg.getReceiverId();
        MayiChatSession mayiChatSession = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(otherId);
        if (mayiChatSession == null) {
            createSessionWithMessage(msg, toNick, toIcon);
        } else {
            MayiApplication.getInstance().getMayiChatManager().updateSessionWithMessage(msg);
        }
    }


    public static void createSessionWithMessage(MayiChatMessage msg, String toNick, String toIcon) {
        // The session is built from the message itself, so its first entry is this message;
        // addSession then registers it with the chat manager.
        MayiChatSession mayiChatSession = new MayiChatSession(msg, toNick, toIcon);
        MayiApplication.getInstance().getMayiChatManager().addSession(mayiChatSession);
    }


    /**
     * Builds a text EMMessage addressed to toUserId with the chat fields as string attributes;
     * msgType is stored by its enum name, for example MessageType.text becomes "text". The method
     * sets INPROGRESS status but does not send the message.
     */
    public static EMMessage buildHXMessage(String toUserId, String roomId, MayiChatMessage.MessageType msgType, String msg, String nickName, String headImageUrl, String toNick, String toIcon) {
        EMMessage message = EMMessage.createTxtSendMessage(msg, toUserId);
        message.setAttribute("msgType", msgType.name());
        message.setAttribute("roomId", roomId);
        // userType is fixed to "tenant" whatever the caller passes in.
        message.setAttribute("userType", "tenant");
        // The time attribute comes from DateUtil at build time, not from any message time
        // argument.
        message.setAttribute("time", DateUtil.getDatetime());

        message.setAttribute("nickName", nickName);
        message.setAttribute("headImageUrl", headImageUrl);
        //接收者的昵称与头像
        message.setAttribute("toNick", toNick);
        message.setAttribute("toIcon", toIcon);

        message.setStatus(EMMessage.Status.INPROGRESS);
        return message;
    }

    /**
     * Wraps the single message in a new one-element list because setMemMsgList takes a list; every
     * caller in this class passes the same false flag.
     */
    public static void addMessageList(MayiChatMessage message) {
        ArrayList<MayiChatMessage> messages = new ArrayList<MayiChatMessage>();
        messages.add(message);
        MayiApplication.getInstance().setMemMsgList(messages, false);
    }


    //判断是否在指定时间内
    public static boolean isTime() {
        // Returns true between 23:00 and 07:00 by the device clock, both ends inclusive. Minutes
        // since midnight run from 0 to 1439, so the test against 1440 always holds once 23:00 is
        // reached. For example 23:15 gives 1395, in range; 07:00 gives 420, in range; 07:01 gives
        // 421 and 22:59 gives 1379, both out of range.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        Log.d("0628", "hour=" + hour + "     minute=" + minute);
        boolean isInTimeRangle = false;

        int totalMin = hour * 60 + minute;
        if ((totalMin >= 23 * 60) && (totalMin <= 24 * 60)) {
            Log.d("0628", "在范围内");
            return isInTimeRangle = true;
        } else if (totalMin >= 0 && totalMin <= 7 * 60) {//0点到   07：00
            Log.d("0628", "在范围内");
            return isInTimeRangle = true;
        } else {
            Log.d("0628", "在范围外");
            return isInTimeRangle = false;
        }
    }

    //IM用户为空
    public static void sendImUserNotFoundRequest(int platform, String userId) {
        // Reports to the server that an IM user was not found for the given platform and user id;
        // the handler only logs the outcome, so callers get no result or error back.
        HttpRequest httpRequest = MayiRequestFactory.createImUserNotFoundRequest(platform, userId);
        httpRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Log.i("0523", "ImUserNotFound success");
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.i("0523", "ImUserNotFound  onFailure");
            }
        });
        // The request is handed to the application's HTTP engine, and the handler above receives
        // the outcome.
        MayiApplication.getInstance().getHttpEngine().submitRequest(httpRequest);
    }

    /**
     * Lists the same sixteen names as the MayiChatMessage.MessageType values passed to
     * buildMessage in this class; it is a separate type, so adding a kind to MessageType does not
     * change this list.
     */
    public enum MessgeTypeEnum {
        text,        //文本消息
        recommend,   //推荐房源消息
        voice,      //录音消息，路径信息保存在ext字段
        img,          //图片消息
        realVoice,  //一手联系真录音
        warnTips,    //提示消息 eg:提示头 更新房源类型
        locDate,      //地点日期入住消息
        axbVoice,    //AXB消息
        learnMore,     //了解更多消息
        recRoom,     //推荐房源列表消息
        modRent,     //修改出租状态消息
        cleanRoom,            //一键保洁
        reception,            //一键收房
        mutualAid,           //双向意愿消息
        mutualSuc,          //双向达成消息
        textExt  //文本消息带扩展
    }
}
