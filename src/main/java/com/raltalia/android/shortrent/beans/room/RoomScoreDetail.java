/*
 * Holds one room's rating breakdown as decoded from JSON: an overall integer score, five category
 * integer scores, the raw score text, a text description and a list of comment tags. Each field is
 * bound to its JSON key through @SerializedName. @Expose lets a Gson instance that skips
 * unannotated fields still read and write all of them.
 */
package com.raltalia.android.shortrent.beans.room;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing members changes it.
 */
public class RoomScoreDetail implements Serializable {

    @Expose
    @SerializedName("scoreOriginal")
    private String scoreOriginal;
    /**
     * Filled from the JSON key "score", not "overallScore", because the annotation, not the field
     * name, decides the key.
     */
    @Expose
    @SerializedName("score")
    private int overallScore;
    @Expose
    @SerializedName("security")
    private int securityScore;
    @Expose
    @SerializedName("sanitation")
    private int sanitationScore;
    @Expose
    @SerializedName("description")
    private int descriptionScore;
    @Expose
    @SerializedName("location")
    private int locationScore;
    @Expose
    @SerializedName("performance")
    private int performanceScore;
    /**
     * Stays null when the key is absent from the JSON, so iterating it without a check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("commentTags")
    private String[] commentTags;

    /**
     * 字符串描述
     */
    @Expose
    @SerializedName("scoreDesc")
    private String scoreDesc;

    public String[] getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(String[] commentTags) {
        this.commentTags = commentTags;
    }

    public String getScoreOriginal() {
        return scoreOriginal;
    }

    public void setScoreOriginal(String scoreOriginal) {
        this.scoreOriginal = scoreOriginal;
    }

    public int getOverallScore() {
        return overallScore;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setOverallScore(int overallScore) {
        this.overallScore = overallScore;
    }

    public int getSanitationScore() {
        return sanitationScore;
    }

    public void setSanitationScore(int sanitationScore) {
        this.sanitationScore = sanitationScore;
    }

    public int getSecurityScore() {
        return securityScore;
    }

    public void setSecurityScore(int securityScore) {
        this.securityScore = securityScore;
    }

    public int getDescriptionScore() {
        return descriptionScore;
    }

    public void setDescriptionScore(int descriptionScore) {
        this.descriptionScore = descriptionScore;
    }

    public int getLocationScore() {
        return locationScore;
    }

    public void setLocationScore(int locationScore) {
        this.locationScore = locationScore;
    }

    public int getPerformanceScore() {
        return performanceScore;
    }

    public void setPerformanceScore(int performanceScore) {
        this.performanceScore = performanceScore;
    }

    @Override
    public String toString() {
        return "RoomScoreDetail{" +
                "overallScore=" + overallScore +
                ", sanitationScore=" + sanitationScore +
                ", securityScore=" + securityScore +
                ", descriptionScore=" + descriptionScore +
                ", locationScore=" + locationScore +
                ", performanceScore=" + performanceScore +
                '}';
    }
}
