/*
 * Gift card usage in a virtual payment, built by copying card number, card ID and used amount from
 * a GiftCardSimpleInfo.
 */
package com.syvero.hotel.business.order.model;

public class GiftCardVirtalPayVo {

    static final long serialVersionUID = 624349252423499880L;
    public String cardNo; //String 卡号
    public int ticketCardID; //Int 使用的礼品卡ID
    public float usedAmount; //Long 使用金额

    public GiftCardVirtalPayVo(VirtualPayInfo.GiftCardSimpleInfo item) {
        this.cardNo = item.CardNo;
        this.ticketCardID = item.TicketCardID;
        this.usedAmount = item.UseAmount;
    }
}
