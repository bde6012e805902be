package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class HouseLocationWrapper implements Serializable {
    static final long serialVersionUID = 3416040900017323818L;
}
