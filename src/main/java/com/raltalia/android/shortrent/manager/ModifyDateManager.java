/*
 * Relays a single date-changed event to listeners held with weak keys, so registering does not
 * keep a listener alive.
 */
package com.raltalia.android.shortrent.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class ModifyDateManager {
	
	public interface ModifyDateManagerListener {
		void onModifyDate();
	}
	
	private WeakHashMap<ModifyDateManagerListener, Void> listeners = new WeakHashMap<ModifyDateManagerListener, Void>();
	private Context context;
	
	public ModifyDateManager(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return this.context;
	}
	
	public void addListener(ModifyDateManagerListener listener) {
		listeners.put(listener, null);
	}
	
	public void removeListener(ModifyDateManagerListener listener) {
		listeners.remove(listener);
	}
	
	public void onModifyDate() {
		// Iterates a copy of the keys, so a listener may add or remove listeners during its
		// callback without breaking the loop.
		ArrayList<ModifyDateManagerListener> copy = new ArrayList<ModifyDateManagerListener>(listeners.keySet());
		for (ModifyDateManagerListener listener : copy) {
			listener.onModifyDate();
		}
	}

}
