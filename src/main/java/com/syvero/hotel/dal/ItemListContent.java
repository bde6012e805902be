package com.syvero.hotel.dal;

import java.io.Serializable;

public class ItemListContent implements Serializable {
    static final long serialVersionUID = 3088258385753282457L;
}
