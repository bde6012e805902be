/*
 * Serializable price and stock for a product on one day.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class FragmentProductDayPrice implements Serializable{
    static final long serialVersionUID = 8742374889145487758L;
    public String day;// String Day
    public float amount;// Long Amount
    public int available;
    public int inventory;// Inventory 库存
    public float originalAmount;// Long? 原价

    /**
     * Availability depends only on inventory being positive; the separate available field is not
     * read.
     */
    public boolean isAvailable() {
        return 0 < inventory;
    }

}
