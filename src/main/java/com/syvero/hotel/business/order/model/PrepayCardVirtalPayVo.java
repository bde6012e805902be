/*
 * Flat copy of one prepaid card's id, card number and used amount, taken from a VirtualPayInfo
 * entry.
 */
package com.syvero.hotel.business.order.model;

public class PrepayCardVirtalPayVo {
    static final long serialVersionUID = -553356178183988731L;
    public int id;
    public String cardNo;
    public float usedAmount;

    /**
     * Reads prepayCard at once, so a null argument throws NullPointerException.
     */
    public PrepayCardVirtalPayVo(VirtualPayInfo.PrepayCardSimpleInfo prepayCard) {
        this.id = prepayCard.ID;
        this.cardNo = prepayCard.CardNo;
        this.usedAmount = prepayCard.UsedAmount;
    }
}
