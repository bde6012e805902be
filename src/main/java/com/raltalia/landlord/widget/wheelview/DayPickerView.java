/*
 * Shows a single wheel over a fixed list of day-count labels and reports the chosen count as a
 * number. setStockPicker sets the starting index and must be called before showStockPicker.
 * showStockPicker inflates the layout, places the wheel at that index and keeps num in step with
 * wheel changes.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

/**
 * @说明：预定天数选择控件
 */
public class DayPickerView extends RelativeLayout 
{
	int START_NUM,END_NUM;
    private int num = 0;
	public WheelStockView wv_day;
	private String days[] = {"1天", "2天", "3天", "7天", "15天", "30天"};
	
	public DayPickerView(Context context) 
	{
		super(context);
	}
	
	public DayPickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setStockPicker(int i)
	{
		// Out-of-range indices are ignored, so num keeps its previous value (0 at first).
		if(i >= 0 && i < days.length)
		{
			num = i;
		}
	}
	public void showStockPicker() 
	{
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_resource_stock_item_zs, this);
		wv_day = (WheelStockView) findViewById(R.id.stock);
		wv_day.setAdapter(new ArrayWheelAdapter<String>(days));
		wv_day.setCyclic(false);
		wv_day.setCurrentItem(num);

		OnWheelChangedListener wheelListener_stock = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				DayPickerView.this.num = newValue;
			}
		};

		wv_day.addChangingListener(wheelListener_stock);
		// 根据屏幕密度来指定选择器字体的大小
		int textSize = (int) getResources().getDimension(
				R.dimen.wheel_text_size);

		wv_day.TEXT_SIZE = textSize;
	}

	
	public int getSelectedDay()
	{
		// Drops the label's last character and parses the rest, e.g. "15天" gives 15.
		return Integer.parseInt(days[num].substring(0, days[num].length() -1 ));
	}
}
