package com.syvero.hotel.model;

import java.io.Serializable;

public class TextLinkVo implements Serializable {
    static final long serialVersionUID = 1035281062040511118L;

    /** A title, a text and the link that a tap on it opens. */
    public String title;
    public String text;
    public String navigateUrl;
}
