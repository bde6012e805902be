/*
 * Wraps the payment callback parameters returned by a pay-order request in one serializable data
 * field.
 */
package com.raltalia.android.shortrent.modules.pay.bean;

import java.io.Serializable;

public class GetPayOrderData implements Serializable{
	
    private static final long serialVersionUID = 1L;
	private PayCallBackParam data;
	
	
	public PayCallBackParam getData() {
		return data;
	}

	public void setData(PayCallBackParam data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GetPayOrderData [data=" + data + "]";
	}
	
	

}
