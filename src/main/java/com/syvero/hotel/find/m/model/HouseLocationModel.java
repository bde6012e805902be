package com.syvero.hotel.find.m.model;

/** A house or place an article can be tied to: its name, address, picture and kind. */
public class HouseLocationModel extends BaseHouseLocationModel {
    static final long serialVersionUID = 2987714448499507338L;

    public String title;
    public String desc;
    public String pictureUrl;
    public int type;

    @Override
    public String getShowTitle() {
        return title;
    }

    @Override
    public String getShowDesc() {
        return desc;
    }

    @Override
    public String getShowPictureUrl() {
        return pictureUrl;
    }

    @Override
    public int getShowType() {
        return type;
    }
}
