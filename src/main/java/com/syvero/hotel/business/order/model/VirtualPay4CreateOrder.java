/*
 * Converts a VirtualPayInfo into the virtual-payment part of an order-creation request. The
 * constructor reads the diamond, member, balance and integration amounts from VirtualPayInfo. It
 * then applies the same selection rules as VirtalPayVo: the first gift card when gift cards are
 * shown, default-selected and enabled; the first selected promo when promos are shown and enabled;
 * and all selected prepaid cards when prepaid cards are shown. The three static nested classes
 * copy the id, number or code and the amount out of the matching VirtualPayInfo entry types.
 */
package com.syvero.hotel.business.order.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class VirtualPay4CreateOrder {
    static final long serialVersionUID = -6385943501012484550L;
    public float DiamondCardReduce;
    public float MemberReduce; // 会员卡消费额度
    public float IntegraionPayAmount;//已用积分支付
    public float SurplusPayAmount;//余额

    public GiftCardVPayInfo GiftCardInfo;
    public PromoVPayInfo PromoInfo;
    public List<PrepayCardVPayInfo> PrepayCards;

    /**
     * virtualPay must be non-null; the gift card and promo fields stay null whenever their guards
     * fail.
     */
    public VirtualPay4CreateOrder(VirtualPayInfo virtualPay) {
        DiamondCardReduce = virtualPay.diamondReduce();
        // 会员消费额度
        MemberReduce = virtualPay.memberReduce();

        // 礼品卡
        if (ListUtils.isNotEmpty(virtualPay.GiftCards) && virtualPay.shouldShowGiftCard() && virtualPay.isGiftCardDefaultSelected() && !virtualPay.isGiftCardDisable())
            GiftCardInfo = new GiftCardVPayInfo(virtualPay.GiftCards.get(0));

        // 红包：只取第一个选中的
        if (ListUtils.isNotEmpty(virtualPay.Promos) && virtualPay.shouldShowRedEnvelopes() && !virtualPay.isRedEnvelopDisable()) {
            // Stops at the first selected promo, so later selected ones are dropped and PromoInfo
            // stays null when none is selected.
            for (VirtualPayInfo.PromoSimpleInfo promo : virtualPay.Promos) {
                if (promo.Selected) {
                    PromoInfo = new PromoVPayInfo(promo);
                    break;
                }
            }
        }
        // 余额
        SurplusPayAmount = virtualPay.balanceReduce();
        // 积分
        IntegraionPayAmount = virtualPay.integrationReduce();
        // Created before the guard, so the request carries an empty list rather than null when no
        // prepaid card qualifies.
        PrepayCards = new ArrayList<PrepayCardVPayInfo>();
        // 预付卡
        if (ListUtils.isNotEmpty(virtualPay.PrepayCards) && virtualPay.shouldShowPrepayCard()) {
            for (VirtualPayInfo.PrepayCardSimpleInfo each : virtualPay.PrepayCards) {
                if (each.Selected) {
                    // Every selected card is included in list order; for example, three cards with
                    // two selected give two entries.
                    PrepayCards.add(new PrepayCardVPayInfo(each));
                }
            }
        }
    }

    /**
     * Static, so instances can be built without an enclosing VirtualPay4CreateOrder.
     */
    public static class GiftCardVPayInfo {
        static final long serialVersionUID = 6437496804739494607L;
        public int TicketCardID;
        public String CardNo;
        public float UsedAmount;

        /**
         * Copies giftCard.UseAmount into UsedAmount; a null giftCard throws NullPointerException.
         */
        public GiftCardVPayInfo(VirtualPayInfo.GiftCardSimpleInfo giftCard) {
            this.TicketCardID = giftCard.TicketCardID;
            this.CardNo = giftCard.CardNo;
            this.UsedAmount = giftCard.UseAmount;
        }
    }

    public static class PrepayCardVPayInfo {
        static final long serialVersionUID = -4856873764273218183L;
        public String CardNo;
        public int ID;
        public float UsedAmount;

        /**
         * Reads prepayCard at once, so a null argument throws NullPointerException.
         */
        public PrepayCardVPayInfo(VirtualPayInfo.PrepayCardSimpleInfo prepayCard) {
            this.CardNo = prepayCard.CardNo;
            this.ID = prepayCard.ID;
            this.UsedAmount = prepayCard.UsedAmount;
        }
    }

    public static class PromoVPayInfo {
        static final long serialVersionUID = 409854489016369094L;
        public int PromoID;
        public String PromoCode;
        public float Amount;

        /**
         * Reads promoInfo at once, so a null argument throws NullPointerException.
         */
        public PromoVPayInfo(VirtualPayInfo.PromoSimpleInfo promoInfo) {
            this.PromoCode = promoInfo.PromoCode;
            PromoID = promoInfo.PromoID;
            Amount = promoInfo.Amount;
        }
    }
}
