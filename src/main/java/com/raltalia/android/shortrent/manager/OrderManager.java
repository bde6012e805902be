/*
 * Fans out two calls, refresh the order list and request order info again, to listeners held with
 * weak keys. Both loops iterate the live key set, so a listener must not add or remove listeners
 * from inside its callback.
 */
package com.raltalia.android.shortrent.manager;

import java.util.WeakHashMap;

public class OrderManager {
	
	public interface UpdateOrderListListener{
		void updateOrderList();
		void reRequestOrderInfo();
	}
	
	/**
	 * Weak keys mean a listener that nothing else references drops out without being removed.
	 */
	private WeakHashMap<UpdateOrderListListener, Void> orderListUpdateListeners = new WeakHashMap<UpdateOrderListListener, Void>();
	
	public void addOrderListUpdateListener(UpdateOrderListListener listener) {
		this.orderListUpdateListeners.put(listener, null);
	}
	
	public void removeOrderListUpdateListener(UpdateOrderListListener listener) {
		this.orderListUpdateListeners.remove(listener);
	}
	
	public void updateOrderList(){
		for (UpdateOrderListListener listener : orderListUpdateListeners.keySet()) {
			listener.updateOrderList();
		}
	}

	public void reRequestOrderInfo(){
		for (UpdateOrderListListener listener : orderListUpdateListeners.keySet()) {
			listener.reRequestOrderInfo();
		}
	}
	

}
