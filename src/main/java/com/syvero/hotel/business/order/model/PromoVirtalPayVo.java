/*
 * Flat copy of one promo's id, code and amount, taken from a VirtualPayInfo entry.
 */
package com.syvero.hotel.business.order.model;

public class PromoVirtalPayVo {
    static final long serialVersionUID = 6433403435395451666L;
    public int promoID;
    public String promoCode;
    public float amount;

    /**
     * Reads promo at once, so a null argument throws NullPointerException.
     */
    public PromoVirtalPayVo(VirtualPayInfo.PromoSimpleInfo promo) {
        this.promoID = promo.PromoID;
        this.promoCode = promo.PromoCode;
        this.amount = promo.Amount;
    }
}
