/*
 * Serializable gift card data; getDescribtion joins the description lines with newlines.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

import unnamed.ListUtils;

public class GiftCard implements Serializable {
	static final long serialVersionUID = 1256472779359946932L;

	public String cardNumber;
	public String pwd;
	public Integer id;
	public Float amount;
	public Float balance;

	public Float leftAmount;
	public String status;

	public String expiredDate;

	public Integer cardUseType;
	
	public List<String> TicketDescriptionDetails;
	/**
	 * Unboxes amount and balance, so either being null throws; amount 100 and balance 30 give 70.
	 */
	public float getConsumedAmount() {
		return amount - balance;
	}
	
	public String getDescribtion(){
		if (ListUtils.isEmpty(TicketDescriptionDetails)) {
			return "";
		}
		StringBuilder sb=new StringBuilder();
		for (String string : TicketDescriptionDetails) {
			sb.append(string).append("\n");
		}
		// Drops the newline added after the last entry; the list is non-empty here, so the builder
		// holds at least one character.
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
}
