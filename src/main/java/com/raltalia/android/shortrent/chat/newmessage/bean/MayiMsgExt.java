/*
 * Holds the custom extension fields of one chat message: paging ids, a lease type, a recommended
 * room's details, two call-related texts, auto-reply questions, and a file path with a voice
 * length. It is a plain data holder with getters and setters and no logic. Unlike MayiIMExtra and
 * MayiChatSession it does not implement Serializable, so Java serialization cannot write it.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

/**
 * Mayi IM 消息自定义扩展字段
 */
public class MayiMsgExt {

    /**
     * seekId and lastId are the only long fields, and they read as 0 until set.
     */
    private long seekId;
    private String leaseType;
    private long lastId;
    /**
     * All the recommended-room fields are strings, including price and city id, so any arithmetic
     * or numeric comparison needs parsing first.
     */
    private String recommendRoomId;
    private String recommendRoomType;
    private String recommendLeaseType;
    private String recommendMainImageUrl;
    private String recommendDayPrice;
    private String recommendCityId;
    private String recommendTitle;
    private String recommendAddress;
    private String axbFromText;
    private String axbToText;
    /**
     * Rating, comment count and order count mirror the fields in RoomInfo, but they are held as
     * strings here.
     */
    private String ratingScoreDesc;
    private String ratingScore;
    private String commentNum;
    private String sucOrders;
    private String sendRoomInfoBtn; //发送房源按钮名称
    /**
     * Stays null until set, so callers must check before iterating.
     */
    private AutoReplyQuestionBean[] questions; //自动回复属性
    private String filePath;
    /**
     * The voice length is a string, not a number, so callers must parse it before computing with
     * it.
     */
    private String voiceLength;

    public String getSucOrders() {
        return sucOrders;
    }

    public void setSucOrders(String sucOrders) {
        this.sucOrders = sucOrders;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getRecommendRoomId() {
        return recommendRoomId;
    }

    public void setRecommendRoomId(String recommendRoomId) {
        this.recommendRoomId = recommendRoomId;
    }

    public String getRecommendAddress() {
        return recommendAddress;
    }

    public void setRecommendAddress(String recommendAddress) {
        this.recommendAddress = recommendAddress;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public String getRecommendMainImageUrl() {
        return recommendMainImageUrl;
    }

    public void setRecommendMainImageUrl(String recommendMainImageUrl) {
        this.recommendMainImageUrl = recommendMainImageUrl;
    }

    public String getRecommendCityId() {
        return recommendCityId;
    }

    public void setRecommendCityId(String recommendCityId) {
        this.recommendCityId = recommendCityId;
    }

    public String getRecommendRoomType() {
        return recommendRoomType;
    }

    public void setRecommendRoomType(String recommendRoomType) {
        this.recommendRoomType = recommendRoomType;
    }

    public String getRecommendLeaseType() {
        return recommendLeaseType;
    }

    public void setRecommendLeaseType(String recommendLeaseType) {
        this.recommendLeaseType = recommendLeaseType;
    }

    public String getRecommendDayPrice() {
        return recommendDayPrice;
    }

    public void setRecommendDayPrice(String recommendDayPrice) {
        this.recommendDayPrice = recommendDayPrice;
    }

    public String getAxbFromText() {
        return axbFromText;
    }

    public void setAxbFromText(String axbFromText) {
        this.axbFromText = axbFromText;
    }

    public String getAxbToText() {
        return axbToText;
    }

    public void setAxbToText(String axbToText) {
        this.axbToText = axbToText;
    }

    public String getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(String leaseType) {
        this.leaseType = leaseType;
    }

    public long getSeekId() {
        return seekId;
    }

    public void setSeekId(long seekId) {
        this.seekId = seekId;
    }

    /**
     * Returns the array itself, so a caller that changes its elements changes this object.
     */
    public AutoReplyQuestionBean[] getQuestions() {
        return questions;
    }

    /**
     * Stores the given array without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setQuestions(AutoReplyQuestionBean[] questions) {
        this.questions = questions;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public void setRatingScore(String ratingScore) {
        this.ratingScore = ratingScore;
    }

    public String getRatingScoreDesc() {
        return ratingScoreDesc;
    }

    public void setRatingScoreDesc(String ratingScoreDesc) {
        this.ratingScoreDesc = ratingScoreDesc;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getSendRoomInfoBtn() {
        return sendRoomInfoBtn;
    }

    public void setSendRoomInfoBtn(String sendRoomInfoBtn) {
        this.sendRoomInfoBtn = sendRoomInfoBtn;
    }
}
