package com.syvero.project.network;

import java.io.Serializable;
import java.util.List;

/** The content of a merchant (PMS) list reply: one page of items. */
public class ListContent<T> implements Serializable {

    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
