/*
 * Maps one conversation to a row of the chat_session table through ORMLite: the other user's id,
 * name and head image, a copy of the latest message's content, type, direction, time and send
 * status, an unread counter and room ids. The latest-message fields are written by
 * updateWithMessage, which the room/user/message constructor calls directly and updateWithSession
 * calls for the last API message. A ChatRoom object is held but not persisted, and its id is
 * mirrored into roomResourceId, the column that survives a database round trip. Sessions are built
 * either from an API session or from a locally chosen room, user and message.
 */
package com.raltalia.android.shortrent.chat.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.chat.api.ApiChatMessage;
import com.raltalia.android.shortrent.chat.api.ApiChatSession;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

@DatabaseTable(tableName="chat_session")
public class ChatSession extends BaseInfo implements Serializable{
    public static final String FIELD_ID = "id";
    public static final String FIELD_TARGET_USER_NAME = "target_user_name";
    public static final String FIELD_TARGET_USER_ID = "target_user_id";
    public static final String FIELD_TARGET_USER_HEAD_IMAGE_URL = "target_user_head_image_url";
    public static final String FIELD_ROOM_ID = "room_id";
    public static final String FIELD_MESSAGE_CONTENT = "message_content";
    public static final String FIELD_MESSAGE_TYPE = "message_type";
    public static final String FIELD_FROM_SELF = "from_self";
    public static final String FIELD_TIMESTAMP = "timestamp";
    public static final String FIELD_UNREAD_MEESSAGE_COUNT = "unread_message_count";
    public static final String FIELD_ROOM_RESOURCE_ID = "room_resource_id";
    public static final String FIELD_UPLOAD_STATUS = "upload_status";
    public static final String FIELD_TARGET_USER_TYPE = "target_user_type";
    
    @DatabaseField(generatedId = true,columnName=FIELD_ID)
    private int id;
    
    @DatabaseField(columnName=FIELD_TARGET_USER_NAME)
    private String targetUserName;

    @DatabaseField(columnName=FIELD_TARGET_USER_ID)
    private long targetUserId;
    
    @DatabaseField(columnName=FIELD_TARGET_USER_HEAD_IMAGE_URL)
    private String targetUserHeadImageUrl;
    
    
    @DatabaseField(columnName=FIELD_MESSAGE_CONTENT)
    private String messageContent;
    
    @DatabaseField(columnName=FIELD_MESSAGE_TYPE,dataType=DataType.ENUM_INTEGER)
    private ChatMessage.MessageType messageType;
    
    @DatabaseField(columnName=FIELD_FROM_SELF)
    private boolean fromSelf;
    
    @DatabaseField(columnName=FIELD_TIMESTAMP)
    private long timeStamp;
    
    /**
     * No constructor or update method here sets it; it stays 0 until setUnreadMessageCount is
     * called.
     */
    @DatabaseField(columnName=FIELD_UNREAD_MEESSAGE_COUNT)
    private long unreadMessageCount;

    /**
     * Only written through setRoomId; the ChatRoom-based paths fill roomResourceId instead.
     */
    @DatabaseField(columnName=FIELD_ROOM_ID)
    private long roomId;

    /**
     * Has no DatabaseField, so ORMLite neither stores nor loads it; a session read from the
     * database has room null until setRoom or updateWithSession supplies one.
     */
    private ChatRoom room;
    
    @DatabaseField(columnName=FIELD_ROOM_RESOURCE_ID)
    private long roomResourceId;
    
    @DatabaseField(columnName=FIELD_UPLOAD_STATUS,dataType=DataType.ENUM_INTEGER)
    private ChatMessage.MessageStatus uploadStatus;

    
    
    public ChatSession() {
    }

    public ChatSession(ApiChatSession apiSession){
        updateWithSession(apiSession);
    }

    /**
     * chatRoom may be null, leaving room null and roomResourceId 0, but userSimpleInfo and
     * chatMessage are dereferenced and must be non-null; unreadMessageCount and roomId stay 0.
     */
    public ChatSession(ChatRoom chatRoom,UserSimpleInfo userSimpleInfo,ChatMessage chatMessage){
        if(chatRoom!=null){
            room=chatRoom;
            roomResourceId=chatRoom.getRoomId();
        }
        this.targetUserId=userSimpleInfo.getUserId();
        this.targetUserHeadImageUrl=userSimpleInfo.getHeadimageurl();
        this.targetUserName=userSimpleInfo.getNickName();
        updateWithMessage(chatMessage);
    }
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserHeadImageUrl() {
        return targetUserHeadImageUrl;
    }

    public void setTargetUserHeadImageUrl(String targetUserHeadImageUrl) {
        this.targetUserHeadImageUrl = targetUserHeadImageUrl;
    }


    public ChatRoom getRoom() {
        return room;
    }

    /**
     * room must be non-null because its id is read first; setting the object and roomResourceId
     * together keeps the persisted id matching the held room.
     */
    public void setRoom(ChatRoom room) {
        this.roomResourceId=room.getRoomId();
        this.room = room;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public ChatMessage.MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(ChatMessage.MessageType messageType) {
        this.messageType = messageType;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    public void setFromSelf(boolean fromSelf) {
        this.fromSelf = fromSelf;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    
    public long getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(long unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomResourceId() {
        return roomResourceId;
    }

    public void setRoomResourceId(long roomResourceId) {
        this.roomResourceId = roomResourceId;
    }

    public ChatMessage.MessageStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(ChatMessage.MessageStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void updateWithSession(ApiChatSession apiSession){
        this.targetUserId=apiSession.getUserInfo().getUserId();
        this.targetUserName=apiSession.getUserInfo().getNickName();
        this.targetUserHeadImageUrl=apiSession.getUserInfo().getHeadImageUrl();
        // roomResourceId is only filled while still 0, so the first room id seen wins: with 42
        // stored and API room 57, it stays 42 even though the room object below is refreshed from
        // room 57's info.
        if(roomResourceId==0){
            if(apiSession.getRoomInfo()!=null){
                roomResourceId=apiSession.getRoomInfo().getRoomId();
            }
        }

        // Three cases: an existing room is refreshed in place, a missing one is created from the
        // API info, and when the API gives no room info the held room is dropped to null while
        // roomResourceId is kept.
        if(room!=null&&apiSession.getRoomInfo()!=null){
            room.updateWithRoomInfo(apiSession.getRoomInfo());
        }else if(room==null&&apiSession.getRoomInfo()!=null){
            room=new ChatRoom(apiSession.getRoomInfo());
        }else{
            room=null;
        }
        // The last list element is taken as the latest message, for example index 2 of a
        // three-item list; it passes through the ChatMessage constructor, so the session ends up
        // with fromSelf false and status SUCCESS. With a null or empty list the previous
        // latest-message fields are left as they were.
        if(apiSession.getMessages()!=null&&apiSession.getMessages().size()>0){
            ApiChatMessage apiChatMessage=apiSession.getMessages().get(apiSession.getMessages().size()-1);
            updateWithMessage(new ChatMessage(apiChatMessage));
        }
    }
    
    /**
     * Copies only the five summary fields; target user, room ids and unread count are untouched,
     * and chatMessage must be non-null.
     */
    public void updateWithMessage(ChatMessage chatMessage){
        this.fromSelf=chatMessage.isFromSelf();
        this.messageType=chatMessage.getMessageType();
        this.messageContent=chatMessage.getMessageContent();
        this.uploadStatus=chatMessage.getMessageStatus();
        this.timeStamp=chatMessage.getTimeStamp();
    }


}
