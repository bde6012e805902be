package com.syvero.hotel.business.pay.model;

/** The order to pay as the getorderforpay API gives it: its number, the house, its dates, the amount and the cashier's token. */
public class OrderInfo4Pay {
    public String orderNo;
    /** Seconds left to pay before the order is cancelled. */
    public long countdown;
    public String houseName;
    public String checkInDate;
    public String checkOutDate;
    public double payAmount;
    public String cashierToken;
}
