package com.syvero.hotel.model;

import java.io.Serializable;

public class valueRange implements Serializable {
    static final long serialVersionUID = 3774385200898410672L;
}
