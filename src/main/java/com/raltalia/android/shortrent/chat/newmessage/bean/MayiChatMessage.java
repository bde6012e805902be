/*
 * One chat message, stored as a row of the ORMLite table mayi_message and also Serializable,
 * ordered by its msgTime. The FIELD_ constants name the table columns and are reused in the
 * @DatabaseField annotations, so the annotations and any code using the constants refer to the
 * same column names. Status and type are kept as an int and a String in their columns and turned
 * into the MessageStatus and MessageType enums by their accessors. The ext column holds JSON text
 * that getStringAttribute and getBooleanAttribute parse again on every call, falling back to a
 * caller's default.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "mayi_message")
@NBSInstrumented
public class MayiChatMessage implements Serializable, Comparable<MayiChatMessage> {

    public static final String FIELD_ID = "id";
    public static final String FIELD_TALK_ID = "talkId";
    public static final String FIELD_MESSAGE_ID = "msgId";
    public static final String FIELD_TIME_STAMP = "msgTime";
    public static final String FIELD_MSG_DIRECTION = "msgDirection";
    public static final String FIELD_MESSAGE_STATUS = "msgStatus";
    public static final String FIELD_MESSAGE_CONTENT = "msgContent";
    public static final String FIELD_MESSAGE_TYPE = "msgType";
    public static final String FIELD_ROOM_ID = "roomId";
    public static final String FIELD_SENDER_ID = "senderId";
    public static final String FIELD_RECEIVER_ID = "receiverId";
    public static final String FIELD_OTHER_SIDE_ID = "otherSideId";
    public static final String FIELD_MESSAGE_EXT = "ext";
    public static final String FIELD_VOICE_MESSAGE_LINSEN = "isLinsened";
    /**
     * The only private column name, so code outside this class cannot refer to the isLandLord
     * column through a constant.
     */
    private static final String FILED_IS_LANDLORD="isLandLord";
    public static final String FIELD_VOICE_MESSAGE_SYSTEM_ICON="systemIcon";
    public static final String FIELD_VOICE_MESSAGE_LINK_TEXT="linkText";
    public static final String FIELD_VOICE_MESSAGE_LINK_URL="linkUrl";
    public static final String FIELD_VOICE_MESSAGE_SHOW_TIP = "isShowTip";
    public static final String FIELD_IS_REVOKE_OR_MODIFY = "isRevokeOrModify";
    public static final String FIELD_IS_ROBOT_ANSWER = "isRobotAnswer";
    public static final String FIELD_IS_ROBOT_AUTO_ANSWER = "isRobotAutoAnswer";
    public static final String FIELD_BEFORE_MODIFY_MSG_CONTENT = "beforeModifyMsgContent";
    public static final String FIELD_BEFORE_MSG_ID = "beforeMsgId";
    @DatabaseField(columnName = FILED_IS_LANDLORD)
    private boolean isLandLord;
    /**
     * generatedId lets the database assign this key when the row is inserted, so a message not yet
     * stored keeps 0 here.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = FIELD_TALK_ID)
    private long talkId;

    @DatabaseField(columnName = FIELD_MESSAGE_ID)
    private long msgId;

    @DatabaseField(columnName = FIELD_TIME_STAMP)
    private long msgTime;

    @DatabaseField(columnName = FIELD_MSG_DIRECTION)
    private boolean msgDirection;

    // 消息状态见MessageStatus
    @DatabaseField(columnName = FIELD_MESSAGE_STATUS)
    private int msgStatus;

    @DatabaseField(columnName = FIELD_MESSAGE_CONTENT)
    private String msgContent;

    /**
     * Holds MessageType.name() as written by setMsgType; a column value that is not a MessageType
     * name stays readable through getMsgType but makes getMsgEnumType throw.
     */
    @DatabaseField(columnName = FIELD_MESSAGE_TYPE)
    private String msgType;

    @DatabaseField(columnName = FIELD_ROOM_ID)
    private String roomId;

    @DatabaseField(columnName = FIELD_SENDER_ID)
    private String senderId;
    @DatabaseField(columnName = FIELD_RECEIVER_ID)
    private String receiverId;

    @DatabaseField(columnName = FIELD_OTHER_SIDE_ID)
    private String otherSideId;

    /**
     * JSON text read by getStringAttribute and getBooleanAttribute; it is parsed afresh on each
     * call and never cached.
     */
    @DatabaseField(columnName = FIELD_MESSAGE_EXT)
    private String ext;

    @DatabaseField(columnName = FIELD_VOICE_MESSAGE_LINSEN)
    private boolean isLinsened;

    private int clientId;

    @DatabaseField(columnName = FIELD_VOICE_MESSAGE_SYSTEM_ICON)
    private String systemIcon;

    @DatabaseField(columnName = FIELD_VOICE_MESSAGE_LINK_TEXT)
    private String linkText;

    @DatabaseField(columnName = FIELD_VOICE_MESSAGE_LINK_URL)
    private String linkUrl;

    @DatabaseField(columnName = FIELD_VOICE_MESSAGE_SHOW_TIP)
    private boolean isShowTip;

    @DatabaseField(columnName = FIELD_IS_REVOKE_OR_MODIFY)
    private boolean supportRevokeAndModify;
    //是否显示未回答问题
    @DatabaseField(columnName = FIELD_IS_ROBOT_ANSWER)
    private boolean isRobotNoAnswer;

    @DatabaseField(columnName = FIELD_IS_ROBOT_AUTO_ANSWER)
    private boolean isRobotAutoAnswer;
    //记录被修改前的消息
    @DatabaseField(columnName = FIELD_BEFORE_MODIFY_MSG_CONTENT)
    private String msgBeforeModifyContent;

    @DatabaseField(columnName = FIELD_BEFORE_MSG_ID)
    private long msgBeforeId;




    /**
     * Sorts ascending by msgTime: a message at 1000 against one at 2000 gives -1, and two messages
     * with the same time give 0 even when every other field differs. Comparing instead of
     * subtracting keeps long overflow from flipping the sign. With equals not overridden, a
     * TreeSet or TreeMap of these messages keeps only one of several with equal msgTime. A null
     * argument throws NullPointerException.
     */
    @Override
    public int compareTo(MayiChatMessage mayiChatMessage) {
        if (this.msgTime > mayiChatMessage.getMsgTime()) {
            return 1;
        } else if (this.msgTime < mayiChatMessage.getMsgTime()) {
            return -1;

        } else {
            return 0;
        }

    }


    public boolean isSupportRevokeAndModify() {
        return supportRevokeAndModify;
    }

    public void setSupportRevokeAndModify(boolean supportRevokeAndModify) {
        this.supportRevokeAndModify = supportRevokeAndModify;
    }

    public boolean isRobotNoAnswer() {
        return isRobotNoAnswer;
    }

    public void setRobotNoAnswer(boolean robotNoAnswer) {
        isRobotNoAnswer = robotNoAnswer;
    }

    public String getMsgBeforeModifyContent() {
        return msgBeforeModifyContent;
    }

    public void setMsgBeforeModifyContent(String msgBeforeModifyContent) {
        this.msgBeforeModifyContent = msgBeforeModifyContent;
    }


    public boolean isRobotAutoAnswer() {
        return isRobotAutoAnswer;
    }

    public void setRobotAutoAnswer(boolean robotAutoAnswer) {
        isRobotAutoAnswer = robotAutoAnswer;
    }

    public long getMsgBeforeId() {
        return msgBeforeId;
    }

    public void setMsgBeforeId(long msgBeforeId) {
        this.msgBeforeId = msgBeforeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTalkId() {
        return talkId;
    }

    public void setTalkId(long talkId) {
        this.talkId = talkId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isMsgDirection() {
        return msgDirection;
    }

    public void setMsgDirection(boolean msgDirection) {
        this.msgDirection = msgDirection;
    }

    /**
     * Maps the stored int through MessageStatus.valueOf(int): 0, 1 and 2 give SUCCESS, UPLOADING
     * and FAILED, and any other number gives null, so callers must handle null. A fresh object
     * holds 0 and so reports SUCCESS before any status is set.
     */
    public MessageStatus getMsgStatus() {
        return MessageStatus.valueOf(this.msgStatus);
    }

    /**
     * Stores the enum's int code; passing null throws NullPointerException because value() is
     * called on it.
     */
    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus.value();
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }


    /**
     * Uses the built-in Enum.valueOf(String), which throws IllegalArgumentException when msgType
     * is not exactly one of the constant names and NullPointerException when it is null;
     * getMsgType returns the raw text without that risk.
     */
    public MessageType getMsgEnumType() {
        return MessageType.valueOf(this.msgType);
    }

    public String getMsgType() {
        return this.msgType;
    }

    /**
     * Stores the constant's name, so setMsgType(MessageType.textRevoke) writes "textRevoke"; a
     * null argument throws NullPointerException.
     */
    public void setMsgType(MessageType msgType) {
        this.msgType = msgType.name();
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getOtherSideId() {
        return otherSideId;
    }

    public void setOtherSideId(String otherSideId) {
        this.otherSideId = otherSideId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isLinsened() {
        return isLinsened;
    }

    public void setLinsened(boolean linsened) {
        isLinsened = linsened;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public boolean isLandLord() {
        return isLandLord;
    }

    public void setLandLord(boolean landLord) {
        isLandLord = landLord;
    }


    public String getSystemIcon() {
        return systemIcon;
    }

    public void setSystemIcon(String systemIcon) {
        this.systemIcon = systemIcon;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }


    public boolean isShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(boolean isShowTip) {
        this.isShowTip = isShowTip;
    }

    /**
     * Returns the value under key from the ext JSON, or defaultValue when key or ext is null or
     * empty, when the JSON cannot be parsed or lacks the key (both raise JSONException), or when
     * the value is an empty string. With ext {"a":"x","n":5}, key "a" gives "x", key "n" gives "5"
     * because Android's getString turns non-string values into text, and key "b" gives
     * defaultValue. Exceptions other than JSONException are not caught here.
     */
    public String getStringAttribute(String key, String defaultValue) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(ext)) return defaultValue;
            JSONObject dataObject = NBSJSONObjectInstrumentation.init(ext);
            String retString = dataObject.getString(key);
            if (TextUtils.isEmpty(retString)) return defaultValue;
            return retString;
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Same lookup as getStringAttribute but for booleans: getBoolean accepts a JSON true or false
     * and, on Android, the strings "true" or "false" in any case; anything else raises
     * JSONException and yields defaultValue. Unlike the string variant it also catches every other
     * Throwable and returns defaultValue, printing a stack trace only for JSONException.
     */
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        boolean re;
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(ext)) return defaultValue;
            JSONObject dataObject = NBSJSONObjectInstrumentation.init(ext);
            re = dataObject.getBoolean(key);
            return re;
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Names stored as text in the msgType column; renaming or removing a constant makes stored
     * rows with the old name throw in getMsgEnumType.
     */
    public enum MessageType {
        text,
        recommend,
        voice,
        img,
        realVoice,
        warnTips,
        locDate,
        axbVoice,
        learnMore,
        recRoom,
        modRent,
        cleanRoom,
        reception,
        mutualAid,
        mutualSuc,
        textExt,
        //自动回复
        autoReply,
        // 文本消息撤回
        textRevoke,
        //文本消息修改
        textModify,
        robotQAndA,
    }

    /**
     * Status codes kept as ints in the msgStatus column; each constant's code comes from its
     * constructor argument.
     */
    public enum MessageStatus {
        SUCCESS(0),
        UPLOADING(1),
        FAILED(2);
        /**
         * The initial 0 is replaced by the constructor, which every constant calls.
         */
        private int value = 0;

        private MessageStatus(int value) {
            this.value = value;
        }

        /**
         * Adds a lookup by code beside the built-in valueOf(String): valueOf(2) gives FAILED,
         * while valueOf(5) gives null rather than throwing.
         */
        public static MessageStatus valueOf(int value) {
            switch (value) {
                case 0:
                    return SUCCESS;
                case 1:
                    return UPLOADING;
                case 2:
                    return FAILED;
                default:
                    return null;
            }
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Lists most fields; isShowTip, isRobotAutoAnswer and msgBeforeId are left out, and msgStatus
     * and msgType appear as their raw stored int and text.
     */
    @Override
    public String toString() {
        return "MayiChatMessage{" +
                "id=" + id +
                ", talkId=" + talkId +
                ", msgId=" + msgId +
                ", msgTime=" + msgTime +
                ", msgDirection=" + msgDirection +
                ", msgStatus=" + msgStatus +
                ", msgContent='" + msgContent + '\'' +
                ", msgType='" + msgType + '\'' +
                ", roomId='" + roomId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", otherSideId='" + otherSideId + '\'' +
                ", ext='" + ext + '\'' +
                ", isLinsened=" + isLinsened +
                ", clientId=" + clientId +
                ", isLandLord=" + isLandLord +
                ", systemIcon='" + systemIcon + '\'' +
                ", linkText='" + linkText + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", supportRevokeAndModify='" + supportRevokeAndModify + '\'' +
                ", isRobotNoAnswer='" + isRobotNoAnswer + '\'' +
                ", msgBeforeModifyContent='" + msgBeforeModifyContent + '\'' +
                '}';
    }
}
