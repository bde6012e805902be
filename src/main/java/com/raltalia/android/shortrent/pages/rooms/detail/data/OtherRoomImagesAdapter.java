/*
 * Supplies the image cells for a room shown in the other-rooms list. Each image path in the
 * LanOtherRoomInfo becomes a cell whose ImageView is loaded from a URL built by StringUtil. When
 * the room has no image array, one bare cell is shown, and tapping it passes the room and the
 * index given at construction to the OtherRoomClickListener. Rows are recycled by keeping their
 * ImageView as the view's tag.
 */
package com.raltalia.android.shortrent.pages.rooms.detail.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class OtherRoomImagesAdapter extends BaseAdapter {
	private int index;
	private OtherRoomClickListener listener;
	private LanOtherRoomInfo info;
	private String[] images;
	private Context context;
	
	/**
	 * Callbacks the owner implements; this adapter only ever calls the two-argument onRoomClick,
	 * with the room and its list index.
	 */
	public interface OtherRoomClickListener{
		public void onRoomClick(LanOtherRoomInfo group, int position);
		public void onRoomCollect(LanOtherRoomInfo group);
		public void onRoomClick(LanOtherRoomInfo group);
	}
	
	public OtherRoomImagesAdapter(Context context,LanOtherRoomInfo info,OtherRoomClickListener listener,int index){
		this.context = context;
		this.info = info;
		this.listener = listener;
		this.index = index;
		// A null info leaves images null, which getCount turns into the single fallback cell.
		images = info == null ? null :info.getImgurls();
	}

	@Override
	public int getCount() {
		// A null array yields one cell, the clickable fallback; an empty array yields none; four
		// urls yield four cells.
		return images == null ? 1 : images.length;
	}

	@Override
	public Object getItem(int position) {
		// Kept in step with getCount: the fallback cell has no image path, so it returns null.
		return images == null ? null :images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The ImageView is looked up once per inflated row and stored as the tag, so a recycled
		// row just reads it back.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.room_detail_image_view, null);
			ImageView iv = (ImageView)SViewHolder.get(convertView,R.id.iv_room_detail_image);
			convertView.setTag(iv);
		}
		ImageView iv = (ImageView)convertView.getTag();
		if(images != null && images.length > 0){
			//图片地址拼接
			MayiApplication.getInstance().getWidth();
			// The cast means context must be an Activity whenever images exist, or this throws
			// ClassCastException.
			PxUtils.dip2px((Activity) context, 220);
			String imageUrl = StringUtil.getImageUrlByArgAndQuality(images[position], 640, 460, true, 6);
			// Only the first cell goes through loadCacheImage; later cells use loadImage, with the
			// same drawable resource and fixed URL arguments.
			if(position == 0){
				ImageUtils.loadCacheImage(context, imageUrl, R.drawable.thumbnails_home_channel_item, iv);
			}else{
				ImageUtils.loadImage(context, imageUrl, R.drawable.thumbnails_home_channel_item, iv);
			}
			
		}else{
			// Only the fallback cell gets a listener; it reports the construction-time index, not
			// the cell position.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					// Rapid repeat taps are dropped, yet onClickEventExit still runs so each enter
					// has a matching exit.
					if (SAppUtils.isFastDoubleClick()) {
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
					if (listener != null){
						listener.onRoomClick(info,index);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		return convertView;
	}

}
