/*
 * Serialisable holder that keeps an order id, two level ids and a target page value together as
 * one object, with accessors that store and return them unchanged.
 */
package com.raltalia.landlord.pages.setting.paycenter.bean;

import java.io.Serializable;

/**
 * 微信支付成功
 */
public class PayCenterWXSuccessBean implements Serializable{
    /**
     * A long, unlike the int level ids, which matches the long orderId that PaySuccessModel takes.
     */
    private long orderId;
    private int oneLevelId;
    private int twoLevelId;
    private int toPage;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOneLevelId() {
        return oneLevelId;
    }

    public void setOneLevelId(int oneLevelId) {
        this.oneLevelId = oneLevelId;
    }

    public int getTwoLevelId() {
        return twoLevelId;
    }

    public void setTwoLevelId(int twoLevelId) {
        this.twoLevelId = twoLevelId;
    }

    public int getToPage() {
        return toPage;
    }

    public void setToPage(int toPage) {
        this.toPage = toPage;
    }
}
