/*
 * Serializable record of one gift card use: amount, unit name and stay dates.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class GiftCardUseRecord implements Serializable {
	static final long serialVersionUID = 8914564706840249068L;
	public float amount;
	public String unitName;
	public String checkInDate;
	public String checkOutDate;
}
