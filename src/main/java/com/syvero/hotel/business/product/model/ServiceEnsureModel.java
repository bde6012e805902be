/*
 * Serializable advertising block holding an integer advertising type, a text and a title, plus a
 * BannerModuleModel carousel and a PopupModuleModel popup. Each is read and written through a
 * plain getter and setter.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class ServiceEnsureModel implements Serializable {

    static final long serialVersionUID = -1068759176293961272L;
    private int advertisingType; // 广告类型
    private String text; // 文字
    private String title;// 标题
    /**
     * Neither module is created by this class, so both are null on a new instance until they are
     * set.
     */
    private BannerModuleModel bannerModule; // 轮播图
    private PopupModuleModel popupModule;

    public int getAdvertisingType() {
        return advertisingType;
    }

    public void setAdvertisingType(int advertisingType) {
        this.advertisingType = advertisingType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BannerModuleModel getBannerModule() {
        return bannerModule;
    }

    public void setBannerModule(BannerModuleModel bannerModule) {
        this.bannerModule = bannerModule;
    }

    public PopupModuleModel getPopupModule() {
        return popupModule;
    }

    public void setPopupModule(PopupModuleModel popupModule) {
        this.popupModule = popupModule;
    }

}
