package com.syvero.order.merchantorder.neworder.model.response;

import java.io.Serializable;

/** A filter of the "all orders" tab (see EnumOrderSecondTabType): its code, its title and whether it is chosen. */
public class ClassificationMenuModel implements Serializable {

    static final long serialVersionUID = 1L;

    public int code;
    public String title;
    public boolean selected;
}
