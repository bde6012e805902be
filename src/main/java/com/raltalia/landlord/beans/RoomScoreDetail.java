/*
 * Holds a room's rating breakdown, an overall score and five aspect scores, and has no behaviour
 * beyond accessors and toString. Each field is renamed from its JSON key through Gson's
 * SerializedName; for example, score maps onto overallScore and sanitation onto sanitationScore.
 */
package com.raltalia.landlord.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomScoreDetail implements Serializable {

    /**
     * All six are ints, so the JSON values must be whole numbers; a fractional value such as 4.5
     * does not parse into these fields, and a missing key leaves 0.
     */
    @Expose
    @SerializedName("score")
    private int overallScore;
    @Expose
    @SerializedName("sanitation")
    private int sanitationScore;
    @Expose
    @SerializedName("security")
    private int securityScore;
    @Expose
    @SerializedName("description")
    private int descriptionScore;
    @Expose
    @SerializedName("location")
    private int locationScore;
    @Expose
    @SerializedName("performance")
    private int performanceScore;

    public int getOverallScore() {
        return overallScore;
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
        // Prints every score under its Java field name rather than its JSON key, so the text reads
        // overallScore where the JSON had score.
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
