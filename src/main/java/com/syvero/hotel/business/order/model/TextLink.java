package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class TextLink implements Serializable {
    static final long serialVersionUID = 742209262865979842L;

    /** A title, a text and the link that a tap on it opens. */
    public String title;
    public String text;
    public String navigateUrl;
}
