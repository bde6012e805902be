/*
 * A serializable chat message record, with private capitalized fields behind getters and setters.
 * Its creation time is kept as the raw string CreateTime and only turned into milliseconds when
 * getCreateTimeMillis is called. SendTimeStamp is a separate numeric field and is never derived
 * from CreateTime.
 */
package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

public class IMUserMessage implements Serializable {

    static final long serialVersionUID = 4005820218877393719L;
    private String Content;
    private String CreateTime;
    private int FromUserId;
    private String ID;
    private String ObjectName;
    private long SendTimeStamp;
    private int SystemNoticeMessageID;
    private String ToUserId;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getSystemNoticeMessageID() {
        return SystemNoticeMessageID;
    }

    public void setSystemNoticeMessageID(int systemNoticeMessageID) {
        SystemNoticeMessageID = systemNoticeMessageID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    // Parses the millisecond value between the 6-char prefix and the 2-char suffix of CreateTime
    public long getCreateTimeMillis() {
        // For "XXXXXX12345YY" the result is 12345. A null CreateTime, one shorter than 8
        // characters, or one with non-digits in the middle makes this throw instead of returning.
        return Long.parseLong(CreateTime.substring(6, CreateTime.length() - 2));
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(int fromUserId) {
        FromUserId = fromUserId;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public long getSendTimeStamp() {
        return SendTimeStamp;
    }

    public void setSendTimeStamp(long sendTimeStamp) {
        SendTimeStamp = sendTimeStamp;
    }
}
