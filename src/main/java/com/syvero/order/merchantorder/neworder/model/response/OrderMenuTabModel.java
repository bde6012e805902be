package com.syvero.order.merchantorder.neworder.model.response;

import java.io.Serializable;
import java.util.List;

/** A tab of the merchant order list (code: see EnumOrderTabType), with the filters it offers. */
public class OrderMenuTabModel implements Serializable {

    static final long serialVersionUID = 1L;

    public int code;
    public String title;
    public List<ClassificationMenuModel> menus;
}
