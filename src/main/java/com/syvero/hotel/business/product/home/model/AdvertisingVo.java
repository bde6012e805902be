/*
 * A serializable advertising block whose banner module holds the list of banner items; both
 * classes fix serialVersionUID so the stored form stays readable.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.model.AdvertisingBannerItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * An advertising block (e.g. the start picture): its banners.
 */
public class AdvertisingVo implements Serializable {
    static final long serialVersionUID = 1L;

    public BannerModule bannerModule;

    public static class BannerModule implements Serializable {
        static final long serialVersionUID = 1L;

        public List<AdvertisingBannerItemModel> banners;
    }
}
