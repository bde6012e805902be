package com.syvero.libs.base.m.collection;

import java.util.ArrayList;
import java.util.Collection;

/** A list that a response hands out as its content. */
public class TJArrayList<E> extends ArrayList<E> {

    public TJArrayList() {
    }

    public TJArrayList(Collection<? extends E> items) {
        super(items);
    }
}
