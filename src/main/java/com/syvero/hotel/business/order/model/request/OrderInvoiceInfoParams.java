/*
 * Mutable invoice choice sent with the order-form and price-calculation requests, holding a need
 * flag, invoice and draw type codes, and shipping fee and fee rate amounts.
 */
package com.syvero.hotel.business.order.model.request;

public class OrderInvoiceInfoParams {
    static final long serialVersionUID = -2645680961190124477L;
    /**
     * Starts false, and the other fields are stored whatever its value, since no setter checks it.
     */
    private boolean need;
    private int invoiceType;
    private int drawType;
    private float shippingFee;
    /**
     * No range check, so any float, including a negative one, is stored as given.
     */
    private float feeRate;

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public float getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(float feeRate) {
        this.feeRate = feeRate;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    public float getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(float shippingFee) {
        this.shippingFee = shippingFee;
    }


}
