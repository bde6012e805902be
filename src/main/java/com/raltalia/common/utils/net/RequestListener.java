/*
 * Callback invoked when a RequestEntry's HTTP exchange finishes.
 */
package com.raltalia.common.utils.net;

public interface RequestListener {

	public void onHttpComplete(RequestEntry entry);
}
