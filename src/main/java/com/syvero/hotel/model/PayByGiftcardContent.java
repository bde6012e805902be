/*
 * Result of paying by gift card: card amount, mobile, amount needed and amount paid.
 */
package com.syvero.hotel.model;

public class PayByGiftcardContent {
	static final long serialVersionUID = 1562152472109796921L;
	public float cardAmount;
	public String mobile;
	public float needPayAmount;
	public float paidAmount;
}
