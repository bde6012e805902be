/*
 * Supplies the image cells for one room in a history list. Each image path in the room's info
 * becomes a cell whose ImageView is loaded from a URL built by StringUtil. When the room has no
 * image array, a single bare cell is shown instead, and tapping it passes the room and its list
 * index to the HistoryRoomClickListener. Rows are recycled by keeping their ImageView as the
 * view's tag.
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
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.HistoryListAdapter;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class HistoryRoomImagesAdapter extends BaseAdapter {
	private int index;
	private HistoryListAdapter.HistoryRoomClickListener listener;
	private RoomSimpleInfo info;
	private String[] images;
	private Context context;
	
	public HistoryRoomImagesAdapter(Context context,RoomSimpleInfo info,HistoryListAdapter.HistoryRoomClickListener listener,int index){
		this.context = context;
		this.info = info;
		this.listener = listener;
		this.index = index;
		// A null info leaves images null, which getCount turns into the single fallback cell.
		images = info == null ? null :info.getImgurls();
	}

	@Override
	public int getCount() {
		// A null array yields one cell, the clickable fallback; an empty array yields none; three
		// urls yield three cells.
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
		// The ImageView is looked up once per inflated row and stored as the tag, so recycled rows
		// skip the lookup and just read the tag back.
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
			// Builds the request URL from the raw path using fixed arguments; the same ones are
			// used in the other room adapter.
			String imageUrl = StringUtil.getImageUrlByArgAndQuality(images[position], 640, 460, true, 6);
			// Only the first cell goes through loadCacheImage; later cells use loadImage, and both
			// pass the same drawable resource.
			if(position == 0){
				ImageUtils.loadCacheImage(context, imageUrl, R.drawable.thumbnails_home_channel_item, iv);
			}else{
				ImageUtils.loadImage(context, imageUrl, R.drawable.thumbnails_home_channel_item, iv);
			}
			
		}else{
			// Only the fallback cell gets a listener, and it reports the room and the index given
			// at construction, not the cell position.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					// Rapid repeat taps are dropped, yet onClickEventExit is still called so every
					// enter is matched by an exit.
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
