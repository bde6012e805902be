/*
 * Serializable gift card detail with usage rules and use records.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class GiftCardDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String cardNumber;

	public float amount;
	public float balance;

	public String expiredDate;

	public String source;

	public List<String> rules;

	public List<GiftCardUseRecord> records;

	/**
	 * Uses primitive floats, so no unboxing is involved; amount 200 and balance 50 give 150.
	 */
	public float getConsumedAmount() {
		return amount - balance;
	}
}
