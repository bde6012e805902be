/*
 * One invite record: user name, reward and order amounts, and whether the order completed.
 */
package com.syvero.hotel.model;

public class InviteRecord {
	static final long serialVersionUID = 7550901589726700755L;

	public String userName;
	public float  rewardAmount;
	public float orderAmount;
	public boolean orderComplete;
}
