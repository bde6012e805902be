/*
 * Gift card check result: usage and card type codes, total, remaining, paid and still-due float
 * amounts, description lines and a mobile number.
 */
package com.syvero.hotel.model;

import java.util.List;

public class CheckGiftcardContent  {
	static final long serialVersionUID = 3192069052222768020L;
	public int cardUseType;//代金券使用类型
	public float cardTotalAmount;//代金券总金额
	public float cardLeftAmount;//代金券剩余金额
	public float cardPaidAmount;//代金券已付金额
	public float needToPayAmount;//代金券需要支付的金额
	public List<String> TicketDescriptionDetails;//使用哪个优惠券
	public String mobile;//手机号
	public int cardType;
	
	
}
