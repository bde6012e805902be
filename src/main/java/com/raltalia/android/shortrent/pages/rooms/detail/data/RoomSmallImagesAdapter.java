/*
 * getCount, getItem and getView share one rule. A null or empty array counts as one item; getItem
 * returns null for it, and getView passes a null URL with the thumbnail drawable. Otherwise each
 * position maps straight to images[position].
 */
package com.raltalia.android.shortrent.pages.rooms.detail.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;

/**
 * The pictures of one room in its picture gallery, one page each. A room without pictures shows
 * one placeholder page.
 */
public class RoomSmallImagesAdapter extends BaseAdapter {

	private final Context context;
	private final String[] images;

	public RoomSmallImagesAdapter(Context context, String[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images == null || images.length == 0 ? 1 : images.length;
	}

	@Override
	public Object getItem(int position) {
		return images == null || images.length == 0 ? null : images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is none to reuse; a reused row only has its image
			// loaded again.
			convertView = LayoutInflater.from(context).inflate(R.layout.room_detail_image_view, null);
		}
		ImageView iv = (ImageView) SViewHolder.get(convertView, R.id.iv_room_detail_image);
		String url = images == null || images.length == 0 ? null
				: StringUtil.getImageUrlByArgAndQuality(images[position], 640, 460, true, 6);
		ImageUtils.loadImage(context, url, R.drawable.thumbnails_home_channel_item, iv);
		return convertView;
	}
}
