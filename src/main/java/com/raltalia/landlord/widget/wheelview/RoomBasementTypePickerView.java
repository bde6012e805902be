/*
 * Offers a single non-cyclic wheel over three fixed basement labels and reports the choice as a
 * 1-based code. setBasement seeds the starting index, and showRoomBasementTypePicker inflates the
 * layout and binds the wheel to it. A listener then keeps currentBasement in step with the wheel.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

/**
 * 地下室类型选择
 * 
 */
public class RoomBasementTypePickerView extends RelativeLayout {

	public WheelView wv_basement;

	private int currentBasement = 0;

	private String[] basements = { "否", "地下室","半地下室" };


	public RoomBasementTypePickerView(Context context) {
		super(context);
	}

	public RoomBasementTypePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBasement(int current) {
		// Only indexes 1 and 2 are taken; 0 and anything out of range leave the index as it was.
		if (current > 0 && current < basements.length) {
			currentBasement = current;
		}
	}
	
	public int getCurrentBasement() {
		// Index 0, 1 and 2 map to 1, 2 and 3.
		return currentBasement + 1;
	}

	public void showRoomBasementTypePicker() {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.layout_resource_room_basement_type_item_zs,
				this);
		wv_basement = (WheelView) findViewById(R.id.basement);
		wv_basement.setAdapter(new ArrayWheelAdapter<String>(basements));// 设置地下室类型
		wv_basement.setCyclic(false);
		wv_basement.setCurrentItem(currentBasement);
		
		OnWheelChangedListener wheelListener_basement = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentBasement = newValue;
			}
		};
		wv_basement.addChangingListener(wheelListener_basement);
		

		// 设置字体大小
		int textSize = (int) getResources()
				.getDimension(R.dimen.wheel_text_size);
		wv_basement.TEXT_SIZE = textSize;
	}

}
