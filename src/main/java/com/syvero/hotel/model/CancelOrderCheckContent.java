/*
 * Order cancellation check result: order id, deposit flag, prepaid and refund amounts, overdue
 * flag and refund description lines.
 */
package com.syvero.hotel.model;

import java.util.List;

public class CancelOrderCheckContent  {
	static final long serialVersionUID = -7280209772100216049L;
	public long orderID;//订单ID
	public boolean isDeposit;//是否要预付
	public float preAmount;//预付款
	public float refundAmount;//返款项
	public boolean isOverdueCacelLimit;//是否逾期
	public List<String> refundDesc;//返款描述
	
	
}
