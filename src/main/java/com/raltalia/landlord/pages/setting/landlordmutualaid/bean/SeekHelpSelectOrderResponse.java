/*
 * Wraps the array of orders that SelectReceptionOrderModel parses with Gson; the array stays null
 * when the reply lacks the key.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.bean;

import java.io.Serializable;

public class SeekHelpSelectOrderResponse implements Serializable {
    private SimpleLPOrder[] listSimpleLPOrder;

    public SimpleLPOrder[] getListSimpleLPOrder() {
        return listSimpleLPOrder;
    }

    public void setListSimpleLPOrder(SimpleLPOrder[] listSimpleLPOrder) {
        this.listSimpleLPOrder = listSimpleLPOrder;
    }

}
