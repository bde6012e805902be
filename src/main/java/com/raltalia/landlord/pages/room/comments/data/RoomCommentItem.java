/*
 * Wraps one RoomComment, set once at construction and returned unchanged by getComment.
 */
package com.raltalia.landlord.pages.room.comments.data;

import com.raltalia.landlord.beans.RoomComment;

public class RoomCommentItem {
    private RoomComment comment;

    public RoomCommentItem(RoomComment comment) {
        this.comment = comment;
    }

    public RoomComment getComment() {
        return this.comment;
    }
}
