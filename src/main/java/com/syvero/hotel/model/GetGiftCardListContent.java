/*
 * Payload of gift cards split into a usable list and an unavailable list, with a total balance.
 */
package com.syvero.hotel.model;

import java.util.List;

public class GetGiftCardListContent {
	static final long serialVersionUID = -2738767047036369681L;
	public float totalBalance;
	public List<GiftCard> list;
	public List<GiftCard> unavailablelist;

}
