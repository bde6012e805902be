/*
 * Payment states as enum constants, each carrying an int code and a display label. Codes 0 to 10
 * match DepositPaymentStatus one to one, so an int from either can be turned into a constant with
 * valueOf(int).
 */
package com.syvero.hotel.business.order.model;

public enum EnumPaymentStatus {
    None(0, ""), WaitPay(1, "等待支付"), PayOngoning(2, "支付中"), PaySuccess(3, "支付成功"), PayFailure(4, "支付失败"), WaitRefund(5, "待退款"), RefundSuccess(6, "退款成功"), CancelRefund(7, "退款取消"), Uncompleted(8, "部分支付"), ApplyRefund(9, "申请退款"), CancelPay(10, "取消支付");

    private int value;
    private String name;

    private EnumPaymentStatus(int nValue, String strName) {
        this.setValue(nValue);
        this.setName(strName);
    }

    public int getValue() {
        return this.value;
    }

    private void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    private void setName(String name) {
        this.name = name;
    }

    /**
     * Scans values() in declaration order and returns the first constant with this code; any code
     * outside 0 to 10 gives None, e.g. valueOf(3) gives PaySuccess and valueOf(11) gives None.
     */
    public static EnumPaymentStatus valueOf(int nValue) {
        EnumPaymentStatus[] items = EnumPaymentStatus.values();
        for (EnumPaymentStatus item : items) {
            if (item.getValue() == nValue) {
                return item;
            }
        }
        return EnumPaymentStatus.None;
    }

}
