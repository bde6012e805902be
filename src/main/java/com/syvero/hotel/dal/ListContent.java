package com.syvero.hotel.dal;

import java.io.Serializable;

public class ListContent implements Serializable {
    static final long serialVersionUID = 2034957990176391706L;
}
