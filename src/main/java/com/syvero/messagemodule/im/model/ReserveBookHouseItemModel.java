package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A house the merchant can offer a guest to book: its picture and the page that describes it. */
public class ReserveBookHouseItemModel implements Serializable {
    static final long serialVersionUID = 1L;

    private String housePictureUrl;
    private String attentionUrl;
    private String houseName;

    public String getHousePictureUrl() {
        return housePictureUrl;
    }

    public String getAttentionUrl() {
        return attentionUrl;
    }

    public String getHouseName() {
        return houseName;
    }
}
