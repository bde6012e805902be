/*
 * Payment mode codes as plain int constants from 0 to 4; the class has no methods.
 */
package com.syvero.hotel.model;

public final class EnumPaymentMode {
	public static final int OnlinePay = 0;
	public static final int OfflinePayToHotel = 1;
	public static final int VipSale = 2;
	public static final int Service = 3;
	public static final int HWPay = 4;
	static final long serialVersionUID = 5817628789301984618L;
}
