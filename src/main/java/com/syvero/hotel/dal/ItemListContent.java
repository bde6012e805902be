package com.syvero.hotel.dal;

import java.io.Serializable;
import java.util.List;

/**
 * A reply content that is a list of items of type T (itemList).
 */
public class ItemListContent<T> implements Serializable {
    static final long serialVersionUID = 3088258385753282457L;

    public List<T> itemList;
}
