/*
 * Turns room records into list rows for a BaseListAdapter. Each way of loading data (the model
 * callbacks, a local list, or setRoomItems) wraps every LanOtherRoomInfo in a
 * CommonRoomListItemPar, stores the wrappers in roomItems and passes that list to setItems.
 * createItemView builds one CommonRoomListView per row and gives it the shared click listener, the
 * collect-page flag and the stored coordinates. Those settings are read when a row view is
 * created, so they must be set before rows are built.
 */
package com.raltalia.android.shortrent.pages.rooms.common.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.pages.rooms.common.view.CommonRoomListView;
import com.raltalia.android.shortrent.pages.rooms.detail.data.OtherRoomImagesAdapter;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.model.Model;

import java.util.ArrayList;
import java.util.List;

public class CommonRoomListAdapter extends BaseListAdapter {

	private ArrayList<CommonRoomListItemPar> roomItems = new ArrayList<CommonRoomListItemPar>();
	private OtherRoomImagesAdapter.OtherRoomClickListener roomClickListener;
	private boolean isCollectPage;
	/**
	 * Both stay 0.0 unless the four-argument constructor is used.
	 */
	private double longitude,latitude;
	
	public CommonRoomListAdapter(Context context) {
		super(context);
	}
	
	public CommonRoomListAdapter(Context context, OtherRoomImagesAdapter.OtherRoomClickListener roomClickListener) {
		super(context);
		this.roomClickListener = roomClickListener;
	}
	
	public CommonRoomListAdapter(Context context, OtherRoomImagesAdapter.OtherRoomClickListener roomClickListener,double longitude,double latitude) {
		super(context);
		this.roomClickListener = roomClickListener;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
    public void onModelDataDidChanged(Model model, Object[] data) {
		roomItems.clear();
		// The array must really be a LanOtherRoomInfo[] at runtime, or the cast throws
		// ClassCastException.
		roomItems.addAll(itemsFromRoomInfos((LanOtherRoomInfo[]) data));
		setItems(roomItems);
    }
	public void onLocalDataChanged(List<LanOtherRoomInfo> data) {
		roomItems.clear();
		roomItems.addAll(itemsFromRoomInfos(data));
		setItems(roomItems);
		// Of the loading paths here, only this one also calls notifyDataSetChanged itself.
		notifyDataSetChanged();
    }
	@Override
	public void onModelDidAppendObjects(Model model,Object[] obj) {
		// Appends to roomItems without calling setItems or notifyDataSetChanged, unlike the other
		// loading paths.
		roomItems.addAll(itemsFromRoomInfos((LanOtherRoomInfo[]) obj));
	}

	@Override
	public View createItemView(Object item, int index) {
		CommonRoomListView v = new CommonRoomListView(getContext(), roomClickListener);
		v.setIndex(index);
		// The flag is copied into each view as it is created, so a later setCollectPage call
		// affects only views built afterwards.
		v.setCollectPage(isCollectPage);
		v.setLongitude(longitude);
		v.setLatitude(latitude);
		return v;
	}

	public void setRoomItems(ArrayList<CommonRoomListItemPar> items) {
		roomItems.clear();
		roomItems.addAll(items);
		setItems(roomItems);
	}
	
	public void setRoomItems(Object[] items) {
		roomItems.clear();
		roomItems.addAll(itemsFromRoomInfos((LanOtherRoomInfo[]) items));
		setItems(roomItems);
	}

	/**
	 * A null array gives an empty list, which clears the rows when passed to setItems.
	 */
	private List<CommonRoomListItemPar> itemsFromRoomInfos(LanOtherRoomInfo[] infos) {
		ArrayList<CommonRoomListItemPar> theItems = new ArrayList<CommonRoomListItemPar>();
		if (infos != null) {
			for (LanOtherRoomInfo roomInfo : infos) {
				CommonRoomListItemPar aItem = new CommonRoomListItemPar(roomInfo);
				theItems.add(aItem);
			}
		}
		return theItems;
	}
	private List<CommonRoomListItemPar> itemsFromRoomInfos(List<LanOtherRoomInfo> infos) {
		ArrayList<CommonRoomListItemPar> theItems = new ArrayList<CommonRoomListItemPar>();
		if (infos != null) {
			for (LanOtherRoomInfo roomInfo : infos) {
				CommonRoomListItemPar aItem = new CommonRoomListItemPar(roomInfo);
				theItems.add(aItem);
			}
		}
		return theItems;
	}

	public boolean isCollectPage() {
		return isCollectPage;
	}

	public void setCollectPage(boolean isCollectPage) {
		this.isCollectPage = isCollectPage;
	}

}
