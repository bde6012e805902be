/*
 * Shows a two-wheel discount picker. The left wheel picks a whole number from items, whose first
 * entry is a text label that the getters treat as no discount. The right wheel picks a tenth from
 * 0 to 9. showDiscountPicker parses the current discount text into wheel positions, builds both
 * wheels, and writes the combined text into the given TextView on every change. discountLeft and
 * discountRight hold the text pieces that both getters join.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * @说明：代理计价折扣选择控件
 */

public class DiscountPickerView extends RelativeLayout {
	int START_STOCK;
	int END_STOCK;

	public WheelView wv_discountLeft;
	public WheelView wv_discountRight;

	private String[] items = { "无折扣", "5", "6", "7", "8", "9" };

	private String discountLeft = "";
	private String discountRight = ".0";

	private int leftIndex = 0;
	private int rightIndex = 0;

	public DiscountPickerView(Context context) {
		super(context);
	}

	public DiscountPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDiscountPicker(int l, int r) {
		if (leftIndex != 0) {
			leftIndex = l;
			rightIndex = r;
		} else {
			leftIndex = l;
		}
	}

	public void showDiscountPicker(final String tvDiscount,
			final TextView tvCurrentDiscount) {
		if ("无折扣".equals(tvDiscount)) {
			leftIndex = 0;
			rightIndex = 0;
			discountLeft = items[leftIndex];
			discountRight = "";
		} else {
			// The text must be at least three characters with digits at positions 0 and 2, or
			// substring or parseInt throws. "8.5" gives leftIndex 8 - 4 = 4 (items[4] is "8") and
			// rightIndex 5. A first digit below 4 gives a negative index, which falls back to the
			// first numeric entry with a tenth of 0.
			String leftStr = tvDiscount.substring(0, 1);
			String rightStr = tvDiscount.substring(2, 3);
			
			leftIndex = Integer.parseInt(leftStr) - 4;
			rightIndex = Integer.parseInt(rightStr);
			if (leftIndex < 0) {
				leftIndex = 1;
				rightIndex = 0;
			}
			discountLeft = items[leftIndex];
			discountRight = "." + String.valueOf(rightIndex);
		}
		
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_resource_discount_item_zs, this);
		wv_discountLeft = (WheelView) view.findViewById(R.id.discountLeft);
		wv_discountLeft.setAdapter(new ArrayWheelAdapter<String>(items, 6));
		wv_discountLeft.setCyclic(false);
		wv_discountLeft.setLabel("");
		wv_discountLeft.setCurrentItem(leftIndex);

		wv_discountRight = (WheelView) view.findViewById(R.id.discountRight);
		wv_discountRight.setAdapter(new NumericWheelAdapter(0, 9));
		wv_discountRight.setCyclic(false);
		wv_discountRight.setLabel("");
		wv_discountRight.setCurrentItem(rightIndex);
		
		// When the label at index 0 is selected, the right wheel loses its adapter and the tenth
		// is cleared, so the text shows only the label.
		if (leftIndex == 0) {
			discountRight = "";
			wv_discountRight.setAdapter(null);
			wv_discountRight.setCyclic(false);
			wv_discountRight.setLabel("");
		} else {
			wv_discountLeft.setCurrentItem(leftIndex);
			wv_discountRight.setCurrentItem(rightIndex);
		}
		tvCurrentDiscount.setText(getSelectedDiscount());

		OnWheelChangedListener wheelListener_left = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				discountLeft = items[newValue];
				// Moving the left wheel to the label empties the right wheel; moving it to a
				// number restores 0 to 9 and resets the tenth to 0.
				if (newValue == 0) {
					discountRight = "";
					wv_discountRight.setAdapter(null);
					wv_discountRight.setCyclic(false);
					wv_discountRight.setLabel("");
				} else {
					discountRight = ".0";
					wv_discountRight.setAdapter(new NumericWheelAdapter(0, 9));
					wv_discountRight.setCyclic(false);
					wv_discountRight.setLabel("");
					wv_discountRight.setCurrentItem(0);
				}
				tvCurrentDiscount.setText(getSelectedDiscount());
			}
		};
		wv_discountLeft.addChangingListener(wheelListener_left);

		OnWheelChangedListener wheelListener_right = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				discountRight = "." + String.valueOf(newValue);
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
		if ("无折扣".equals(discountLeft)) {
			return 0;
		} else {
			// Joins the two text pieces and parses them, e.g. "8" and ".5" give 8.5, while the
			// label gives 0 above.
			return Double.parseDouble(String.format("%s%s", discountLeft, discountRight));
		}
	}
	
	public String getSelectedDiscount() {
		if ("无折扣".equals(discountLeft)) {
			return String.format("%s", discountLeft);
		} else {
			return String.format("%s%s", discountLeft, discountRight);
		}
	}
}
