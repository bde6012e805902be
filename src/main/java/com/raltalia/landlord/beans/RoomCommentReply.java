/*
 * Plain serializable holder for a reply and the tenant's follow-up; ids and time default to 0 and
 * texts to null.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * The landlord's reply to a comment (createTime in seconds), and the tenant's answer to that reply.
 */
public class RoomCommentReply implements Serializable {
    private long id;
    private String content;
    private String stateDesc;
    /**
     * Seconds, not milliseconds: multiply by 1000L before new Date(...), so 1500000000 becomes
     * 1500000000000.
     */
    private long createTime;
    /**
     * Id of the tenant's answer; it reads 0 when never set, so 0 cannot tell an unset answer from
     * id 0.
     */
    private long repliesId;
    private String repliesContent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getRepliesId() {
        return repliesId;
    }

    public void setRepliesId(long repliesId) {
        this.repliesId = repliesId;
    }

    public String getRepliesContent() {
        return repliesContent;
    }

    public void setRepliesContent(String repliesContent) {
        this.repliesContent = repliesContent;
    }
}
