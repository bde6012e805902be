/*
 * Offers one non-cyclic wheel of guest-count labels and returns the chosen label without its unit.
 * setGuestNum seeds the starting index, and showRoomGuestNumPicker inflates the layout and binds
 * the wheel. A listener then keeps currentGuest in step with scrolling.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

/**
 * 可住人选择
 * 
 */
public class RoomGuestNumPickerView extends RelativeLayout {

	public WheelView wv_guest;

	private int currentGuest = 0;

	private String[] guests = { "1人", "2人", "3人", "4人", "5人", "6人", "7人", "8人",
			"9人", "9+人" };


	public RoomGuestNumPickerView(Context context) {
		super(context);
	}

	public RoomGuestNumPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGuestNum(int current) {
		// Accepts 1 to 9 only; 0 and out-of-range values keep the previous index.
		if (current > 0 && current < guests.length) {
			currentGuest = current;
		}
	}
	
	public String getGuestNum() {
		// Drops the final character, so "3人" gives "3" and the last entry gives "9+".
		return guests[currentGuest].substring(0, guests[currentGuest].length()-1);
	}

	public void showRoomGuestNumPicker() {
		// Each call inflates another copy into this view without clearing earlier content.
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.layout_resource_room_guest_num_item_zs,
				this);
		wv_guest = (WheelView) findViewById(R.id.guest);
		wv_guest.setAdapter(new ArrayWheelAdapter<String>(guests));// 设置可住人数
		wv_guest.setCyclic(false);
		wv_guest.setCurrentItem(currentGuest);
		
		OnWheelChangedListener wheelListener_guest = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentGuest = newValue;
			}
		};
		wv_guest.addChangingListener(wheelListener_guest);
		

		// 设置字体大小
		int textSize = (int) getResources()
				.getDimension(R.dimen.wheel_text_size);
		wv_guest.TEXT_SIZE = textSize;
	}

}
