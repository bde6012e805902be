package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * The extra package as it was when it was booked: its names, description, images and kind
 * (tyingProductType: 0 service, 1 ticket, 2 gift, as the tabs of the extra-package screen, 3
 * insurance).
 */
public class TyingGoodsSnapshotVo implements Serializable {
    static final long serialVersionUID = 1L;

    public static final int TYPE_SERVICE = 0;
    public static final int TYPE_TICKET = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_INSURE = 3;

    public String name;
    public String subName;
    public String shortDesc;
    public List<String> productImages;
    public int tyingProductType;
    public String tyingProductTypeName;

    public boolean isService() {
        return tyingProductType == TYPE_SERVICE;
    }

    public boolean isTicket() {
        return tyingProductType == TYPE_TICKET;
    }

    public boolean isGift() {
        return tyingProductType == TYPE_GIFT;
    }

    public boolean isInsure() {
        return tyingProductType == TYPE_INSURE;
    }
}
