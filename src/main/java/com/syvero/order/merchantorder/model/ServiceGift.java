package com.syvero.order.merchantorder.model;

import java.io.Serializable;

/** A service the host gives with an order (free or paid) and what it is. */
public class ServiceGift implements Serializable {

    static final long serialVersionUID = 1L;

    public String name;
    public String desc;
    public String content;
    public boolean free;
}
