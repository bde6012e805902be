/*
 * Keeps a set of model listeners and broadcasts load lifecycle and data change events to them. The
 * base load and state methods do nothing or return false, so subclasses override them and call the
 * protected did* methods to notify listeners. Each notifier copies the current listeners into a
 * list before calling them, so a listener may add or remove listeners during its callback without
 * breaking the loop. Listeners are weak keys, so one that is held nowhere else can be dropped by
 * garbage collection without removeListener being called.
 */
package com.raltalia.common.model;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 自定义加载数据类实现Model
 * 
 * 1、该类实现基本的model的功能，同时handle listener监听器
 * 
 * 2、子类模板的类型为返回对象的类型
 * 
 */

public abstract class AbstractModel<T> implements Model {
	
	/**
	 * Used as a weak set: the values are always null and only the keys matter. Adding the same
	 * listener twice keeps one entry, so it is notified once per event.
	 */
	private WeakHashMap<ModelListener<T>, Void> modelListeners = new WeakHashMap<ModelListener<T>, Void>();
	
	public void addListener(ModelListener<T> listener) {
		modelListeners.put(listener, null);
	}
	
	public void removeListener(ModelListener<T> listener) {
		modelListeners.remove(listener);
	}
	
	public void removeAllListeners() {
		modelListeners.clear();
	}
	
	public boolean isDataLoaded() {
		return false;
	}
	
	public boolean isLoadingData() {
		return false;
	}
	
	public boolean isLoadingMoreData() {
		return false;
	}
	
	public boolean isDataOutdated() {
		return false;
	}
	
	public void loadData() {
	}
	
	public void loadMoreData() {
	}
	
	public boolean hasMoreData() {
		return false;
	}
	
	public void cancelLoad() {
		// Notifies only while a load is in progress. Both checks return false in this class, so a
		// subclass must override them for cancelLoad to send any event.
		if (isLoadingMoreData() || isLoadingData()) {
			didCancelLoad();
		}
	}
	
	
	protected void didStartLoad() {
		// The snapshot is taken once per event, so a listener removed during this loop is still
		// called for the current event.
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDidStartLoad(this);
		}
	}
	
	protected void didFinishLoad() {
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDidFinishLoad(this);
		}
	}
	
	protected void didCancelLoad() {
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDidCancelLoad(this);
		}
	}
	
	protected void didFailedLoad(Exception error) {
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDidFailedLoad(this, error);
		}
	}
	
	protected void didDataChanged(T[] objects) {
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDataDidChanged(this, objects);
		}
	}
	
	protected void didUpdateObject(T object, int index) {
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDidUpdateObject(this, object, index);
		}
	}
	
	protected void didDeleteObject(T object, int index) {
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDidDeleteObject(this, object, index);
		}
	}
	
	protected void didInsertObject(T object, int index) {
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDidInsertObject(this, object, index);
		}
	}
	
	protected void didAppendObjects(T[] objects) {
		ArrayList<ModelListener<T>> listeners = new ArrayList<ModelListener<T>>(modelListeners.keySet());
		for (ModelListener<T> listener : listeners) {
			listener.onModelDidAppendObjects(this, objects);
		}
	}
}
