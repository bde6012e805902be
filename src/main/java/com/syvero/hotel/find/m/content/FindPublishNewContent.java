package com.syvero.hotel.find.m.content;

import java.io.Serializable;

public class FindPublishNewContent implements Serializable {
    static final long serialVersionUID = 3926927014994726999L;
}
