/*
 * Row view that shows a room's recommended play-way description. It inflates its layout into
 * itself once, at construction, and receives its data through setTag. When the tag is a
 * NearbyRoomListItem with room info and a non-null description, that description is written into
 * tvDes.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;

import java.util.ArrayList;

public class RecommendPlayRoomListView extends LinearLayout{

	TextView tvDes;
	private Context mContext;
	private int index;
	private int position;
	private ArrayList<SValidRoomType> listLabelType;
	
	View convertView ;
	
	public RecommendPlayRoomListView(Context context) {
		super(context);
		initView();
	}
	
	public RecommendPlayRoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@SuppressWarnings("unused")
	protected void initView() {
		// With attachToRoot set to true, the inflated views become children of this LinearLayout,
		// so findViewById on convertView finds tv_desc.
		convertView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.search_room_listview_play_room_item, this, true);

		tvDes = (TextView) convertView.findViewById(R.id.tv_desc);
	}

	public void setIndex(int index){
		this.index = index;
	}
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Writes des into the description text view.
	 */
	public void setRecommendPlayInfo( String des,  final String url){
		tvDes.setText(des);
	}
	
	@Override
	public void setTag(final Object tag) {
		/*
		 * 类似Listview,通过tag把数据跟View关联起来 
		 */
		super.setTag(tag);
		// Any tag that is not a NearbyRoomListItem throws ClassCastException here. A null tag
		// passes the cast and is then skipped by the check below.
		final NearbyRoomListItem listItem = (NearbyRoomListItem)tag;
		
		if(listItem != null && listItem.getRoomInfo() !=null){
			String url = listItem.getRoomInfo().getPlayWayUrl();
			String desc = listItem.getRoomInfo().getPlayWayDesc();
			// If the description is null, the description from the previous binding stays on screen.
			if(desc == null) 	return;
			setRecommendPlayInfo(desc,url);
		}
	}
}
