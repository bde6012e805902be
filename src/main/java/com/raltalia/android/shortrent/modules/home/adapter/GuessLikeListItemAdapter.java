/*
 * Wraps each RoomSimpleInfo in a GuessLikeListItem and hands the resulting list to the base list
 * adapter through setItems. createItemView then builds a GuessRoomListView per item, passing it
 * the click listener given at construction plus the item's index, so a click can report both the
 * room and its position.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.view.View;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.home.bean.GuessLikeListItem;
import com.raltalia.android.shortrent.modules.home.ui.GuessRoomListView;
import com.raltalia.common.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GuessLikeListItemAdapter extends BaseListAdapter{
	/**
	 * The same instance is handed to setItems and later emptied by removeAllItems.
	 */
	private ArrayList<GuessLikeListItem> roomItems = new ArrayList<GuessLikeListItem>();
	private GuessRoomClickListener clickListener;
	
	public GuessLikeListItemAdapter(Context context, ArrayList<RoomSimpleInfo> roomlist,GuessRoomClickListener listener) {
		super(context);
        this.clickListener = listener;
        // convert to items.
        roomItems.addAll(itemsFromRoomInfos(roomlist));
        // set the items.
        setItems(roomItems);
	}

	@Override
	public View createItemView(Object item, int index) {
        GuessRoomListView roomItemView = new GuessRoomListView(getContext(), clickListener);
        roomItemView.setIndex(index);
        return roomItemView;
	}
	
	/**
	 * A null input yields an empty list; input order is kept.
	 */
	private List<GuessLikeListItem> itemsFromRoomInfos(ArrayList<RoomSimpleInfo> roomList) {
    	ArrayList<GuessLikeListItem> items = new ArrayList<GuessLikeListItem>();

        if (roomList != null) {
	        Iterator<RoomSimpleInfo> aIterator = roomList.iterator();
	        while (aIterator.hasNext()) {
	        	RoomSimpleInfo aInfo = aIterator.next();
	        	GuessLikeListItem aItem = new GuessLikeListItem(aInfo);
	        	items.add(aItem);
	        }
        }
        return items;
    }

    public void removeAllItems() {
        // Removing the list's own contents from itself leaves it empty; that empty list is then
        // passed to setItems again.
        roomItems.removeAll(roomItems);
        setItems(roomItems);
    }
	
	/**
	 * Implemented by the caller; the overload with a position is the one GuessRoomImagesAdapter
	 * calls from its placeholder click.
	 */
	public interface GuessRoomClickListener{
		
		public void onRoomClick(RoomSimpleInfo info);
		
		public void onRoomClick(RoomSimpleInfo info, int pos);
	}
}
