package com.syvero.hotel.find.m.content;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    static final long serialVersionUID = 4213712217897603246L;
}
