package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A house picture's title, shown over it in the picture browser.
 */
public class Picture implements Serializable {
    static final long serialVersionUID = 3985346579355426908L;
    public String title;
    /** the picture itself (the photo list of a unit shows it) */
    public String url;
}
