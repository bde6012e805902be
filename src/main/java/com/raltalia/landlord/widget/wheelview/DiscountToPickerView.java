/*
 * Shows a two-wheel discount picker: the left wheel picks a whole number from 5 to 9 and the right
 * wheel a tenth from 0 to 9, both kept as ints. showDiscountPicker seeds them from a double,
 * builds the wheels, and rewrites the given TextView with the formatted value on every wheel
 * change. The getters rebuild the value from the two ints.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * @说明：整租到店折扣选择控件
 */

public class DiscountToPickerView extends RelativeLayout {
	int START_STOCK;
	int END_STOCK;

	public WheelView wv_discountLeft;
	public WheelView wv_discountRight;

	/**
	 * These defaults are used when showDiscountPicker gets 0, which shows as 5.0.
	 */
	private int discountLeft = 5;
	private int discountRight = 0;

	public DiscountToPickerView(Context context) {
		super(context);
	}

	public DiscountToPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showDiscountPicker(double discount,
			final TextView tvCurrentDiscount) {
		if (discount != 0) {
			// Reads the first and third characters of the double's text: 8.5 becomes "8.5", giving
			// 8 and 5, and 8.0 gives 8 and 0. Only one digit before the point and the first
			// decimal digit are kept.
			String tvDiscount = String.valueOf(discount);
			String leftStr = tvDiscount.substring(0, 1);
			String rightStr = tvDiscount.substring(2, 3);

			discountLeft = Integer.parseInt(leftStr);
			discountRight = Integer.parseInt(rightStr);
		}
		
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_resource_discount_item_zs, this);
		wv_discountLeft = (WheelView) findViewById(R.id.discountLeft);
		wv_discountLeft.setAdapter(new NumericWheelAdapter(5, 9));
		wv_discountLeft.setCyclic(false);
		wv_discountLeft.setLabel("");

		wv_discountRight = (WheelView) findViewById(R.id.discountRight);
		wv_discountRight.setAdapter(new NumericWheelAdapter(0, 9));
		wv_discountRight.setCyclic(false);
		wv_discountRight.setLabel("");

		// The left wheel starts at 5, so its index is the value minus 5; the right wheel's index
		// equals the digit.
		wv_discountLeft.setCurrentItem(discountLeft - 5);
		wv_discountRight.setCurrentItem(discountRight);
		
		tvCurrentDiscount.setText(getSelectedDiscount());

		OnWheelChangedListener wheelListener_left = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				discountLeft = newValue + 5;
				tvCurrentDiscount.setText(getSelectedDiscount());
			}
		};
		wv_discountLeft.addChangingListener(wheelListener_left);

		OnWheelChangedListener wheelListener_right = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				discountRight = newValue;
				tvCurrentDiscount.setText(getSelectedDiscount());
			}
		};
		wv_discountRight.addChangingListener(wheelListener_right);

		// 根据屏幕密度来指定选择器字体的大小
		int textSize = (int) getResources().getDimension(
				R.dimen.wheel_text_size);

		wv_discountLeft.TEXT_SIZE = textSize;
		wv_discountRight.TEXT_SIZE = textSize;
	}

	public double getSelectedDiscountDouble() {
		// Joins the two ints with a point and parses the result, e.g. 7 and 3 give 7.3.
		return Double.parseDouble(String.format("%d.%d", discountLeft,
				discountRight));
	}
	
	public String getSelectedDiscount() {
		return String.format("%d.%d折", discountLeft, discountRight);
	}
}
