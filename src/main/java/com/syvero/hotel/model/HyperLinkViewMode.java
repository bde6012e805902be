package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A short linked text of a house detail (a promotion, a notice): title and text, where it leads, and for a promotion the seconds it still runs.
 */
public class HyperLinkViewMode implements Serializable {
    static final long serialVersionUID = 1877843279672169388L;
    public String title;
    public String text;
    public String navigateUrl;
    public boolean promotion;
    public long timeStamp;
}
