/*
 * Shows two 24-hour hour/minute wheel pairs, left and right, for picking a time span, and reads
 * the span back as text. setTime parses a span string into four int fields and then calls
 * showDateTimePicker. That method rebuilds the wheels from those fields and attaches listeners
 * that copy every later wheel move back into the same fields. getSelectedTime reads the wheels
 * themselves rather than the fields, so showDateTimePicker must have run first; until then the
 * wheel fields are null.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;

import java.text.DecimalFormat;

public class DoubleTimePickerView extends RelativeLayout {
	// 时间选择
	public WheelView wv_left_hour;
	public WheelView wv_left_minute;
	public WheelView wv_right_hour;
	public WheelView wv_right_minute;
	/**
	 * Last-known positions for each wheel; they seed the wheels on the next showDateTimePicker
	 * call and the listeners keep them in step.
	 */
	private int hour_left = 0;
	private int minute_left = 0;
	private int hour_right = 0;
	private int minute_right = 0;

	public DoubleTimePickerView(Context context) {
		super(context);
	}

	public DoubleTimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(String str) {
		// Parses fixed offsets of an "HH:mm-HH:mm" string, e.g. "08:30-17:45" gives 8, 30, 17 and
		// 45. Separators are not checked, input shorter than 11 characters throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		hour_left = Integer.parseInt(str.substring(0, 2));
		minute_left = Integer.parseInt(str.substring(3, 5));
		hour_right = Integer.parseInt(str.substring(6, 8));
		minute_right = Integer.parseInt(str.substring(9, 11));
		showDateTimePicker();
	}

	/**
	 * Replaces this view's content with a fresh copy of the layout on every call. Initial positions
	 * come from the fields, so set them first.
	 */
	public void showDateTimePicker() {
		// Clearing first keeps repeated calls from stacking layouts, since inflate with this as
		// root attaches the new copy and returns this view.
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		View layout = inflater.inflate(R.layout.layout_resource_times_item_zs,
				this);
		wv_left_hour = (WheelView) layout.findViewById(R.id.hour_left); // 创建时间滚动条
		wv_left_hour.setAdapter(new NumericWheelAdapter(0, 23));// 设置24小时制
		wv_left_hour.setCyclic(true);// 可循环滚动

		wv_left_minute = (WheelView) layout.findViewById(R.id.minute_left);// 创建分钟滚动条
		wv_left_minute.setAdapter(new NumericWheelAdapter(0, 59));
		wv_left_minute.setCyclic(true);// 可循环滚动

		wv_right_hour = (WheelView) layout.findViewById(R.id.hour_right); // 创建时间滚动条
		wv_right_hour.setAdapter(new NumericWheelAdapter(0, 23));// 设置24小时制
		wv_right_hour.setCyclic(true);// 可循环滚动

		wv_right_minute = (WheelView) layout.findViewById(R.id.minute_right);// 创建分钟滚动条
		wv_right_minute.setAdapter(new NumericWheelAdapter(0, 59));
		wv_right_minute.setCyclic(true);// 可循环滚动

		// 初始化小时数、分钟数
		wv_left_hour.setCurrentItem(hour_left);
		wv_left_minute.setCurrentItem(minute_left);
		wv_right_hour.setCurrentItem(hour_right);
		wv_right_minute.setCurrentItem(minute_right);

		// Listeners are added only after the starting positions are set, so those setCurrentItem
		// calls do not pass through them.
		OnWheelChangedListener wheelListener_hour_left = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				hour_left = newValue;
			}
		};

		OnWheelChangedListener wheelListener_minute_left = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				minute_left = newValue;
			}
		};

		OnWheelChangedListener wheelListener_hour_right = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				hour_right = newValue;
				// Only hours are compared: a right hour below the left one shows a long toast, but
				// the new value is still stored.
				if (hour_right < hour_left) {
					Toast.makeText(getContext(), "YYY", Toast.LENGTH_LONG).show();
				}
			}
		};

		OnWheelChangedListener wheelListener_minute_right = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				minute_right = newValue;
			}
		};

		wv_left_hour.addChangingListener(wheelListener_hour_left);
		wv_left_minute.addChangingListener(wheelListener_minute_left);
		wv_right_hour.addChangingListener(wheelListener_hour_right);
		wv_right_minute.addChangingListener(wheelListener_minute_right);

		// 设置字体大小
		int textSize = (int) getResources().getDimension(R.dimen.wheel_text_size);
		wv_left_hour.TEXT_SIZE = textSize;
		wv_left_minute.TEXT_SIZE = textSize;
		wv_right_hour.TEXT_SIZE = textSize;
		wv_right_minute.TEXT_SIZE = textSize;
	}

	public String getSelectedTime() {
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);
		// Each value is zero-padded to two digits, e.g. hours 8 and 17 with minutes 5 and 0 give
		// "08:05-17:00".
		return decimal.format(wv_left_hour.getCurrentItem())
				+ ":"
				+ decimal.format(wv_left_minute.getCurrentItem())
				+ "-"
				+ decimal.format(wv_right_hour.getCurrentItem())
				+ ":"
				+ decimal.format(wv_right_minute.getCurrentItem());
	}

	

}
