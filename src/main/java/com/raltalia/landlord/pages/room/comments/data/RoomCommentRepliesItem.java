/*
 * Serializable record of one comment line and the reply to it, kept in private fields behind plain
 * getters and setters. Nothing here checks or converts a value, so unset numbers stay 0 and unset
 * strings stay null.
 */
package com.raltalia.landlord.pages.room.comments.data;

import java.io.Serializable;

/**
 * One line of a comment: the tenant's review (the first) or a follow-up, with the landlord's reply
 * to it (repliesCreateTime in seconds) and the reply's state.
 */
public class RoomCommentRepliesItem implements Serializable {
    private long id;
    private String content;
    /**
     * Separate from id: id names this line, while repliesId names the reply attached to it.
     */
    private long repliesId;
    private String repliesContent;
    /**
     * Kept as received. Code that formats it must treat it as seconds, not the milliseconds
     * java.util.Date expects.
     */
    private long repliesCreateTime;
    private String stateDesc;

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

    public long getRepliesCreateTime() {
        return repliesCreateTime;
    }

    public void setRepliesCreateTime(long repliesCreateTime) {
        this.repliesCreateTime = repliesCreateTime;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }
}
