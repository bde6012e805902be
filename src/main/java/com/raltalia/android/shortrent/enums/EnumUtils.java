/*
 * Serializable holder whose only member is the nested DateEntry enum of three constants.
 */
package com.raltalia.android.shortrent.enums;

import java.io.Serializable;

/**
 * 父枚举类
 *
 */
public class EnumUtils implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 进入日期的落地点
	 *
	 */
	public enum DateEntry{
		ROOM_LIST,
		ROOM_DETAIL,
		FIRST_PAGE
	}
}
