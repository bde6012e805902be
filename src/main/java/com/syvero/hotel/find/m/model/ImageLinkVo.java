package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * A picture in an article that may lead somewhere.
 */
public class ImageLinkVo implements Serializable {
    static final long serialVersionUID = 4188487065381070571L;
    public String url;
    public String navigateUrl;
}
