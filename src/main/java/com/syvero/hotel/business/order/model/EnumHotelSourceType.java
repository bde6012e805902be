/*
 * Int codes for where a hotel listing comes from: default 0, C2C 1, HW 2.
 */
package com.syvero.hotel.business.order.model;

public class EnumHotelSourceType
{
	static final long serialVersionUID = 1609864925312470057L;
	public static final int DEFAULT = 0;
    public static final int C2C = 1;
    public static final int HW = 2;
}
