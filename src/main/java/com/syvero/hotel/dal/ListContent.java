package com.syvero.hotel.dal;

import java.io.Serializable;
import java.util.List;

/**
 * A reply content that is a list of items of type T, with how many there are in all.
 */
public class ListContent<T> implements Serializable {
    static final long serialVersionUID = 2034957990176391706L;

    public int count;
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
