/*
 * Empty type with no fields beyond a serialVersionUID constant.
 */
package com.syvero.hotel.business.order.model;

public class NewCheckInManInfo
{

	static final long serialVersionUID = -4497621265391753081L;

}
