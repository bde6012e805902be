/*
 * Holds two float amounts, consumption and points, for a code check.
 */
package com.syvero.hotel.model;

public class CheckAuthenticodeContent {
	static final long serialVersionUID = -4670548172899924465L;
	public float consumption;//消费
	public float integration;//积分
	
}
