/*
 * Serializable holder of three head counts plus a purpose name and its position, with plain
 * getters and setters that do no range checks, so negative counts pass through unchanged.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;

public class ContactLandlordResetData implements Serializable{

    /**
     * The explicit zeros match Java's default for int fields, so the child and infant counts start
     * at 0 just as peopleCount and purposePostion do.
     */
    private int childPersonCountValue=0;
    private int infantPersonCountValue=0;
    private int peopleCount;
    private String purposeName;
    private int purposePostion;

    public int getPurposePostion() {
        return purposePostion;
    }


    public void setPurposePostion(int purposePostion) {
        this.purposePostion = purposePostion;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public int getChildPersonCountValue() {
        return childPersonCountValue;
    }

    public void setChildPersonCountValue(int childPersonCountValue) {
        this.childPersonCountValue = childPersonCountValue;
    }

    public int getInfantPersonCountValue() {
        return infantPersonCountValue;
    }

    public void setInfantPersonCountValue(int infantPersonCountValue) {
        this.infantPersonCountValue = infantPersonCountValue;
    }
}
