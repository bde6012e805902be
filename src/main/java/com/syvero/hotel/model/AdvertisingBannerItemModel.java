package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * One banner of an advertising block: its picture (or video), texts and the link it opens.
 */
public class AdvertisingBannerItemModel implements Serializable {
    static final long serialVersionUID = 1L;

    public String pictureUrl;
    public String videoUrl;
    public String title;
    public String subTitle;
    public String navigateUrl;
}
