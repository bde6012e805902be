/*
 * Supplies the photo pages for one recommended room, one page per image URL in the room info. When
 * the room has no image list, it shows a single placeholder page. A click on that page, with rapid
 * repeats filtered out, reports the room and its list index to the listener. Pages with an image
 * load a resized URL, the first through the cache-based loader and the rest through the normal
 * one.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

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
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 猜你喜欢的房间的照片适配器
 */
public class GuessRoomImagesAdapter extends BaseAdapter {

	private RoomSimpleInfo info;
	private Context context;
	private String[] images;
	private GuessLikeListItemAdapter.GuessRoomClickListener listener;
	private int index;

	public GuessRoomImagesAdapter(Context context, RoomSimpleInfo info, GuessLikeListItemAdapter.GuessRoomClickListener listener, int index) {
		this.context = context;
		this.info = info;
		this.listener = listener;
		this.index = index;
		images = info == null ? null : info.getImgurls();
	}

	@Override
	public int getCount() {
		// A null image list still yields one page so the placeholder can be clicked; an empty
		// array yields zero pages.
		return images == null ? 1 : images.length;
	}

	@Override
	public Object getItem(int position) {
		return images == null ? null : images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.room_detail_image_view, null);
			ImageView iv = (ImageView) SViewHolder.get(convertView,
					R.id.iv_room_detail_image);
			// The ImageView itself is kept as the tag, so recycled pages skip the lookup.
			convertView.setTag(iv);
		}

		ImageView iv = (ImageView) convertView.getTag();

		// Because getCount is zero for an empty array, this branch is reached only with a null
		// image list, where getView runs for the single placeholder position.
		if (images==null || images.length <= 0) {
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The enter and exit trace calls bracket the handler; the early return on a
					// fast double click calls exit itself so every path closes the trace.
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if (SAppUtils.isFastDoubleClick()) {
						NBSEventTraceEngine.onClickEventExit();
						return;
					}else{
						if(null != listener){
							listener.onRoomClick(info,index);
						}
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		} else {
			int imageWidth = MayiApplication.getInstance().getWidth();
			int imageHeight = PxUtils.dip2px((Activity)context, 220);

			// Each page URL is rebuilt through StringUtil.getImageUrlByArgAndQuality with the
			// fixed arguments 640, 460, true and 6.
			String imageUrl = StringUtil.getImageUrlByArgAndQuality(images[position], 640, 460, true, 6);
			// Position 0 goes through loadCacheImage and later positions through loadImage; both
			// pass thumbnails_home_channel_item as the default drawable.
			if (0 == position) {
				ImageUtils.loadCacheImage(context, imageUrl,R.drawable.thumbnails_home_channel_item, iv);
			} else {
				ImageUtils.loadImage(context, imageUrl,R.drawable.thumbnails_home_channel_item, iv);
			}
		}

		return convertView;
	}
}
