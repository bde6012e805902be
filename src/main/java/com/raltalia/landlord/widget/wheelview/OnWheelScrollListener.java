package com.raltalia.landlord.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 * <svn:p>
 * The onScrollingStarted() method is called when the wheel is started the
 * scrolling.
 * <svn:p>
 * The onScrollingFinished() method is called when the wheel is finished the
 * scrolling.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel the wheel view whose state has changed.当前滚轮控件
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel the wheel view whose state has changed.当前滚轮控件
	 */
	void onScrollingFinished(WheelView wheel);
}
