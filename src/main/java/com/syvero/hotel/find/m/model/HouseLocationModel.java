package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class HouseLocationModel implements Serializable {
    static final long serialVersionUID = 2987714448499507338L;
}
