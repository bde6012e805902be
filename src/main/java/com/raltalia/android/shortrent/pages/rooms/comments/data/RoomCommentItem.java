/*
 * Wraps one RoomComment for the comment adapter's rows; it only stores the comment and returns it.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.data;

import com.raltalia.android.shortrent.beans.room.RoomComment;

public class RoomCommentItem {

    private RoomComment comment;

    public RoomCommentItem(RoomComment comment) {

        this.comment = comment;
    }

    public RoomComment getComment() {
        return comment;
    }
}
