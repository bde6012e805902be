/*
 * Holds a review total, a score summary and an array of RoomComment objects, each passed through
 * its setter and getter unchanged.
 */
package com.raltalia.android.shortrent.beans.room;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class RoomCommentListResponse implements Serializable {
    /**
     * 评论总数量
     */
    private int totalCount;
    @Expose
    @SerializedName("rating")
    private RoomScoreDetail scoreDetail;
    private RoomComment[] comments;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public RoomScoreDetail getScoreDetail() {
        return scoreDetail;
    }

    public void setScoreDetail(RoomScoreDetail scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public RoomComment[] getComments() {
        return comments;
    }

    public void setComments(RoomComment[] comments) {
        this.comments = comments;
    }

    /**
     * Arrays.asList makes each comment print through RoomComment.toString; a null array prints as
     * null.
     */
    @Override
    public String toString() {
        return "RoomCommentListResponse{" +
                "totalCount=" + totalCount +
                ", scoreDetail=" + scoreDetail +
                ", comments=" + (comments == null ? null : Arrays.asList(comments)) +
                '}';
    }
}
