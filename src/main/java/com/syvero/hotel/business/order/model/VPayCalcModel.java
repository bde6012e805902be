/*
 * Data model for the result of a virtual-payment calculation: order-level totals, the payment type
 * codes that are showing, greyed, being selected and finally selected, and one sub-model per
 * channel. The nested static classes each hold a card number, code or score, an amount and, where
 * relevant, a selection flag. Nothing here computes the figures; they are read as supplied.
 */
package com.syvero.hotel.business.order.model;

import java.util.List;

public class VPayCalcModel {
    static final long serialVersionUID = 5856341868833399908L;
    /**
     * 点评表示的优惠金额 计算减免后的订单总金额
     */
    public float TotalReduce;
    /**
     * 第一次显示虚拟支付时的虚拟支付类型
     */
    public int ShowedPType;
    /**
     * 当虚拟支付选项灰色时的状态 和 ShowedPType一样
     */
    public int GrayedPType;
    /**
     * 显示为正在选择的虚拟支付
     */
    public int SelectingPType;
    /**
     * 最终选择的虚拟支付类型 和 ShowedPType一样
     */
    public int SelectedPType;
    /**
     * 创建定单时要支付的金额
     */
    public float PrepayAmount;

    /**
     * Channel sub-models have no initializer and stay null until assigned.
     */
    public SurplusVPayModel SurplusVPay;
    public GiftCardVPayModel GiftCardVPay;
    public IntegrationVPayModel IntegrationVPay;
    /**
     * Prepaid cards and promos are lists in which each entry carries its own IsSelected flag, so
     * several can be marked at once.
     */
    public List<PrepayCardVPayModel> PrepayVPayList;
    public List<PromoVPayModel> PromosVPay;
    public HouseVPayModel HouseVPay;
    /**
     * Member and diamond discounts share the RateVPayModel shape: a return-cash type and an
     * amount.
     */
    public RateVPayModel MemberVPay;
    public RateVPayModel DiamandVPay;
    public String Summary;

    public static class SurplusVPayModel {
        static final long serialVersionUID = 1707492390534715660L;
        public float Amount;
    }

    public static class GiftCardVPayModel {
        static final long serialVersionUID = 6717801292908136346L;
        public String CardNo;
        public float Amount;
    }

    public static class IntegrationVPayModel {
        static final long serialVersionUID = -2722039307104030152L;
        /**
         * Keeps the integer Score separate from the float money Amount.
         */
        public int Score;
        public float Amount;
    }

    public static class PrepayCardVPayModel {
        static final long serialVersionUID = 3385862658355600807L;
        /**
         * 是否被选中
         */
        public boolean IsSelected;
        public String CardNo;
        public float Amount;
    }

    public static class PromoVPayModel {
        static final long serialVersionUID = -2141984831834629483L;
        /**
         * 是否选中 推广
         */
        public boolean IsSelected;
        public String PromoCode;
        public float Amount;
    }

    /**
     * 屋主支付模型
     */
    public static class HouseVPayModel {
        static final long serialVersionUID = -4398692715644421369L;
        /**
         * 屋主设置的初次下单立减
         */
        public float FirstCash;
        /**
         * 屋主设置的返现抵扣
         */
        public float HouseCash;
    }

    /**
     * 折扣虚拟支付模型
     */
    public static class RateVPayModel {
        static final long serialVersionUID = -8217974972267375126L;
        /**
         * 返现类型
         */
        public int ReturnCashType;
        /**
         * 折扣金额
         */
        public float Amount;
    }

}
