package com.syvero.hotel.model;

/**
 * Codes are explicit, so reordering constants leaves getValue unchanged.
 */
public enum EnumValidateMode {
	CreateOrder(0), Register(1), CodeLogin(2), Login(3), OauthLogin(4), ResetPwd(5), BindMobile(6), QuickCodeLogin(7), SendSMSCode(8);
	private int type;

	EnumValidateMode(int type) {
		this.type = type;
	}

	public int getValue() {
		return type;
	}
}
