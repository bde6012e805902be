package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/** One product (a way of selling the house) in the product list of the inventory calendar. */
public class ProductListModel implements Serializable {
    static final long serialVersionUID = 1L;
}
