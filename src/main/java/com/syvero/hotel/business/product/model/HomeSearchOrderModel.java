/*
 * Serializable home-screen order block: the orders, an advertising entry and a flag named
 * moreOrder.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.AdvertisingModel;
import com.syvero.hotel.model.NewOrderModel;

import java.io.Serializable;
import java.util.List;

public class HomeSearchOrderModel implements Serializable {

    static final long serialVersionUID = 6669016798455302323L;
    public boolean moreOrder;
    public AdvertisingModel advertising;

    public List<NewOrderModel> orders;
}
