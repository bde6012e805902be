package com.raltalia.landlord.pages.setting.paycenter.bean;

import java.io.Serializable;

/**
 * The pay center's page: its title, the tip shown when leaving unpaid, and the services that can
 * be bought (each with its prices, discount, legal note and remind).
 */
public class PayCenterMainBean implements Serializable {
    private String title;
    private String backTips;
    private PayMainBean[] list;

    public String getTitle() {
        return title;
    }

    public String getBackTips() {
        return backTips;
    }

    public PayMainBean[] getList() {
        return list;
    }

    public static class PayMainBean implements Serializable {
        private int twoId;
        private String title;
        private boolean selected;
        private String explain;
        private PriceBen[] priceObj;
        private LegalBean legal;
        private PayCenterRemind remind;
        private Discount discount;

        public int getTwoId() {
            return twoId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getExplain() {
            return explain;
        }

        public PriceBen[] getPriceObj() {
            return priceObj;
        }

        public LegalBean getLegal() {
            return legal;
        }

        public PayCenterRemind getRemind() {
            return remind;
        }

        public Discount getDiscount() {
            return discount;
        }
    }

    /** One price to pick. */
    public static class PriceBen implements Serializable {
        private long price;
        private boolean selected;

        public long getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /** "I have read …": the text before and after the linked agreement, and its address. */
    public static class LegalBean implements Serializable {
        private String legalFront;
        private String legalBehind;
        private String url;

        public String getLegalFront() {
            return legalFront;
        }

        public String getLegalBehind() {
            return legalBehind;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The coupon that applies to the service. */
    public static class Discount implements Serializable {
        private String couponId;
        private String title;
        private String detail;

        public String getCouponId() {
            return couponId;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
