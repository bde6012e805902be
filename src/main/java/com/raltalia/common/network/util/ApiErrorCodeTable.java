/*
 * Maps API error codes to messages in one static Hashtable shared by all callers; a code that was
 * never registered gets a fixed default message.
 */
package com.raltalia.common.network.util;

import java.util.Hashtable;

/**
 * API返回的错误码对应错误消息注册帮助类
 * 
 */
public class ApiErrorCodeTable {

	private static Hashtable<Integer, String> table = new Hashtable<Integer, String>();

	/**
	 * 注册一组错误码及错误消息
	 * 
	 * @param errorCode
	 *            错误码
	 * @param errorMessage
	 *            错误消息
	 */
	public static void register(int errorCode, String errorMessage) {
		// Registering the same code again overwrites its message, and a null message makes
		// Hashtable throw NullPointerException.
		table.put(errorCode, errorMessage);
	}

	public static String getErrorMessage(int errorCode) {
		return table.containsKey(errorCode) ? table.get(errorCode) : "未知错误";
	}

}
