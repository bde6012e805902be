/*
 * Shows a single non-cyclic numeric wheel with a unit label and remembers the last value the wheel
 * reports. showStockPicker sets the upper bound, inflates the layout and binds the wheel.
 * getSelectedStock returns what the listener last stored.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

/**
 * 包含套数选择的组件
 * 
 */
public class StockPickerView extends RelativeLayout {

	public WheelStockView wv_stock;

	/**
	 * Never assigned here, so it keeps the int default 0 and the wheel spans 0 to endStock.
	 */
	int START_STOCK ;

	int END_STOCK ;

	private int stock = 0;   

	public StockPickerView(Context context) {
		super(context);
	}

	public StockPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showStockPicker(int endStock) {
		END_STOCK = endStock;
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.layout_resource_stock_item_zs,
				this);
		wv_stock = (WheelStockView) findViewById(R.id.stock);
		wv_stock.setAdapter(new NumericWheelAdapter(START_STOCK, END_STOCK));// 设置套数
		wv_stock.setCyclic(false);
		wv_stock.setLabel("套");// 设置单位

		OnWheelChangedListener wheelListener_stock = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				stock = newValue;
			}
		};
		wv_stock.addChangingListener(wheelListener_stock);
		

		// 设置字体大小
		int textSize = (int) getResources()
				.getDimension(R.dimen.wheel_text_size);
		wv_stock.TEXT_SIZE = textSize;
	}

	public int getSelectedStock() {
		// Stays 0 until the wheel is moved, since no starting position is set.
		return stock;
	}

}
