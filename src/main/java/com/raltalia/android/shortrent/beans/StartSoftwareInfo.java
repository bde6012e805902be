/*
 * Carries the settings delivered when the app starts, gathered into one Serializable object so it
 * can be passed between components. The object groups a badge count, an activity, coupons, two
 * deposit deduction dialog beans, an IM login object, and strings for support and payment. The
 * class only stores values: every setter keeps the reference it receives and every getter returns
 * it unchanged, with no validation.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;

import java.io.Serializable;

public class StartSoftwareInfo implements Serializable {

    /**
     * Count for the upload red dot badge; it is 0 when it has not been set.
     */
    private int uploadReddotCount;
    private ActivityObj activityObj;
    /**
     * The array is kept and returned as the same reference, so changes a caller makes to its
     * elements are visible here.
     */
    private CouponInfo[] couponList;
    /**
     * landlordDeduct and deduct share one type, so callers must pick the landlord field or the
     * tenant field by its getter name.
     */
    private DeductDepositDialogBean landlordDeduct;// 房东押金减免
    private DeductDepositDialogBean deduct;// 房客押金减免
    private HXLoginObj imLoginObj;
    private String telephone;// 客服电话
    /**
     * The getter is isShowLandlord() and the setter is setShowLandlord(), which drops the "is"
     * prefix from the setter name.
     */
    private boolean isShowLandlord;
    private String serviceOnlineUrl; //客服在线链接
    /**
     * Payment method as free text; the code does not parse it.
     */
    private String payment;// 支付方式


    public int getUploadReddotCount() {
        return uploadReddotCount;
    }

    public void setUploadReddotCount(int uploadReddotCount) {
        this.uploadReddotCount = uploadReddotCount;
    }

    public String getServiceOnlineUrl() {
        return serviceOnlineUrl;
    }

    public void setServiceOnlineUrl(String serviceOnlineUrl) {
        this.serviceOnlineUrl = serviceOnlineUrl;
    }

    public DeductDepositDialogBean getDeduct() {
        return deduct;
    }

    public void setDeduct(DeductDepositDialogBean deduct) {
        this.deduct = deduct;
    }

    public HXLoginObj getImLoginObj() {
        return imLoginObj;
    }

    public void setImLoginObj(HXLoginObj imLoginObj) {
        this.imLoginObj = imLoginObj;
    }

    public CouponInfo[] getCouponList() {
        return couponList;
    }

    public void setCouponList(CouponInfo[] couponList) {
        this.couponList = couponList;
    }

    public DeductDepositDialogBean getLandlordDeduct() {
        return landlordDeduct;
    }

    public void setLandlordDeduct(DeductDepositDialogBean landlordDeduct) {
        this.landlordDeduct = landlordDeduct;
    }


    public ActivityObj getActivityObj() {
        return activityObj;
    }

    public void setActivityObj(ActivityObj activityObj) {
        this.activityObj = activityObj;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isShowLandlord() {
        return isShowLandlord;
    }

    public void setShowLandlord(boolean showLandlord) {
        isShowLandlord = showLandlord;
    }


    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
