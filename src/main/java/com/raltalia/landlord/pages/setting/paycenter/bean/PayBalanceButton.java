package com.raltalia.landlord.pages.setting.paycenter.bean;

/**
 * One button under a balance row: its text and its type bit (1 recharge, 2 bill, 4 refund, 8, 16
 * and 32 refund states).
 */
public class PayBalanceButton {
    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
