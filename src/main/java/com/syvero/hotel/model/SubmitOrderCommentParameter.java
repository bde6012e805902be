/*
 * Collects what a user submits for one order comment: an id, a creation time, draft and share
 * flags, a recommend flag, seven category values held as strings, free text, trip-purpose choices
 * and attached pictures. Each field is reached through a getter and setter pair except pictures,
 * which is a public field. No method validates or converts a value.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.find.m.model.ImageVo;

import java.util.Date;
import java.util.List;

public class SubmitOrderCommentParameter {
    static final long serialVersionUID = -4488286844647658727L;
    private int commentID;
    /**
     * Holds the caller's Date reference, not a copy, so changing that Date after setCreateTime
     * also changes this parameter.
     */
    private Date createTime;
    /**
     * Exposed as isDraft/setDraft, so JavaBeans introspection sees this property as draft.
     */
    private boolean isDraft;
    /**
     * An int starting at 0 rather than a boolean; any int value is accepted.
     */
    private int isWW = 0;// 是否世界旅行评论
    private boolean recommendedOrNot;
    /**
     * Each category value is kept as text exactly as set; turning it into a number is left to
     * whoever reads it.
     */
    private String overall;
    private String cleanliness;
    private String services;
    private String facilities;
    private String decoration;
    private String surrounding;
    private String traffic;
    private boolean share;
    private String commentDetail;
    /**
     * A String here, while enumWorldTripPurpose is an int; the two are set independently.
     */
    private String enumTripPurpose;
    /**
     * Free-text purpose stored beside enumTripPurpose, with no rule here tying the two together.
     */
    private String otherTripPurpose;
    private int enumWorldTripPurpose;

    public int getIsWW() {
        return isWW;
    }

    public void setIsWW(int isWW) {
        this.isWW = isWW;
    }

    public int getEnumWorldTripPurpose() {
        return enumWorldTripPurpose;
    }

    public void setEnumWorldTripPurpose(int enumWorldTripPurpose) {
        this.enumWorldTripPurpose = enumWorldTripPurpose;
    }

    public boolean isRecommendedOrNot() {
        return recommendedOrNot;
    }

    public void setRecommendedOrNot(boolean recommendedOrNot) {
        this.recommendedOrNot = recommendedOrNot;
    }

    public String getOverall() {
        return overall;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public String getCleanliness() {
        return cleanliness;
    }

    public void setCleanliness(String cleanliness) {
        this.cleanliness = cleanliness;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getSurrounding() {
        return surrounding;
    }

    public void setSurrounding(String surrounding) {
        this.surrounding = surrounding;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public String getEnumTripPurpose() {
        return enumTripPurpose;
    }

    public void setEnumTripPurpose(String enumTripPurpose) {
        this.enumTripPurpose = enumTripPurpose;
    }

    public String getOtherTripPurpose() {
        return otherTripPurpose;
    }

    public void setOtherTripPurpose(String otherTripPurpose) {
        this.otherTripPurpose = otherTripPurpose;
    }

    public int getCommentID() {
        return commentID;
    }

    public void setCommentID(int commentID) {
        this.commentID = commentID;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    /**
     * Public list with no accessor, unlike every other field; null until assigned.
     */
    public List<ImageVo> pictures;
}
