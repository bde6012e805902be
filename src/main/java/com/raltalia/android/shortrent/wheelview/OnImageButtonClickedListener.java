/*
 * Declares a callback that receives three wheel list controls when an image button is clicked.
 */
package com.raltalia.android.shortrent.wheelview;

public interface OnImageButtonClickedListener {
	
	public void onClicked(WheelListViewControl listControl1, WheelListViewControl listControl2, WheelListViewControl listControl3);

}
