/*
 * Comment on an order held as a JavaBean: private fields for comment id, order id, total score,
 * text and an editable flag, each read and written through a getter and setter pair.
 */
package com.syvero.pms.model;

import java.io.Serializable;

public class PmsOrderComment implements Serializable {


    static final long serialVersionUID = 5635916357337051394L;

    private long commentId;

    private long pmsOrderId;

    private float totalScore;

    private String comment;

    private boolean canModify;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getPmsOrderId() {
        return pmsOrderId;
    }

    public void setPmsOrderId(long pmsOrderId) {
        this.pmsOrderId = pmsOrderId;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A boolean getter with the is prefix, so JavaBeans introspection sees a property named
     * canModify.
     */
    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }


}
