/*
 * Callback with a single method run after a login succeeds.
 */
package com.raltalia.android.shortrent.pages.orderlist.activity;

public interface LoginCallBackListener {

	void onLoginSuccess();
}
