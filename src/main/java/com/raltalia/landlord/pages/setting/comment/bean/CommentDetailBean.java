/*
 * Serializable holder for one review's detail: its state with a display name and a color code, the
 * order and tenant it belongs to, whether it has been reviewed or is time-limited, tip texts for
 * both sides, the landlord's own comment and whether that comment was refused, and the review
 * content as a CommentInfo. Every field is private and is reached only through a plain getter and
 * setter pair, with no checks and no derived values.
 */
package com.raltalia.landlord.pages.setting.comment.bean;

import java.io.Serializable;

public class CommentDetailBean implements Serializable {

    private int state; //  状态
    private String stateName; //      状态名称
    /**
     * Uses the same 1 black, 2 green, 3 red codes that CommentManageListAdapter maps to text
     * colors.
     */
    private int stateColor; //      状态字体颜色 #1黑#2绿#3红
    private CommentOrderInfo orderInfo; //  订单信息
    private TenantInfo tenantInfo; //  房客信息
    private boolean reviewed;//是否已点评
    /**
     * The getter for this flag is isDaysLimited() and the setter is setDaysLimited, so the bean
     * property name is daysLimited and differs from the field name; isCommentRefused follows the
     * same pattern.
     */
    private boolean isDaysLimited;//是否受时限限制
    private String tenantTip; //房客温馨提示
    private String landlordTip; //房东温馨提示
    private String landlordComment;//房东点评
    private String customerTip; //房客温馨提示
    private CommentInfo commentInfo;//点评内容
    private boolean isCommentRefused; //房东点评是否被拒


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getStateColor() {
        return stateColor;
    }

    public void setStateColor(int stateColor) {
        this.stateColor = stateColor;
    }

    public CommentOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(CommentOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public boolean isDaysLimited() {
        return isDaysLimited;
    }

    public void setDaysLimited(boolean daysLimited) {
        isDaysLimited = daysLimited;
    }

    public String getTenantTip() {
        return tenantTip;
    }

    public void setTenantTip(String tenantTip) {
        this.tenantTip = tenantTip;
    }

    public String getLandlordTip() {
        return landlordTip;
    }

    public void setLandlordTip(String landlordTip) {
        this.landlordTip = landlordTip;
    }

    public String getLandlordComment() {
        return landlordComment;
    }

    public void setLandlordComment(String landlordComment) {
        this.landlordComment = landlordComment;
    }

    public String getCustomerTip() {
        return customerTip;
    }

    public void setCustomerTip(String customerTip) {
        this.customerTip = customerTip;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public boolean isCommentRefused() {
        return isCommentRefused;
    }

    public void setCommentRefused(boolean commentRefused) {
        isCommentRefused = commentRefused;
    }

    /**
     * Because this is a non-static inner class, each TenantInfo holds a reference to its enclosing
     * CommentDetailBean. Serializing a TenantInfo therefore also writes that bean, and a
     * TenantInfo can only be created through an existing CommentDetailBean.
     */
    public class TenantInfo implements Serializable {

        private String icon;
        private String nickName;
        private String tenantHomepage;
        private String reportUrl;


        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTenantHomepage() {
            return tenantHomepage;
        }

        public void setTenantHomepage(String tenantHomepage) {
            this.tenantHomepage = tenantHomepage;
        }


        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }
    }

}
