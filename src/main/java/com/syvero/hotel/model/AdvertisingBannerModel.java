package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * The banner block of an advertising: its banners, in the order they are shown.
 */
public class AdvertisingBannerModel implements Serializable {
    static final long serialVersionUID = 1L;
    public List<AdvertisingBannerItemModel> banners;
}
