package com.syvero.hotel.model;

import java.io.Serializable;

public class ProductModel implements Serializable {
    static final long serialVersionUID = 2063332617312575567L;
}
