/*
 * Serializable wrapper around a list of banners; the getter returns the stored list itself, which
 * is null until it is set.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerModuleModel implements Serializable {

    static final long serialVersionUID = -8653041813701194899L;
    private ArrayList<BannerVo> banners;

    public ArrayList<BannerVo> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerVo> banners) {
        this.banners = banners;
    }

}
