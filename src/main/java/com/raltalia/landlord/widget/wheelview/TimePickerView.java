/*
 * Shows a 24-hour hour wheel and a minute wheel and returns the picked time as "HH:mm". setTime
 * parses a string into the hour and minute fields and calls showDateTimePicker. That method
 * rebuilds both wheels from those fields and attaches listeners that copy later moves back.
 * getSelectedTime reads the wheels directly, so showDateTimePicker must have run first.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

import java.text.DecimalFormat;

/**
 * 含小时、分钟选择的日期组件
 * 
 */
public class TimePickerView extends RelativeLayout {
	// 时间选择
	public WheelView wv_hour;
	public WheelView wv_minute;
	/**
	 * Defaults used when showDateTimePicker runs without setTime, so the wheels open at 18:00.
	 */
	private int hour = 18;
	private int minute = 0;

	public TimePickerView(Context context) {
		super(context);
	}

	public TimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(String str) {
		// Reads fixed offsets, e.g. "09:05" gives 9 and 5. Shorter input throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		hour = Integer.parseInt(str.substring(0, 2));
		minute = Integer.parseInt(str.substring(3, 5));
		showDateTimePicker();
	}

	/**
	 * Each call replaces this view's content with a fresh copy of the layout.
	 */
	public void showDateTimePicker() {
		// Clearing first keeps repeated calls from stacking copies, since inflating into this
		// attaches the new layout.
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		View layout = inflater.inflate(R.layout.layout_resource_time_item1_zs,
				this);
		wv_hour = (WheelView) layout.findViewById(R.id.hour2); // 创建时间滚动条
		wv_hour.setAdapter(new NumericWheelAdapter(0, 23));// 设置24小时制
		wv_hour.setCyclic(true);// 可循环滚动

		wv_minute = (WheelView) layout.findViewById(R.id.minute2);// 创建分钟滚动条
		wv_minute.setAdapter(new NumericWheelAdapter(0, 59));
		wv_minute.setCyclic(true);// 可循环滚动

		// 初始化小时数、分钟数
		wv_hour.setCurrentItem(hour);
		wv_minute.setCurrentItem(minute);

		OnWheelChangedListener wheelListener_hour = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				hour = newValue;
			}
		};
		OnWheelChangedListener wheelListener_minute = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				minute = newValue;
			}
		};
		wv_hour.addChangingListener(wheelListener_hour);
		wv_minute.addChangingListener(wheelListener_minute);

		// 设置字体大小
		int textSize = (int) getResources().getDimension(R.dimen.wheel_text_size);
		wv_hour.TEXT_SIZE = textSize;
		wv_minute.TEXT_SIZE = textSize;
	}

	public String getSelectedTime() {
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);
		// The "00" pattern pads each part, so hour 9 and minute 5 give "09:05"; the result is also
		// printed to standard output.
		String selectedTime = decimal.format(wv_hour.getCurrentItem()) + ":"
				+ decimal.format(wv_minute.getCurrentItem());
		System.out.println("选择的时间：" + selectedTime);
		return selectedTime;
	}

}
