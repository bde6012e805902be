/*
 * Maps one chat message to a row of the chat_message table through ORMLite annotations, recording
 * the other user, direction, content, type, time, server message id, related room and send status.
 * Incoming API messages become rows through the ApiChatMessage constructor, while other messages
 * start empty and are filled through setters. Both enums are stored as ordinal integers, so the
 * order of their constants is part of the stored data, and getMessageTypeDesc maps a type back to
 * a lowercase string.
 */
package com.raltalia.android.shortrent.chat.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.raltalia.android.shortrent.chat.api.ApiChatMessage;

import java.io.Serializable;

@DatabaseTable(tableName="chat_message")
public class ChatMessage implements Serializable{

    /**
     * Stored by ordinal, TEXT 0 through HXVOICE 3, so reordering or inserting constants changes
     * how existing rows read back; new constants belong at the end.
     */
    public enum MessageType {
        TEXT,
        ROOM_RECOMMEND,
        //语音
        VOICE,
        //环信语音
        HXVOICE
    }
    
    /**
     * Also stored by ordinal: SUCCESS 0, UPLOADING 1, FAILED 2.
     */
    public enum MessageStatus {
        SUCCESS,
        UPLOADING,
        FAILED
    }

    public static final String FIELD_ID = "id";
    public static final String FIELD_TARGET_USER_ID = "target_user_id";
    public static final String FIELD_FROM_SELF = "from_self";
    public static final String FIELD_MESSAGE_CONTENT = "content";
    public static final String FIELD_MESSAGE_TYPE = "type";
    public static final String FIELD_TIME_STAMP = "time_stamp";
    public static final String FIELD_MESSAGE_ID = "message_id";
    public static final String FIELD_ROOM_ID = "room_id";
    public static final String FIELD_MESSAGE_STATUS="status";
    
    /**
     * Generated by the database; it is 0 on a new object until ORMLite fills it in on create.
     */
    @DatabaseField(generatedId = true,columnName=FIELD_ID)
    private int id;
    
    @DatabaseField(columnName=FIELD_TARGET_USER_ID)
    private long targetUserId;

    @DatabaseField(columnName=FIELD_FROM_SELF)
    private boolean fromSelf;
    
    @DatabaseField(columnName=FIELD_MESSAGE_CONTENT)
    private String messageContent;
    
    @DatabaseField(columnName=FIELD_MESSAGE_TYPE,dataType=DataType.ENUM_INTEGER)
    private MessageType messageType;

    @DatabaseField(columnName=FIELD_TIME_STAMP)
    private long timeStamp;
    
    @DatabaseField(columnName=FIELD_MESSAGE_ID)
    private long messageId;
    
    @DatabaseField(columnName=FIELD_ROOM_ID)
    private long relativeRoomId;
    
    @DatabaseField(columnName=FIELD_MESSAGE_STATUS,dataType=DataType.ENUM_INTEGER)
    private MessageStatus messageStatus;
    
    public ChatMessage() {
    }

    /**
     * Builds an incoming message: fromSelf is forced to false and status to SUCCESS, while
     * targetUserId and relativeRoomId stay 0 for the caller to set. The type string must be
     * non-null; it is matched case-insensitively, so "Voice" and "VOICE" both give VOICE, and an
     * unrecognised value such as "image" leaves messageType null.
     */
    public ChatMessage(ApiChatMessage apiMessage){
        fromSelf=false;
        messageContent=apiMessage.getContent();
        messageId=apiMessage.getMessageId();
        timeStamp=apiMessage.getTimestamp();
        messageStatus=MessageStatus.SUCCESS;
        if(apiMessage.getType().equalsIgnoreCase("text")){
            messageType=MessageType.TEXT;
        }else if(apiMessage.getType().equalsIgnoreCase("recommend")){
            messageType=MessageType.ROOM_RECOMMEND;
        }else if(apiMessage.getType().equalsIgnoreCase("voice")){
            messageType=MessageType.VOICE;
        }else if(apiMessage.getType().equalsIgnoreCase("hxvoice")){
            messageType = MessageType.HXVOICE;
        }
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public long getTargetUserId() {
        return targetUserId;
    }
    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }
    public boolean isFromSelf() {
        return fromSelf;
    }
    public void setFromSelf(boolean fromSelf) {
        this.fromSelf = fromSelf;
    }
    public String getMessageContent() {
        return messageContent;
    }
    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
    public MessageType getMessageType() {
        return messageType;
    }
    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }
    public long getTimeStamp() {
        return timeStamp;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
    public long getMessageId() {
        return messageId;
    }
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
    public long getRelativeRoomId() {
        return relativeRoomId;
    }
    public void setRelativeRoomId(long relativeRoomId) {
        this.relativeRoomId = relativeRoomId;
    }

    
    public MessageStatus getMessageStatus() {
        return messageStatus;
    }
    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    
    /**
     * Maps a type to its lowercase name, for example VOICE to "voice"; null fails every comparison
     * and falls back to "text".
     */
    public static String getMessageTypeDesc(MessageType msgType){
      if(msgType==ChatMessage.MessageType.TEXT)
          return "text";
      else if(msgType==ChatMessage.MessageType.ROOM_RECOMMEND)
          return "room_recommend";
      else if(msgType==ChatMessage.MessageType.VOICE)
          return "voice";
      else if(msgType == ChatMessage.MessageType.HXVOICE)
          return  "hxvoice";
      else
          return "text";
    }
    
    @Override
    public String toString() {
        // Dumps every persisted field on one line; targetUserId is wrapped in quotes although it
        // is numeric.
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("ChatMessage{").append("id="+id).append(", targetUserId='"+targetUserId+"'").append(", fromSelf="+fromSelf)
        .append(", messageContent='"+messageContent+"'").append(", messageType="+messageType)
        .append(", timeStamp="+timeStamp).append(", messageId="+messageId)
        .append(", relativeRoomId="+relativeRoomId).append(", messageStatus="+messageStatus).append("}");
        return stringBuilder.toString();
    }
    
}
