/*
 * Serializable gift summary: name, description and how many are given.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class GiftDetail implements Serializable
{

	static final long serialVersionUID = -3235943818131527782L;
	public String Name;
	public String Description;
	public int GiftCount;
}
