package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The landlord's cleaning coupons and the page that explains them. The lists add a row with id
 * -1 for "use none".
 */
public class CleanCouponListResponse implements Serializable {
    private ArrayList<CleanCouponInfo> coupons;
    private String instructionUrl;

    public ArrayList<CleanCouponInfo> getCoupons() {
        return coupons;
    }

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public class CleanCouponInfo implements Serializable {
        private long id;
        private String discount;
        private String useLimit;
        private String expireTime;
        /** 1 or 2: how the expiry is marked on the coupon. */
        private int expireType;
        private boolean checked;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDiscount() {
            return discount;
        }

        public String getUseLimit() {
            return useLimit;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public int getExpireType() {
            return expireType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
