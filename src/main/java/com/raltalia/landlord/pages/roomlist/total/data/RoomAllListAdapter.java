/*
 * Turns room summaries into list rows by keeping two parallel collections: RoomListViewItem
 * wrappers that are handed to setItems, and the raw RoomSimpleInfo list that createItemView reads
 * by position. The constructor fills both from the static roomListModel on OnLineRoomListFragment,
 * but only when that model is non-null. Both setRoomItems overloads replace the two collections
 * together and then push the wrappers through setItems. Objects appended by the model are wrapped
 * and added to the wrapper list only.
 */
package com.raltalia.landlord.pages.roomlist.total.data;

import android.content.Context;
import android.view.View;

import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.roomlist.OnLineRoomListFragment;
import com.raltalia.landlord.pages.roomlist.data.RoomListViewItem;
import com.raltalia.landlord.pages.roomlist.total.view.RoomAllListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomAllListAdapter extends BaseListAdapter {

	/**
	 * Kept as a single instance that is cleared and refilled in place, so setItems receives the
	 * same list object every time.
	 */
	private ArrayList<RoomListViewItem> roomItems = new ArrayList<RoomListViewItem>();
	/**
	 * Read by position in createItemView. The constructor and setRoomItems replace this reference
	 * rather than refilling the list.
	 */
	private List<RoomSimpleInfo> roomInfos = new ArrayList<RoomSimpleInfo>();

	public RoomAllListAdapter(Context context) {
		super(context);

		if (OnLineRoomListFragment.roomListModel != null) {
			roomItems.clear();
			roomItems.addAll(itemsFromRoomInfosArray(OnLineRoomListFragment.roomListModel.getRooms()));
			roomInfos = OnLineRoomListFragment.roomListModel.getRooms();
			setItems(roomItems);
		}
	}

	@Override
	public void onModelDataDidChanged(Model model, Object[] objects) {
	}

	@Override
	public void onModelDidAppendObjects(Model model, Object[] objects) {
		// The cast throws ClassCastException unless the runtime array type is RoomSimpleInfo[].
		roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[]) objects));
	}

	@Override
	public View createItemView(Object item, int index) {
		// The item argument is ignored. The row is built from roomInfos at the same position, so
		// index must be within roomInfos.
		return new RoomAllListView(getContext(), roomInfos.get(index), index);
	}

	public void setRoomItems(ArrayList<RoomListViewItem> roomItems) {
		this.roomItems.clear();
		this.roomItems.addAll(roomItems);
		this.roomInfos = new ArrayList<RoomSimpleInfo>();
		for (RoomListViewItem roomItem : roomItems) {
			this.roomInfos.add(roomItem.getRoomInfo());
		}
		setItems(this.roomItems);
	}
	
	public void setRoomItems(Object[] objects) {
		this.roomItems.clear();
		this.roomItems.addAll(itemsFromRoomInfos((RoomSimpleInfo[]) objects));
		// Arrays.asList returns a fixed-size list backed by the given array, and a null array
		// becomes an empty list.
		this.roomInfos = objects == null ? new ArrayList<RoomSimpleInfo>()
				: Arrays.asList((RoomSimpleInfo[]) objects);
		setItems(this.roomItems);
	}


	/**
	 * A null array gives an empty list. These wrappers never have setIndex called on them.
	 */
	private List<RoomListViewItem> itemsFromRoomInfos(
			RoomSimpleInfo[] roomInfos) {
		ArrayList<RoomListViewItem> theItems = new ArrayList<RoomListViewItem>();
		if (roomInfos != null) {
			for (RoomSimpleInfo roomInfo : roomInfos) {
				RoomListViewItem aItem = new RoomListViewItem(roomInfo);
				theItems.add(aItem);
			}
		}
		return theItems;
	}

	private List<RoomListViewItem> itemsFromRoomInfosArray(
			List<RoomSimpleInfo> roomInfos) {
		ArrayList<RoomListViewItem> theItems = new ArrayList<RoomListViewItem>();
		if (roomInfos != null) {
			for (RoomSimpleInfo roomInfo : roomInfos) {
				RoomListViewItem aItem = new RoomListViewItem(roomInfo);
				// indexOf returns the first equal element, so duplicates share the first position;
				// for example [A, B, A] gives indexes 0, 1, 0.
				aItem.setIndex(roomInfos.indexOf(roomInfo));
				theItems.add(aItem);
			}
		}
		return theItems;
	}

}
