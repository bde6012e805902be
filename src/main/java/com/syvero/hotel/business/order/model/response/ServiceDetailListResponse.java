/*
 * Describes one service product offered with an order: its id, name, description, picture and
 * navigation URLs, titles and tips for counts, service times and traffic numbers, a service type
 * code with its name, count bounds, a required flag and a list of daily prices. Each field is
 * reached through its own getter and setter, and no method checks one value against another, so
 * minCount not exceeding maxCount, for instance, holds only if whoever fills the object keeps it.
 */
package com.syvero.hotel.business.order.model.response;

import java.util.List;

public class ServiceDetailListResponse {

    static final long serialVersionUID = -6635578219216717263L;

    private String countTitle;
    /**
     * Stored as given; nothing here relates it to minCount or maxCount.
     */
    private int guestCntForRecheck;
    /**
     * Count bounds are ints defaulting to 0, so an unset pair reads as minimum 0 and maximum 0;
     * nothing in this class clamps a chosen count into that range.
     */
    private int maxCount;
    private int minCount;
    private String name;
    private String navigationUrl;
    private int order;
    private String picUrl;
    private String priceTip;
    private String productDes;
    /**
     * Stored as a long, so ids beyond the int limit of 2147483647 fit; unset it reads as 0.
     */
    private long productId;
    private String queryTrafficBtText;
    private boolean required;
    private String serviceTimeTitle;
    private int serviceType;
    private String serviceTypeName;
    /**
     * trafficNumberTitle, trafficNumberTip and queryTrafficBtText are separate display strings,
     * each null until its setter runs.
     */
    private String trafficNumberTip;
    private String trafficNumberTitle;
    /**
     * Null until set; the setter keeps the caller's list and the getter returns it uncopied, so
     * edits through either reference change this object's prices.
     */
    private List<DailyPriceResponse> dailyPrice;

    public String getCountTitle() {
        return countTitle;
    }

    public void setCountTitle(String countTitle) {
        this.countTitle = countTitle;
    }

    public int getGuestCntForRecheck() {
        return guestCntForRecheck;
    }

    public void setGuestCntForRecheck(int guestCntForRecheck) {
        this.guestCntForRecheck = guestCntForRecheck;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNavigationUrl() {
        return navigationUrl;
    }

    public void setNavigationUrl(String navigationUrl) {
        this.navigationUrl = navigationUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPriceTip() {
        return priceTip;
    }

    public void setPriceTip(String priceTip) {
        this.priceTip = priceTip;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getQueryTrafficBtText() {
        return queryTrafficBtText;
    }

    public void setQueryTrafficBtText(String queryTrafficBtText) {
        this.queryTrafficBtText = queryTrafficBtText;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getServiceTimeTitle() {
        return serviceTimeTitle;
    }

    public void setServiceTimeTitle(String serviceTimeTitle) {
        this.serviceTimeTitle = serviceTimeTitle;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getTrafficNumberTip() {
        return trafficNumberTip;
    }

    public void setTrafficNumberTip(String trafficNumberTip) {
        this.trafficNumberTip = trafficNumberTip;
    }

    public String getTrafficNumberTitle() {
        return trafficNumberTitle;
    }

    public void setTrafficNumberTitle(String trafficNumberTitle) {
        this.trafficNumberTitle = trafficNumberTitle;
    }

    public List<DailyPriceResponse> getDailyPrice() {
        return dailyPrice;
    }

    public void setDailyPrice(List<DailyPriceResponse> dailyPrice) {
        this.dailyPrice = dailyPrice;
    }
}
