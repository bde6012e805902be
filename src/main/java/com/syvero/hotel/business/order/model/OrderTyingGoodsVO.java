/*
 * Plain field bag for one add-on product offered with an order, holding display texts, quantity
 * bounds, a service type and a per-day price list, with no logic of its own.
 */
package com.syvero.hotel.business.order.model;

import java.util.List;

public class OrderTyingGoodsVO {
    static final long serialVersionUID = 1706535065558061408L;
    public int productId;
    public int order;
    public int type;
    public String name;
    public String picUrl;
    public String countTitle;
    public String serviceTimeTitle;
    public String priceTip;
    public String productDes;
    /**
     * Quantity bounds are stored as supplied; nothing in this class checks them against each
     * other.
     */
    public int minCount;
    public int maxCount;
    public int serviceType;
    public int guestCntForRecheck;
    public String serviceTypeName;
    public String trafficNumberTitle;
    public String trafficNumberTip;
    /**
     * Day-by-day price entries; null until assigned.
     */
    public List<FragmentProductDayPrice> dailyPrice;
    public String queryTrafficBtText;
    public String navigationUrl;
    public boolean required;
    public int bookableType;

}
