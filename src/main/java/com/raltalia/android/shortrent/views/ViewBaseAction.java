/*
 * Show and hide hooks implemented by filter views such as MiddleFilterView.
 */
package com.raltalia.android.shortrent.views;

public interface ViewBaseAction {

	/**
	 * 显示指定的View*
	 */
	public void showMenu();

	/**
	 * 隐藏当前的VIew*
	 */
	public void hideMenu();
}
