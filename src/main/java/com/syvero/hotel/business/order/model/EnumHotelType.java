/*
 * Int codes 0 to 6 for the kind of operator behind a hotel; values are sequential, not bit flags.
 */
package com.syvero.hotel.business.order.model;

public final class EnumHotelType
{
	static final long serialVersionUID = -3152999452019478801L;
	public static final int None = 0;
	/**
	 * 自营
	 */
	public static final int Self = 1;
	/**
	 * 集团
	 */
	public static final int Listing = 2;
	/**
	 * 商家
	 */
	public static final int Mercant = 3;
	/**
	 * 普通合作
	 */
	public static final int Cooperations = 4;
	/**
	 * 租房
	 */
	public static final int Rental = 5;
	/**
	 * 房东
	 */
	public static final int Landlord = 6;

}
