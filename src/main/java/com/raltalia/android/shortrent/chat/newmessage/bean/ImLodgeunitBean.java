/*
 * Serializable pair of a lodge name and a lodge id; AddQuestionBean and GetImLodgeunitListResponse
 * hold lists of it.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;

public class ImLodgeunitBean implements Serializable{


    private String lodgeName;
    private long lodgeId;

    public String getLodgeName() {
        return lodgeName;
    }

    public void setLodgeName(String lodgeName) {
        this.lodgeName = lodgeName;
    }

    public long getLodgeId() {
        return lodgeId;
    }

    public void setLodgeId(long lodgeId) {
        this.lodgeId = lodgeId;
    }

    //返回给联动的文字
    public String getPickerViewText(){
        // Gives the same value as getLodgeName, so a null name comes back as null here too.
        return lodgeName;
    }

    @Override
    public String toString() {
        return "ImLodgeunitBean{" +
                "lodgeName='" + lodgeName + '\'' +
                ", lodgeId=" + lodgeId +
                '}';
    }
}
