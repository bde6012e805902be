/*
 * Treats a click as too fast when it comes within 500 ms of the last click that was let through.
 */
package com.raltalia.android.shortrent.utils;

public class ClickUtils {

	private static long lastClickTime;

	public synchronized static boolean isFastClick() {

		long time = System.currentTimeMillis();

		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
