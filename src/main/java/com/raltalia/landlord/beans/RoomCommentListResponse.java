/*
 * Carries a room's comment list response: a pending-handling flag, the comment total, a score
 * summary that Gson reads from the JSON key rating, and the comment array.
 */
package com.raltalia.landlord.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class RoomCommentListResponse implements Serializable {

    private boolean commentHandle;//是否有订单未处理
    /**
     * Nothing here ties totalCount to the length of comments; each holds whatever was supplied.
     */
    private int totalCount;//评论总数

    @Expose
    @SerializedName("rating")
    private RoomScoreDetail scoreDetail;//房间的评分情况

    /**
     * comments has no initial value, so it is null unless supplied.
     */
    private RoomComment[] comments;//评论数组

    public boolean isCommentHandle(){
        return commentHandle;
    }

    public void setCommentHandle(boolean commentHandle){
        this.commentHandle = commentHandle;
    }
    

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

    @Override
    public String toString() {
        // commentHandle is left out of this text, and comments go through Arrays.asList so that
        // each element prints via its own toString.
        return "RoomCommentListResponse{" +
                "totalCount=" + totalCount +
                ", scoreDetail=" + scoreDetail +
                ", comments=" + (comments == null ? null : Arrays.asList(comments)) +
                '}';
    }
}
