package com.syvero.hotel.find.m.content;

import java.io.Serializable;

public class FindHouseLocContent implements Serializable {
    static final long serialVersionUID = 3742919864011262069L;
}
