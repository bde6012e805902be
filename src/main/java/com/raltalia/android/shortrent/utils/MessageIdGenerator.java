/*
 * Hands out increasing message IDs, starting from the current epoch-millisecond time.
 */
package com.raltalia.android.shortrent.utils;

import java.util.Date;

public class MessageIdGenerator {

	private static long lastMessageId = new Date().getTime();

	public static long generateNewMessageId() {
		return lastMessageId++;
	}

}
