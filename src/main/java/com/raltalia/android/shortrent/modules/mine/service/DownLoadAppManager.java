/*
 * Holds a single shared map from download id strings to apk file names. The list activity reads it
 * to skip duplicate downloads and adds an entry after each enqueue. The instance is created lazily
 * on the first getInstance call.
 */
package com.raltalia.android.shortrent.modules.mine.service;

import java.util.HashMap;

public class DownLoadAppManager {

	private static DownLoadAppManager instance = null;
	/**
	 * Key is the DownloadManager id as a string; value is the apk file name taken from the URL.
	 */
	private HashMap<String, String> download = new HashMap<String, String>();

	private DownLoadAppManager() {
	}

	public static DownLoadAppManager getInstance() {
		if (null == instance) {
			instance = new DownLoadAppManager();
		}
		return instance;
	}

	/**
	 * 获取HashMap
	 * 
	 * @return
	 */
	public HashMap<String, String> getHashMap() {
		// Returns the live map, so anything a caller does to it changes the shared state.
		return download;
	}

	/**
	 * 新加数据
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, String value) {
		if (null != download) {
			download.put(key, value);
		}
	}

	/**
	 * 根据key获取value
	 * 
	 * @param key
	 * @return
	 */
	public String get(String key) {
		if (null != download) {
			return download.get(key);
		} else {
			return null;
		}
	}

	/**
	 * 删除key-value
	 * 
	 * @param key
	 */
	public void remove(String key) {
		// Removing an entry lets the same file name be enqueued again from the list.
		if (null != download) {
			download.remove(key);
		}
	}
}
