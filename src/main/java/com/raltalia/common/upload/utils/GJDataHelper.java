/*
 * Process-wide static store for handing objects between Android components by string key, plus a
 * lazily loaded device UUID. creatKey makes keys, put stores non-null pairs, and get looks them up
 * and can remove them.
 */
package com.raltalia.common.upload.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.Hashtable;

public class GJDataHelper {

	public static Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
	public static boolean isGanjiClientRun = false;
	public static Toast toast;
	private static String uuid;
	private static long key = 0L;
	public static String DEFAULT_UUID="EE062C6D19484800111FE238F088D794";

	/**
	 * Cached after the first call; falls back to DEFAULT_UUID when the "uuid" preference is
	 * missing or empty, and never writes it back.
	 */
	public static String getUUID(Context context) {
		if (uuid == null) {
			SharedPreferences uuid_sps = context.getSharedPreferences(
					"uuid", Context.MODE_PRIVATE);
			String temp = uuid_sps.getString("uuid", "");
			if (temp.length() > 0) {
				uuid = temp;
			} else {
				uuid = DEFAULT_UUID;
			}

		}
		return uuid;

	}

	/**
	 * 创建map里的key 值
	 */
	public static String creatKey() {
		// Adds the current millisecond time to the previous key, so keys keep growing, e.g. 0,
		// then t1, then t1 + t2.
		key = System.currentTimeMillis() + key;
		return String.valueOf(key);
	}

	/**
	 * Activity之间通过Intent传递值时只能是一些常用对象 需要传递自定义对象时 首先要通过put()方法存到map里取出
	 * 然后通过key值取出；
	 * @param key
	 * @param isRemove
	 *            true remove
	 */
	public static Object get(String key, boolean isRemove) {
		// A null key returns null instead of reaching Hashtable, which rejects null keys.
		if (key == null) return null;
		Object object = hashtable.get(key);
		if (isRemove)
			hashtable.remove(key);

		return object;
	}

	public static boolean isContainsKey(String key) {
		if (key == null) return false;
		return hashtable.containsKey(key);
	}

	public static void put(String key, Object value) {
		// Null keys and values are ignored because Hashtable does not accept them.
		if (key != null && value != null)
			hashtable.put(key, value);

	}

}
