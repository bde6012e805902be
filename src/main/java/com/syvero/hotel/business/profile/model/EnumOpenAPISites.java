/*
 * Assigns each third-party app platform a fixed integer site code, from 6 to 8, read through
 * getValue.
 */
package com.syvero.hotel.business.profile.model;

public enum EnumOpenAPISites {
	QQApp(6), SinaWeiBoApp(7), WeChatApp(8);

	private int value = 0;

	EnumOpenAPISites(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
