/*
 * Shows one of the landlord's rooms as a selectable list row with image, title, lease type,
 * address and nightly price. The host builds the row with the room and its position, then binds
 * data through setTag. The selection mark compares that position with the static
 * SelectRoomsFragment.currentIndex. setSelected and resetSelected toggle the mark directly when
 * the choice changes.
 */
package com.raltalia.landlord.pages.receiveorder.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.SelectRoomsDetail;
import com.raltalia.landlord.pages.receiveorder.fragment.SelectRoomsFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectRoomsManageItemView extends LinearLayout implements View.OnClickListener {

	public View layoutDetail;
	public TextView tvRoomTitle;
	public TextView tvLeaseType;
	public TextView tvDisplayAddress;
	public TextView tvPrice;
	public Context mContext;
	public ImageView mainImage;
	public ImageView ivSelected;
	public SelectRoomsDetail roomInfo;
	public int roomIndex;

	/**
	 * Row position compared with SelectRoomsFragment.currentIndex; only the three-argument
	 * constructor sets it, so it stays 0 for rows inflated from XML.
	 */
	public int index;

	/**
	 * The room argument must be a SelectRoomsDetail or the cast throws; a later setTag replaces
	 * roomInfo.
	 */
	public SelectRoomsManageItemView(Context context, Object room, int selectedRoomIndex) {
		super(context);
		mContext = context;
		roomInfo = (SelectRoomsDetail)room;
		index = selectedRoomIndex; 
		initView();
	}

	public SelectRoomsManageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflat = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflat.inflate(R.layout.select_room_resource_page_list_item_zs, this, true);
		mainImage = (ImageView) this.findViewById(R.id.room_image);
		tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);
		tvLeaseType = (TextView) findViewById(R.id.commentNum);
		tvDisplayAddress = (TextView) findViewById(R.id.displayAddress);
		tvPrice = (TextView) findViewById(R.id.promotionPrice);
		ivSelected = (ImageView) findViewById(R.id.iv_selected);
		layoutDetail = findViewById(R.id.layout_detail);
	}

	/**
	 * The tag must be a SelectRoomsDetail. Name and address go through Html.fromHtml and back to
	 * plain strings, so markup in the data is stripped before display.
	 */
	@Override
	public void setTag(Object object) {
		super.setTag(object);
		SelectRoomsDetail roomInfoTag = (SelectRoomsDetail)object;
		roomInfo = roomInfoTag;
		ImageUtils.loadImage(MayiApplication.getContext(), roomInfoTag.getImageURL(), mainImage);
		tvRoomTitle.setText(Html.fromHtml((roomInfoTag.getName())).toString());
		tvPrice.setText(String.valueOf(roomInfoTag.getDayPrice()) + "/晚");
		tvDisplayAddress.setText(Html.fromHtml(roomInfoTag.getShowAddress()).toString());
		// Lease type joins the rank name and the bedroom count, skipping whichever is absent: a
		// null rank with 3 bedrooms gives 3 followed by the bedroom suffix.
		String type = "";
		if(roomInfoTag.getRoomrankName() != null) {
			type = type + roomInfoTag.getRoomrankName();
		}
		if(roomInfoTag.getBedroomNum() != 0) {
			type = type + roomInfoTag.getBedroomNum();
			type = type + "居";
		}
		tvLeaseType.setText(type);
		
		// A negative currentIndex means nothing is selected, so the row shows the plain mark.
		if(SelectRoomsFragment.currentIndex >= 0 && SelectRoomsFragment.currentIndex == index) {
			ivSelected.setBackgroundResource(R.drawable.btn_select_hl);
		} else {
			ivSelected.setBackgroundResource(R.drawable.btn_select);
		}
	}
	
	/**
	 * Changes only this row's mark; other rows keep theirs until resetSelected or a rebind through
	 * setTag.
	 */
	public void setSelected() {
		ivSelected.setBackgroundResource(R.drawable.btn_select_hl);
	}
	
	public void resetSelected() {
		ivSelected.setBackgroundResource(R.drawable.btn_select);
	}
	
	public SelectRoomsDetail getRoomInfo() {
		return roomInfo;
	}

	public int getSelectedIndex() {
		return index;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v == layoutDetail) {
			
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
