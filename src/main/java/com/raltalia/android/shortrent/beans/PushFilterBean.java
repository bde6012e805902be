/*
 * Carries the search conditions of a push message as twelve read-only fields: four ints for bed
 * count, price bounds and guest count, and eight texts for the other filter choices.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The search filter carried by a push message: the search that it opens.
 */
public class PushFilterBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized filters readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String chosenType;
    private int bedNum;
    /**
     * The int fields default to 0, so an absent bound reads as 0, and nothing in this class checks
     * that minPrice is at most maxPrice.
     */
    private int minPrice;
    private int maxPrice;
    private String specialAmbience;
    private String tripGoal;
    private int personCount;
    private String bedType;
    private String roomType;
    private String specialType;
    private String facilityType;
    private String otherType;

    public String getChosenType() {
        return chosenType;
    }

    public int getBedNum() {
        return bedNum;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public String getSpecialAmbience() {
        return specialAmbience;
    }

    public String getTripGoal() {
        return tripGoal;
    }

    public int getPersonCount() {
        return personCount;
    }

    public String getBedType() {
        return bedType;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getSpecialType() {
        return specialType;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public String getOtherType() {
        return otherType;
    }
}
