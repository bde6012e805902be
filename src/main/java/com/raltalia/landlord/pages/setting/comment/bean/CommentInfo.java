/*
 * Serializable content of a review: a rating with a total and per-category scores, a list of item
 * and reply pairs, and a commentHandle flag. Rating and RepliesItem are non-static inner classes,
 * so each instance holds its enclosing CommentInfo and is serialized together with it. Values are
 * stored and returned unchanged; nothing here checks ranges or derives one score from another.
 */
package com.raltalia.landlord.pages.setting.comment.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentInfo implements Serializable {

    /**
     * Held as a concrete ArrayList; the getter hands back this same list, so changes made through
     * it affect this object.
     */
    private ArrayList<RepliesItem> listCommentItem; //房东回复列表
    private Rating rating; //点评

    /**
     * Plain flag with no logic attached here; both accessors read and write it directly.
     */
    private boolean commentHandle;

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public boolean isCommentHandle() {
        return commentHandle;
    }

    public void setCommentHandle(boolean commentHandle) {
        this.commentHandle = commentHandle;
    }

    public ArrayList<RepliesItem> getListCommentItem() {
        return listCommentItem;
    }

    public void setListCommentItem(ArrayList<RepliesItem> listCommentItem) {
        this.listCommentItem = listCommentItem;
    }

    public class Rating implements Serializable {

        /**
         * The total is stored as its own value, separate from the five category scores below, and
         * is not computed from them.
         */
        private float score;//点评总分
        private float sanitation;//卫生
        private float location;//位置
        private float security;//安全
        private float descriptionNum;//描述相符
        private float performance;//表现

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public float getSanitation() {
            return sanitation;
        }

        public void setSanitation(float sanitation) {
            this.sanitation = sanitation;
        }

        public float getLocation() {
            return location;
        }

        public void setLocation(float location) {
            this.location = location;
        }

        public float getSecurity() {
            return security;
        }

        public void setSecurity(float security) {
            this.security = security;
        }

        public float getDescriptionNum() {
            return descriptionNum;
        }

        public void setDescriptionNum(float descriptionNum) {
            this.descriptionNum = descriptionNum;
        }

        public float getPerformance() {
            return performance;
        }

        public void setPerformance(float performance) {
            this.performance = performance;
        }

    }

    /**
     * Each entry pairs an item (id, createTime, content) with its reply (repliesId,
     * repliesCreateTime, repliesContent), plus a state description string.
     */
    public class RepliesItem implements Serializable {
        private long id; //问题ID
        /**
         * Timestamps are kept as raw long values; this class does no conversion or formatting.
         */
        private long createTime;//	时间戳
        private String content;//内容

        private long repliesId; //回复ID
        private long repliesCreateTime;//	时间戳
        private String repliesContent;//内容

        private String stateDesc;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public long getRepliesId() {
            return repliesId;
        }

        public void setRepliesId(long repliesId) {
            this.repliesId = repliesId;
        }

        public long getRepliesCreateTime() {
            return repliesCreateTime;
        }

        public void setRepliesCreateTime(long repliesCreateTime) {
            this.repliesCreateTime = repliesCreateTime;
        }

        public String getRepliesContent() {
            return repliesContent;
        }

        public void setRepliesContent(String repliesContent) {
            this.repliesContent = repliesContent;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }
    }
}
