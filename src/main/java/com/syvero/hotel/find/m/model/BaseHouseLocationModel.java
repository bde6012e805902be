package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class BaseHouseLocationModel implements Serializable {
    static final long serialVersionUID = 1504213175183256728L;
}
