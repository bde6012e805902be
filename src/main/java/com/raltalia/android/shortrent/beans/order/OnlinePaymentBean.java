package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * An amount the tenant may pay online with the order (deposit or balance): its title, price
 * per room in fen, and type (1: the tenant may choose to pay it online).
 */
public class OnlinePaymentBean implements Serializable {

    private String title;
    private long price;
    private int type;

    public String getTitle() {
        return title;
    }

    public long getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }
}
