package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class UnitDetailModel implements Serializable {
    static final long serialVersionUID = 1890388974234207569L;
}
