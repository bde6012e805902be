/*
 * Shows four non-cyclic wheels side by side for rooms, halls, kitchens and balconies, each over a
 * fixed label array. The setters seed each wheel's starting index. showRoomTypePicker inflates the
 * layout, positions every wheel from those indexes and attaches listeners that write each later
 * move back. The getters return the label at the stored index. Setters should run before
 * showRoomTypePicker, because afterwards they change only the field, not the wheel.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

/**
 * 房屋类型选择
 * 
 */
public class RoomTypePickerView extends RelativeLayout {

	public WheelView wv_room;

	/**
	 * Room labels start at one, so the index equals the count minus one: index 0 is "1室".
	 */
	private int currentRoom = 0;

	private String[] rooms = { "1室", "2室", "3室", "4室", "5室", "6室", "7室", "8室",
			"9室", "9+室" };

	public WheelView wv_hall;

	/**
	 * Hall, kitchen and balcony labels start at zero, so for 0 to 9 the index equals the count;
	 * the default index 1 means one of each.
	 */
	private int currentHall = 1;

	private String[] halls = { "0厅", "1厅", "2厅", "3厅", "4厅", "5厅", "6厅", "7厅",
			"8厅", "9厅", "9+厅" };

	public WheelView wv_kitchen;

	private int currentKitchen = 1;

	private String[] kitchens = { "0厨", "1厨", "2厨", "3厨", "4厨", "5厨", "6厨", "7厨",
			"8厨", "9厨", "9+厨" };

	public WheelView wv_balcony;

	private int currentBalcony = 1;

	private String[] balconys = { "0阳台", "1阳台", "2阳台", "3阳台", "4阳台", "5阳台",
			"6阳台", "7阳台", "8阳台", "9阳台", "9+阳台" };


	public RoomTypePickerView(Context context) {
		super(context);
	}

	public RoomTypePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRoom(int current) {
		// Accepts indexes 1 to 9; 0 and out-of-range values leave the current index.
		if (current > 0 && current < rooms.length) {
			currentRoom = current;
		}
	}
	
	public void setHall(int current) {
		// Accepts the full range 0 to 10; other values are ignored.
		if (current >= 0 && current < halls.length) {
			currentHall = current;
		}
	}
	
	public void setKitchen(int current) {
		if (current >= 0 && current < kitchens.length) {
			currentKitchen = current;
		}
	}
	
	public void setBalcony(int current) {
		if (current >= 0 && current < balconys.length) {
			currentBalcony = current;
		}
	}
	
	public String getCurrentRoom() {
		// Returns the label, not a number, e.g. index 3 gives "4室".
		return rooms[currentRoom];
	}
	
	public String getCurrentHall() {
		// Index 10 gives the "9+厅" label rather than a count.
		return halls[currentHall];
	}
	
	public String getCurrentKitchen() {
		return kitchens[currentKitchen];
	}
	
	public String getCurrentBalcony() {
		return balconys[currentBalcony];
	}

	public void showRoomTypePicker() {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.layout_resource_room_type_item_zs,
				this);
		wv_room = (WheelView) findViewById(R.id.room);
		wv_room.setAdapter(new ArrayWheelAdapter<String>(rooms));// 设置房间数
		wv_room.setCyclic(false);
		wv_room.setCurrentItem(currentRoom);

		wv_hall = (WheelView) findViewById(R.id.hall);
		wv_hall.setAdapter(new ArrayWheelAdapter<String>(halls));// 设置厅数
		wv_hall.setCyclic(false);
		wv_hall.setCurrentItem(currentHall);

		wv_kitchen = (WheelView) findViewById(R.id.kitchen);
		wv_kitchen.setAdapter(new ArrayWheelAdapter<String>(kitchens));// 设置厨房数
		wv_kitchen.setCyclic(false);
		wv_kitchen.setCurrentItem(currentKitchen);

		wv_balcony = (WheelView) findViewById(R.id.balcony);
		wv_balcony.setAdapter(new ArrayWheelAdapter<String>(balconys));// 设置阳台数
		wv_balcony.setCyclic(false);
		wv_balcony.setCurrentItem(currentBalcony);
		
		// Listeners are added after the initial setCurrentItem calls, so they react only to later
		// moves.
		OnWheelChangedListener wheelListener_room = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentRoom = newValue;
			}
		};
		OnWheelChangedListener wheelListener_hall = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentHall = newValue;
			}
		};
		OnWheelChangedListener wheelListener_kitchen = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentKitchen = newValue;
			}
		};
		OnWheelChangedListener wheelListener_balcony = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentBalcony = newValue;
			}
		};
		wv_room.addChangingListener(wheelListener_room);
		wv_hall.addChangingListener(wheelListener_hall);
		wv_kitchen.addChangingListener(wheelListener_kitchen);
		wv_balcony.addChangingListener(wheelListener_balcony);

		// 设置字体大小
		int textSize = (int) getResources()
				.getDimension(R.dimen.wheel_text_size);
		wv_room.TEXT_SIZE = textSize;
		wv_hall.TEXT_SIZE = textSize;
		wv_kitchen.TEXT_SIZE = textSize;
		wv_balcony.TEXT_SIZE = textSize;
	}

}
