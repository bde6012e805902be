/*
 * Builds a display snapshot of the virtual payments chosen in a VirtualPayInfo. The constructor
 * copies the balance, member and integration amounts from VirtualPayInfo's methods. It takes the
 * first gift card only when gift cards are shown, default-selected and enabled, and the first
 * selected promo only when promos are shown and enabled. It collects every selected prepaid card
 * when prepaid cards are shown. platformReduceAmount, firstOrderReduceAmount and
 * specialAttReduceAmount are not set here and stay 0.
 */
package com.syvero.hotel.business.order.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class VirtalPayVo {
    static final long serialVersionUID = 7671538168147429868L;
    public float balancePayAmount;//已用余额支付

    public List<PrepayCardVirtalPayVo> prepayCardUsedList;

    public float integraionPayAmount;//已用积分支付

    public PromoVirtalPayVo promoInfo;
    public GiftCardVirtalPayVo giftCardInfo;

    public float memberReduceAmount; //会员金额折扣虚拟消费
    public float platformReduceAmount; //平台优惠虚拟消费
    public float firstOrderReduceAmount; //首次下单立减优惠消费
    public float specialAttReduceAmount; //屋主优惠策略

    /**
     * virtualPay is dereferenced on the first statement, so it must be non-null.
     */
    public VirtalPayVo(VirtualPayInfo virtualPay) {
        // 余额
        balancePayAmount = virtualPay.balanceReduce();
        //  返现优惠虚拟消费
        memberReduceAmount = virtualPay.memberReduce();
        // 优惠券
        if (ListUtils.isNotEmpty(virtualPay.GiftCards) && virtualPay.shouldShowGiftCard() && virtualPay.isGiftCardDefaultSelected() && !virtualPay.isGiftCardDisable()) {
            // Only index 0 is used, so further gift cards are ignored; if the guard fails,
            // giftCardInfo stays null.
            giftCardInfo = new GiftCardVirtalPayVo(virtualPay.GiftCards.get(0));
        }
        //红包：只取第一个选中的
        if (ListUtils.isNotEmpty(virtualPay.Promos) && virtualPay.shouldShowRedEnvelopes() && !virtualPay.isRedEnvelopDisable()) {
            // The break keeps the earliest selected promo; for example, with promos B and C both
            // selected, only B is recorded, and with none selected promoInfo stays null.
            for (VirtualPayInfo.PromoSimpleInfo promo : virtualPay.Promos) {
                if (promo.Selected) {
                    promoInfo = new PromoVirtalPayVo(promo);
                    break;
                }
            }
        }
        // 积分
        integraionPayAmount = virtualPay.integrationReduce();
        //预付卡
        prepayCardUsedList = new ArrayList<PrepayCardVirtalPayVo>();
        // The list is created before this check, so it is empty rather than null when no card
        // qualifies.
        if (ListUtils.isNotEmpty(virtualPay.PrepayCards) && virtualPay.shouldShowPrepayCard()) {
            for (VirtualPayInfo.PrepayCardSimpleInfo main : virtualPay.PrepayCards) {
                if (main.Selected) {
                    prepayCardUsedList.add(new PrepayCardVirtalPayVo(main));
                }
            }
        }
    }

}
