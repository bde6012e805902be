/*
 * Broadcasts a date change to registered listeners. Listeners are weak keys of a WeakHashMap, so
 * one that is no longer referenced elsewhere drops out without removeListener. Adding the same
 * listener twice registers it once, and the call order is unspecified.
 */
package com.raltalia.android.shortrent.modifydate;

import android.content.Context;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 更改日期管理
 */
public class ModifyDateManager {
	// 内存引用的Context对象
	private Context context;

	// 监听列表
	private WeakHashMap<ModifyDateManagerListener, Void> listeners;

	public ModifyDateManager(Context context) {
		this.context = context;
		listeners = new WeakHashMap<ModifyDateManager.ModifyDateManagerListener, Void>();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 增加监听
	 * 
	 * @param listener
	 */
	public void addListener(ModifyDateManagerListener listener) {
		listeners.put(listener, null);
	}

	/**
	 * 移除监听
	 * 
	 * @param listener
	 */
	public void removeListener(ModifyDateManagerListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 告知监听者日期已修改
	 */
	public void onModifyDate() {
		// Copying the keys first lets a listener add or remove listeners during its callback
		// without a ConcurrentModificationException.
		ArrayList<ModifyDateManagerListener> list = new ArrayList<ModifyDateManagerListener>(listeners.keySet());
		for (ModifyDateManagerListener aListener : list) {
			aListener.onModifyDate();
		}
	}

	public interface ModifyDateManagerListener {
		void onModifyDate();
	}
}
