package com.syvero.hotel.model;

import java.io.Serializable;

public class FilterAreaModel implements Serializable {
    static final long serialVersionUID = 3113949031256101848L;
}
