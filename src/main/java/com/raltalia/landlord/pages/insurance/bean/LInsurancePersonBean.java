package com.raltalia.landlord.pages.insurance.bean;

import com.raltalia.landlord.pages.room.add.bean.LImageItem;

import java.io.Serializable;

/**
 * The landlord's identity for the room insurance: name, ID card number and the card photos (front,
 * back, held in hand), with the review state and the reason of a rejection.
 */
public class LInsurancePersonBean implements Serializable {
    private String realName;
    private String cardId;
    private LImageItem[] photos;
    private int state;
    private String reason;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public LImageItem[] getPhotos() {
        return photos;
    }

    public void setPhotos(LImageItem[] photos) {
        this.photos = photos;
    }

    public int getState() {
        return state;
    }

    public String getReason() {
        return reason;
    }
}
