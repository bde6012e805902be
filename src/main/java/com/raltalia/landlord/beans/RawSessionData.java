/*
 * Turns one chat session JSON object into the other user's name, avatar, id and type, a room id
 * taken from the subject id, and a list of ChatMessage objects marked as received. Parsing runs in
 * the constructor in three steps. The no-argument constructor plus setters allow building an
 * instance by hand.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RawSessionData implements Serializable {
    private String targetUserName;

    private String targetUserHeadImageUrl;

    private String targetUserId;

    private int targetUserType;

    private long roomId;

    private ArrayList<ChatMessage> messages;

    /**
     * The input must hold fromUser, subject and msg_array, since each is used without a presence
     * check. A msg_array entry that is not an object makes getJSONObject throw JSONException,
     * which this constructor passes on.
     */
    public RawSessionData(JSONObject info) throws JSONException {
        //1. parse userid name
        this.targetUserName = info.optJSONObject("fromUser").optString("name");

        this.targetUserHeadImageUrl = info.optJSONObject("fromUser").optString("picUrl");

        this.targetUserId = info.optJSONObject("fromUser").optString("id");

        // registerUser is read as an int and becomes 0 when missing.
        this.targetUserType = info.optJSONObject("fromUser").optInt("registerUser");

        //2. parse roomid
        String[] subjectProps = info.optJSONObject("subject").optString("id").split("_");
        if (subjectProps != null && subjectProps.length > 0 && !subjectProps[0].isEmpty()) {
            this.roomId = Long.parseLong(subjectProps[0]);
        } else {
            this.roomId = 0;
        }

        //3.parse messages
        messages = new ArrayList<>();
        JSONArray jsonMessages = info.optJSONArray("msg_array");
        for (int idx = 0; idx < jsonMessages.length(); ++idx) {
            ChatMessage aMessage = new ChatMessage(jsonMessages.getJSONObject(idx));
            aMessage.setTargetUserId(targetUserId);
            // Every parsed message is treated as coming from the other user and as already
            // delivered, so none shows as sent by this side or pending.
            aMessage.setFromSelf(false);
            aMessage.setRelativeRoomId(roomId);
            aMessage.setMessageStatus(ChatMessage.MessageStatus.SUCCESS);
            messages.add(aMessage);
        }
    }

    public RawSessionData() {
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserHeadImageUrl() {
        return targetUserHeadImageUrl;
    }

    public void setTargetUserHeadImageUrl(String targetUserHeadImageUrl) {
        this.targetUserHeadImageUrl = targetUserHeadImageUrl;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public int getTargetUserType() {
        return targetUserType;
    }

    public void setTargetUserType(int targetUserType) {
        this.targetUserType = targetUserType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public ArrayList<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public String toString() {
        return "RawSessionData{" +
                "targetUserName='" + targetUserName + '\'' +
                ", targetUserHeadImageUrl='" + targetUserHeadImageUrl + '\'' +
                ", targetUserId='" + targetUserId + '\'' +
                ", targetUserType=" + targetUserType +
                ", roomId=" + roomId +
                ", messages=" + messages +
                '}';
    }
}
