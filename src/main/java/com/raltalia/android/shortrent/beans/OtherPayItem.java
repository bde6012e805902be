package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A further payment of an order (an extra cost to pay online).
 */
public class OtherPayItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private int amount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }
}
