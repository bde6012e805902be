/*
 * Holds a total count and the array of rooms from a reply.
 */
package com.raltalia.landlord.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectRoomsListResponse {

	private int total;
	
	/**
	 * Gson reads this from the roomArray key. The empty-array default stays when the key is
	 * absent, so getOrders then returns no elements rather than null.
	 */
	@Expose
	@SerializedName("roomArray")
	private SelectRoomsDetail[] orders = new SelectRoomsDetail[0];

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public SelectRoomsDetail[] getOrders() {
		return orders;
	}

	public void setOrders(SelectRoomsDetail[] orders) {
		this.orders = orders;
	}	

}
