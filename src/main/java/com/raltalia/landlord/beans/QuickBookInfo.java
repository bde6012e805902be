package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * The quick-book entry on the mine page: its text and colour, and where it leads (redirectState 1 = apply and pay amount fen first).
 */
public class QuickBookInfo implements Serializable {
    private int redirectState;
    private boolean allOverseasRoom;
    private int amount;
    private String desc;
    private int descColour;

    public int getRedirectState() {
        return redirectState;
    }

    public void setRedirectState(int redirectState) {
        this.redirectState = redirectState;
    }

    public boolean isAllOverseasRoom() {
        return allOverseasRoom;
    }

    public void setAllOverseasRoom(boolean allOverseasRoom) {
        this.allOverseasRoom = allOverseasRoom;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDescColour() {
        return descColour;
    }

    public void setDescColour(int descColour) {
        this.descColour = descColour;
    }
}
