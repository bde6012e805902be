/*
 * Wraps a single RoomCommentReply in the field repliesItem.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

public class ReturnCommentReply implements Serializable {

    private RoomCommentReply repliesItem;

    public RoomCommentReply getRepliesItem() {
        return repliesItem;
    }

    public void setRepliesItem(RoomCommentReply repliesItem) {
        this.repliesItem = repliesItem;
    }

    @Override
    public String toString() {
        // Concatenation calls repliesItem's own toString, or prints null when it is unset.
        return "ReturnCommentReply [repliesItem=" + repliesItem + "]";
    }

}
