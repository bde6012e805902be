/*
 * Holds one comment on a room: the user, the stay dates, the text, a good-comment rate, per-aspect
 * scores and the replies attached to it. Replies exist in two forms, a RoomCommentReply array and
 * a list of RoomCommentRepliesItem. They are set independently, and nothing here keeps them in
 * step. Apart from the accessors, the only behaviour is toString.
 */
package com.raltalia.landlord.beans;

import com.raltalia.android.shortrent.beans.CommonUserSimpleInfo;
import com.raltalia.landlord.pages.room.comments.data.RoomCommentRepliesItem;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RoomComment implements Serializable {

    private long id;
    /**
     * Stored as bookorderid but read and written only through getOrderId and setOrderId, and
     * labelled orderId in toString; anything that maps by field name sees bookorderid.
     */
    private long bookorderid;
    private CommonUserSimpleInfo user;
    private String checkinDate;
    private String checkoutDate;
    /**
     * createTime is a raw long while the stay dates are strings, so the two use different
     * representations and need separate handling when displayed or compared.
     */
    private long createTime;
    private String content;
    /**
     * goodCommentRate is an int while the aspect scores below are doubles, so the rate holds only
     * whole values.
     */
    private int goodCommentRate;//好评率
    private double amountScore;//总分
    private double healthScore;//卫生
    private double environmentScore;//环境
    private double costPerformanceScore;//性价比
    private double traffic;//交通
    private double service;//服务
    /**
     * replies may be null, and getReplies returns the stored array itself, so writing into it
     * changes this comment.
     */
    private RoomCommentReply[] replies;
    /**
     * listCommentItem is independent of replies and is left out of toString.
     */
    private List<RoomCommentRepliesItem> listCommentItem;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CommonUserSimpleInfo getUser() {
        return user;
    }

    public void setUser(CommonUserSimpleInfo user) {
        this.user = user;
    }

    public long getOrderId() {
        return bookorderid;
    }

    public void setOrderId(long orderId) {
        this.bookorderid = orderId;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RoomCommentReply[] getReplies() {
        return replies;
    }

    public void setReplies(RoomCommentReply[] replies) {
        this.replies = replies;
    }

    public int getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(int goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

    public double getAmountScore() {
        return amountScore;
    }

    public void setAmountScore(double amountScore) {
        this.amountScore = amountScore;
    }

    public double getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(double healthScore) {
        this.healthScore = healthScore;
    }

    public double getEnvironmentScore() {
        return environmentScore;
    }

    public void setEnvironmentScore(double environmentScore) {
        this.environmentScore = environmentScore;
    }

    public double getCostPerformanceScore() {
        return costPerformanceScore;
    }

    public void setCostPerformanceScore(double costPerformanceScore) {
        this.costPerformanceScore = costPerformanceScore;
    }

    public double getTraffic() {
        return traffic;
    }

    public void setTraffic(double traffic) {
        this.traffic = traffic;
    }

    public double getService() {
        return service;
    }

    public void setService(double service) {
        this.service = service;
    }

    public List<RoomCommentRepliesItem> getListCommentItem() {
        return listCommentItem;
    }

    public void setListCommentItem(List<RoomCommentRepliesItem> listCommentItem) {
        this.listCommentItem = listCommentItem;
    }

    @Override
    public String toString() {
        // Replies are wrapped with Arrays.asList so that each element prints through its own
        // toString instead of as an array identity, and a null array prints as null.
        // goodCommentRate is printed between quotes like the string fields.
        return "RoomComment{" +
                "id=" + id +
                ", orderId=" + bookorderid +
                ", user=" + user +
                ", checkinDate='" + checkinDate + '\'' +
                ", checkoutDate='" + checkoutDate + '\'' +
                ", createTime=" + createTime +
                ", content='" + content + '\'' +
                ", goodCommentRate='" + goodCommentRate + '\'' +
                ", amountScore=" + amountScore +
                ",healthScore=" + healthScore +
                ", environmentScore=" + environmentScore +
                ", costPerformanceScore=" + costPerformanceScore +
                ", traffic=" + traffic +
                ", service=" + service +
                ", replies=" + (replies == null ? null : Arrays.asList(replies)) +
                '}';
    }
}
