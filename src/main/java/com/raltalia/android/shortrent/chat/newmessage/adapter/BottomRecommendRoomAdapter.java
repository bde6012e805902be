/*
 * Shows recommended RoomListItem entries, each in a ChatBottomRoomItemView that is reused across
 * rows by storing it in the row view's tag. For each row the view is first filled by its own
 * update call. Then an optional OnGetViewListener receives the view and its item to adjust it
 * further. The adapter reads the caller's list directly, so changes to that list appear once the
 * adapter is told its data changed.
 */
package com.raltalia.android.shortrent.chat.newmessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.RoomListItem;
import com.raltalia.android.shortrent.chat.newmessage.widget.ChatBottomRoomItemView;

import java.util.ArrayList;
import java.util.logging.Logger;

public class BottomRecommendRoomAdapter extends BaseAdapter{

	private LayoutInflater mLayoutInflater;

	private ArrayList<RoomListItem> items;
	
	private OnGetViewListener onGetViewListener;
	
	private Logger logger = Logger.getLogger(BottomRecommendRoomAdapter.class.getName());
	
	public BottomRecommendRoomAdapter (Context context,
			ArrayList<RoomListItem> itemList) {
		super();
		items = new ArrayList<RoomListItem>();
		items = itemList;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	
	public OnGetViewListener getOnGetViewListener() {
		return onGetViewListener;
	}



	public void setOnGetViewListener(OnGetViewListener onGetViewListener) {
		this.onGetViewListener = onGetViewListener;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatBottomRoomItemView chatBottomRoomItemView;
		// Only a newly inflated row looks up the custom view. It is stored as the tag so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.chat_bottom_room_item_view_zs, null);
			chatBottomRoomItemView = (ChatBottomRoomItemView) convertView.findViewById(R.id.chat_bottom_room_item_view);
			convertView.setTag(chatBottomRoomItemView);
		}else{
			chatBottomRoomItemView = (ChatBottomRoomItemView) convertView.getTag();
		}
		// Update runs on every call, because a recycled view still shows the item it held before.
		chatBottomRoomItemView.update(items.get(position));
		
		// The listener is called after update, so it sees the view already filled for this item.
		if(onGetViewListener !=null){
			onGetViewListener.onUpdateView(chatBottomRoomItemView,items.get(position));
		}
		
		
		// The row's root view is returned, not the custom view inside it.
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The object passed is the RoomListItem at the row's position.
	 */
	public interface OnGetViewListener{
		public void onUpdateView(View chatBottomRoomItemView,Object object);
	}

}
