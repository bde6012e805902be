package com.raltalia.landlord.widget.wheelview;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <li>New Wheel position is set
 * <li>Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view which changed current item
	 * 当前数据改变的滚轮控件
	 * 
	 * @param oldValue the old value of current item
	 * 原数据
	 * @param newValue the new value of current item
	 * 修改后的数据
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
