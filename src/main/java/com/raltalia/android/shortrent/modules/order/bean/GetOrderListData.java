/*
 * A serializable wrapper that holds one OrderListData under the field data, with a toString that
 * prints that field.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import java.io.Serializable;

public class GetOrderListData implements Serializable
{
	private static final long serialVersionUID = 1L;
	public OrderListData getData() {
		return data;
	}
	public void setData(OrderListData data) {
		this.data = data;
	}
	
	private OrderListData data;
	
	@Override
	public String toString() {
		return "GetOrderListData [data=" + data + "]";
	}
}
