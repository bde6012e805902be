/*
 * Response subclass that carries one content object whose only data is a float amount.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.dal.response;

public class CreateConsumptionVoucherForShareResponse extends response {
	static final long serialVersionUID = -2412933793386109095L;
	
	public CreateConsumptionVoucherForShareContent content;
	/**
	 * Non-static inner class, so each content instance is tied to an enclosing response instance.
	 */
	public class CreateConsumptionVoucherForShareContent{
		static final long serialVersionUID = -7602493429234849891L;
		
		public float amount;
	}

	
}
