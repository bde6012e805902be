package com.syvero.hotel.model;

import java.io.Serializable;

/** A range of values of one kind (the bedroom count, the price, a coordinate span of a search: SearchUnitCondition). */
public class valueRange<T> implements Serializable {
    static final long serialVersionUID = 3774385200898410672L;
}
