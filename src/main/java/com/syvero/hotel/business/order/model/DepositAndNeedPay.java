package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/**
 * Deposit and amount due. needPay is price plus service minus deposit, e.g. 500 + 50 - 100 = 450.
 */
public class DepositAndNeedPay implements Serializable
{

	static final long serialVersionUID = -7262231761317673871L;
	public float deposit;//        Long? 押金,为null表示的是无押金房屋，这里需要和0做区分
	public float needPay;//        Long? 需要支付的钱   item.Price + item.Service - Deposit，为null同上
	public float totalNeedPay;
	public float invoiceServiceAmount;//发票服务费
	public float invoiceShippingAmount;//发票快递费
	public float packing;
}
