/*
 * Payload of taste vouchers with their total balance.
 */
package com.syvero.hotel.model;

import java.util.List;

public class GetTasteVoucherContent {
	static final long serialVersionUID = 3649050717835193108L;
	public float totalBalance;
	public List<TasteVoucher> list;

}
