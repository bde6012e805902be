/*
 * Serializable data holder for refund request data: a ConsumerDetails price summary, a reason list
 * of PublicIdName, the refund type, a detail link, maxRefund and minRefund, could-back and coupon
 * amounts with a coupon text, ColorfulText description lines and a RefundDetailInfo breakdown.
 * Accessors store and return references as given, so lists are shared with the caller and not
 * copied.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import com.raltalia.android.shortrent.beans.ColorfulText;
import com.raltalia.android.shortrent.beans.PublicIdName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRefundInfo implements Serializable {

    /**
     * Null until setConsumerDetails is called.
     */
    private ConsumerDetails consumerDetails;


    /**
     * The lists may be null when never set; the getters return them as stored.
     */
    private ArrayList<PublicIdName> reasonList;
    /**
     * An int code not interpreted here; 0 when unset.
     */
    private int refundType;
    private String detailUrl;
    /**
     * Both bounds are stored as given with no check that minRefund is at most maxRefund.
     */
    private int maxRefund;
    private int minRefund;
    private int couldBackAmount;
    private int couponAmount;
    /**
     * Separate from ConsumerDetails.couponDesc; setting one does not touch the other.
     */
    private String couponDesc;
    private ArrayList<ColorfulText> descList;
    /**
     * Same RefundDetailInfo type used by GetRefundDetailInfo.
     */
    private RefundDetailInfo refundDetail;
    
    public RefundDetailInfo getRefundDetail() {
        return refundDetail;
    }

    public void setRefundDetail(RefundDetailInfo refundDetail) {
        this.refundDetail = refundDetail;
    }

    public ConsumerDetails getConsumerDetails() {
        return consumerDetails;
    }

    public void setConsumerDetails(ConsumerDetails consumerDetails) {
        this.consumerDetails = consumerDetails;
    }

    public ArrayList<PublicIdName> getReasonList() {
        return reasonList;
    }

    public void setReasonList(ArrayList<PublicIdName> reasonList) {
        this.reasonList = reasonList;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
         
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
        
    }

    public int getMaxRefund() {
        return maxRefund;
    }

    public void setMaxRefund(int maxRefund) {
        this.maxRefund = maxRefund;
        
    }

    public int getMinRefund() {
        return minRefund;
    }

    public void setMinRefund(int minRefund) {
        this.minRefund = minRefund;
        
    }

    public int getCouldBackAmount() {
        return couldBackAmount;
    }

    public void setCouldBackAmount(int couldBackAmount) {
        this.couldBackAmount = couldBackAmount;
        
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
        
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
        
    }

    public ArrayList<ColorfulText> getDescList() {
        return descList;
    }

    public void setDescList(ArrayList<ColorfulText> descList) {
        this.descList = descList;
        
    }

    /**
     * Inner, not static, so every instance holds a reference to an enclosing GetRefundInfo and
     * code outside must create it as outer.new ConsumerDetails().
     */
    public class ConsumerDetails {
        
        private int roomTotalPrice;
        /**
         * The ratio is kept as a String, while the prices around it are ints.
         */
        private String advanceRatio;
        private int roomPayablePrice;
        private String couponDesc;
        private int onlinePay;
        /**
         * The check-in count is a String, not an int, so it holds whatever text was set.
         */
        private String checkInNum;
        /**
         * A formula text kept alongside the numeric prices; nothing here checks it against them.
         */
        private String roomPriceFormula;
        private String desc;
        public int getRoomTotalPrice() {
            return roomTotalPrice;
        }
        public void setRoomTotalPrice(int roomTotalPrice) {
            this.roomTotalPrice = roomTotalPrice;
        }
        public String getAdvanceRatio() {
            return advanceRatio;
        }
        public void setAdvanceRatio(String advanceRatio) {
            this.advanceRatio = advanceRatio;
        }
        public int getRoomPayablePrice() {
            return roomPayablePrice;
        }
        public void setRoomPayablePrice(int roomPayablePrice) {
            this.roomPayablePrice = roomPayablePrice;
        }
        public String getCouponDesc() {
            return couponDesc;
        }
        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
            
        }
        public int getOnlinePay() {
            return onlinePay;
        }
        public void setOnlinePay(int onlinePay) {
            this.onlinePay = onlinePay;
        }
        public String getCheckInNum() {
            return checkInNum;
        }
        public void setCheckInNum(String checkInNum) {
            this.checkInNum = checkInNum;
        }
        public String getRoomPriceFormula() {
            return roomPriceFormula;
        }
        public void setRoomPriceFormula(String roomPriceFormula) {
            this.roomPriceFormula = roomPriceFormula;
        }
        public String getDesc() {
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
        
        
    }
}
