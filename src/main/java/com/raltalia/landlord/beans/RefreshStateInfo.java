/*
 * Collects landlord-side status data: feature switches, a coupon string, an unread notice count
 * and a list of operation items. It only holds data; each field has a getter and setter, and none
 * of them checks or derives anything.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class RefreshStateInfo {

    private QuickBookInfo quickBook; //审核快速预订开关
    private LandlordMicroStoreInfo landlordMicroStore;
    /**
     * smartLockSwitch, cleanSwitch and payCenter are primitives, so any value that is never set
     * reads as false; smartLockSwitchType is a separate int code whose values are not defined
     * here.
     */
    private boolean smartLockSwitch;
    private boolean cleanSwitch;
    private int smartLockSwitchType;

    private boolean payCenter;
    /**
     * cleanCouponStr is a ready-made string, not a structured coupon, and is null until set.
     */
    private String cleanCouponStr;

    /**
     * listOperate is null when not set, so callers that iterate it need a null check;
     * getListOperate returns the live list, so changes made through it affect this object.
     */
    private ArrayList<operationItem> listOperate;
    /**
     * noticeUnreadNumber defaults to 0 when absent, which reads the same as having no unread
     * notices.
     */
    private int noticeUnreadNumber;

    public QuickBookInfo getQuickBook() {
        return quickBook;
    }

    public void setQuickBook(QuickBookInfo quickBook) {
        this.quickBook = quickBook;
    }

    public LandlordMicroStoreInfo getLandlordMicroStore() {
        return landlordMicroStore;
    }

    public void setLandlordMicroStore(LandlordMicroStoreInfo landlordMicroStore) {
        this.landlordMicroStore = landlordMicroStore;
    }

    public boolean isCleanSwitch() {
        return cleanSwitch;
    }

    public void setCleanSwitch(boolean cleanSwitch) {
        this.cleanSwitch = cleanSwitch;
    }

    public boolean isSmartLockSwitch() {
        return smartLockSwitch;
    }

    public void setSmartLockSwitch(boolean smartLockSwitch) {
        this.smartLockSwitch = smartLockSwitch;
    }

    public int getSmartLockSwitchType() {
        return smartLockSwitchType;
    }

    public void setSmartLockSwitchType(int smartLockSwitchType) {
        this.smartLockSwitchType = smartLockSwitchType;
    }

    public boolean isPayCenter() {
        return payCenter;
    }

    public void setPayCenter(boolean payCenter) {
        this.payCenter = payCenter;
    }

    public String getCleanCouponStr() {
        return cleanCouponStr;
    }

    public void setCleanCouponStr(String cleanCouponStr) {
        this.cleanCouponStr = cleanCouponStr;
    }

    public ArrayList<operationItem> getListOperate() {
        return listOperate;
    }

    public void setListOperate(ArrayList<operationItem> listOperate) {
        this.listOperate = listOperate;
    }

    public int getNoticeUnreadNumber() {
        return noticeUnreadNumber;
    }

    public void setNoticeUnreadNumber(int noticeUnreadNumber) {
        this.noticeUnreadNumber = noticeUnreadNumber;
    }

    /**
     * operationItem is a non-static inner class, so each instance is tied to an enclosing
     * RefreshStateInfo and must be created through one.
     */
    public class operationItem implements Serializable {
        private String imageUrl;
        private String skipUrl;
        private String operationName;
        /**
         *  0 普通的图片 1 好评返现(只能客户端点) 2 签到
         */
        private int type;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
