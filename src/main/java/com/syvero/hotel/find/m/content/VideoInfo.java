package com.syvero.hotel.find.m.content;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    static final long serialVersionUID = 3772738078813919968L;
}
