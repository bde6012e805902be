/*
 * Serializable wrapper around an array of OrderBean; HomeBean holds an array of these as its
 * booked-order section.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class OrderModel extends BaseInfo implements Serializable {

	private OrderBean[] listBookOrderObj;

	public OrderBean[] getListBookOrderObj() {
		return listBookOrderObj;
	}

	public void setListBookOrderObj(OrderBean[] listBookOrderObj) {
		this.listBookOrderObj = listBookOrderObj;
	}
}
