package com.syvero.hotel.model;

import java.io.Serializable;

public class BadgeModel implements Serializable {
    static final long serialVersionUID = 1050911431497240350L;
}
