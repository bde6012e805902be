package com.syvero.hotel.model;

import java.io.Serializable;

public class TextLinkVo implements Serializable {
    static final long serialVersionUID = 1035281062040511118L;
}
