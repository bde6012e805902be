/*
 * Serializable data holder for a room follow-up review: the reviewing user, six numeric scores, a
 * creation time, and a list of entries that each pair the guest's text with a reply. It has no
 * logic beyond getters and setters. The comment adapter reads its Comment type from a room
 * comment's list, drawing the first entry as the main review and the later ones as follow-ups.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.data;

import java.io.Serializable;
import java.util.List;

/**
 * 房源追评
 */
public class RoomAddCommentBean implements Serializable {

    /**
     * Nested User instance; it stays null unless set.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }


    /**
     * This and the other five scores are doubles that read 0.0 if never set, so an unset score
     * cannot be told apart from a zero score.
     */
    private double amountScore;

    public double getAmountScore() {
        return amountScore;
    }

    public void setAmountScore(double amountScore) {
        this.amountScore = amountScore;
    }

    private double healthScore;

    public double getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(double healthScore) {
        this.healthScore = healthScore;
    }

    private double environmentScore;

    public double getEnvironmentScore() {
        return environmentScore;
    }

    public void setEnvironmentScore(double environmentScore) {
        this.environmentScore = environmentScore;
    }

    private double costPerformanceScore;

    public double getCostPerformanceScore() {
        return costPerformanceScore;
    }

    public void setCostPerformanceScore(double costPerformanceScore) {
        this.costPerformanceScore = costPerformanceScore;
    }

    private double traffic;

    public double getTraffic() {
        return traffic;
    }

    public void setTraffic(double traffic) {
        this.traffic = traffic;
    }

    private double service;

    public double getService() {
        return service;
    }

    public void setService(double service) {
        this.service = service;
    }

    /**
     * Kept as a raw long with no unit conversion in this class.
     */
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * May stay null when never set; the adapter checks for null and empty before drawing rows.
     */
    private List<Comment> listCommentItem;

    public List<Comment> getListCommentItem() {
        return listCommentItem;
    }

    public void setListCommentItem(List<Comment> listCommentItem) {
        this.listCommentItem = listCommentItem;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * RoomAddCommentBean. Because that outer class is also Serializable, serializing a Comment
     * writes the outer bean along with it.
     */
    public class Comment implements Serializable {
        /**
         * Guest text; the adapter sets it only when non-empty and otherwise leaves the layout's
         * text in place.
         */
        private String content;
        /**
         * Reply text; when null or empty the adapter hides the reply block for that entry.
         */
        private String repliesContent;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRepliesContent() {
            return repliesContent;
        }

        public void setRepliesContent(String repliesContent) {
            this.repliesContent = repliesContent;
        }
    }

    /**
     * Also a non-static inner class, tied to its enclosing bean in the same way as Comment.
     */
    public class User implements Serializable {

        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Avatar address kept as a plain string with no checking here.
         */
        private String headImageUrl;

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }
    }

}
