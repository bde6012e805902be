/*
 * Int codes separating the platform's own orders (1) from merchant orders (2), 0 meaning none.
 */
package com.syvero.hotel.business.order.model;

public class EnumHWOrderType
{

	static final long serialVersionUID = 76277218099897853L;
	public static final int None = 0;
	/// 途家订单
	public static final int HWOrder = 1;
	/// 商家订单
	public static final int HWMerchantOrder = 2;
}
