/*
 * Plain int constants 0, 1 and 2 for booking workflow types, declared in a class rather than an
 * enum.
 */
package com.syvero.hotel.model;

public class EnumBookingWorkflow {
	static final long serialVersionUID = 354262415753000136L;
	public final static int None = 0;
	public final static int NonFastBookingConfirmFirst = 1;
	public final static int NonFastBookingPayFirst = 2;
	
	
}
