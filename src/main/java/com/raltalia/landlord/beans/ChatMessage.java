/*
 * Defines a chat message row for the ORMLite "message" table, built either empty for the ORM or
 * from a server JSON object. The JSON constructor fills the content, type, time and server id, and
 * marks the message as received and successful. Both enums are stored as integers, and
 * getMessageTypeDesc maps a type back to the strings that the JSON constructor accepts.
 */
package com.raltalia.landlord.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONObject;

@DatabaseTable(tableName = "message")
public class ChatMessage implements Serializable {

    /**
     * Column names are public constants, so the annotations below and any queries elsewhere share
     * one spelling.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_TARGET_USER_ID = "target_user_id";
    public static final String FIELD_FROM_SELF = "from_self";
    public static final String FIELD_ROOM_ID = "room_id";
    public static final String FIELD_MESSAGE_CONTENT = "content";
    public static final String FIELD_MESSAGE_TYPE = "type";
    public static final String FIELD_TIME_STAMP = "time_stamp";
    public static final String FIELD_MESSAGE_ID = "message_id";
    public static final String FIELD_MESSAGE_STATUS = "status";


    /**
     * The database assigns this value on insert; before insert it reads 0.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = FIELD_TARGET_USER_ID)
    private String targetUserId;
    @DatabaseField(columnName = FIELD_FROM_SELF)
    private boolean fromSelf;
    @DatabaseField(columnName = FIELD_MESSAGE_CONTENT)
    private String messageContent;
    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering MessageType would change how
     * existing rows read back.
     */
    @DatabaseField(columnName = FIELD_MESSAGE_TYPE, dataType = DataType.ENUM_INTEGER)
    private MessageType messageType;
    @DatabaseField(columnName = FIELD_TIME_STAMP)
    private long timeStamp;
    @DatabaseField(columnName = FIELD_MESSAGE_ID)
    private long messageId;
    @DatabaseField(columnName = FIELD_ROOM_ID)
    private long relativeRoomId;
    @DatabaseField(columnName = FIELD_MESSAGE_STATUS, dataType = DataType.ENUM_INTEGER)
    private MessageStatus messageStatus;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public ChatMessage() {

    }

    /**
     * The server's updateTime is scaled by 1000, e.g. 1500 becomes 1500000.
     */
    public ChatMessage(JSONObject message) {
        this.timeStamp = message.optLong("updateTime") * 1000;
        this.messageId = message.optLong("id");
        // The JSON must carry a content object, since optJSONObject returns null when the key is
        // absent and each chained call here depends on it.
        String voiceUrl = message.optJSONObject("content").optString("voiceUrl");
        String voiceSecond = message.optJSONObject("content").optString("voiceSecond");
        // The type is matched ignoring case, and a type not listed below leaves messageContent and
        // messageType null.
        String type = message.optJSONObject("content").optString("type");
        if (type.equalsIgnoreCase("text")) {
            this.messageContent = message.optJSONObject("content").optString("data");
            this.messageType = MessageType.TEXT;
        } else if (type.equalsIgnoreCase("room_recommend")) {
            this.messageContent = message.optJSONObject("content").optString("data");
            this.messageType = MessageType.ROOM_RECOMMEND;
        } else if (type.equalsIgnoreCase("voice")) {
            // A voice message packs its fields into one string, e.g. url "a" and seconds "12" give
            // "false::a::12".
            this.messageContent = "false::" + voiceUrl + "::" + voiceSecond;
            this.messageType = MessageType.VOICE;
        }
        // Every message parsed from JSON is marked successful and not sent by this user.
        this.messageStatus = MessageStatus.SUCCESS;
        this.fromSelf = false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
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

    @Override
    public String toString() {
        return "ChatMessage{" +
                "id=" + id +
                ", targetUserId='" + targetUserId + '\'' +
                ", fromSelf=" + fromSelf +
                ", messageContent='" + messageContent + '\'' +
                ", messageType=" + messageType +
                ", timeStamp=" + timeStamp +
                ", messageId=" + messageId +
                ", relativeRoomId=" + relativeRoomId +
                ", messageStatus=" + messageStatus +
                '}';
    }

    /**
     * Persisted by ordinal, so new constants must be appended at the end. VOICE_CALL has no JSON
     * mapping in the constructor.
     */
    public static enum MessageType {
        TEXT, ROOM_RECOMMEND, VOICE, VOICE_CALL

    }

    ;

    /**
     * Also stored by ordinal through the messageStatus column.
     */
    public static enum MessageStatus {
        SUCCESS, UPLOADING, FAILED
    }

    ;

    /**
     * VOICE_CALL and null both fall through to the initial "text" default.
     */
    public static String getMessageTypeDesc(MessageType type) {
        String desc = "text";
        if (type == MessageType.TEXT) {
            desc = "text";
        } else if (type == MessageType.ROOM_RECOMMEND) {
            desc = "room_recommend";
        } else if (type == MessageType.VOICE) {
            desc = "voice";
        }
        return desc;
    }
}
