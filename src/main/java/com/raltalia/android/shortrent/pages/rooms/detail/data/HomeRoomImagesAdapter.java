/*
 * Feeds a list-style widget with one image page per URL in a banner item's image list. The
 * constructor reads the URL array once and builds one shared set of display options: a placeholder
 * for the empty, loading and failed states, memory and disk caching, and a 500 ms fade-in. getView
 * inflates a page only when no recycled view is passed in, keeps that page's ImageView in the view
 * tag, and has the Universal Image Loader load a resized URL into it.
 */
package com.raltalia.android.shortrent.pages.rooms.detail.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.adapter.HomePageAdapter;
import com.raltalia.android.shortrent.modules.home.bean.SpecialColumn;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class HomeRoomImagesAdapter extends BaseAdapter {

	private Context context;
	private String[] images;
	private int index;
	private SpecialColumn.BannerItem info;
	private HomePageAdapter.ChannelClickListener listener;
	private DisplayImageOptions imageOptions;

	public HomeRoomImagesAdapter(Context context, SpecialColumn.BannerItem info, HomePageAdapter.ChannelClickListener listener, int index) {
		this.context = context;
		this.info = info;
		this.listener = listener;
		this.index = index;
		// A null banner item leaves images null, and getCount and getItem treat that case apart
		// from an empty array.
		images = info == null ? null : info.getImgurls();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.thumbnails_home_channel_item)
				.showImageOnFail(R.drawable.thumbnails_home_channel_item)
				.showStubImage(R.drawable.thumbnails_home_channel_item)
				.showImageOnLoading(R.drawable.thumbnails_home_channel_item)
				.resetViewBeforeLoading()
				.cacheOnDisc()
				.cacheInMemory()
				.displayer(new FadeInBitmapDisplayer(500))
				.build();
	}

	@Override
	public int getCount() {
		// Null images still report one item, and that item's view gets no image loaded; an empty
		// array reports zero items.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.room_detail_image_view, null);
			ImageView imageView = SViewHolder.get(convertView, R.id.iv_room_detail_image);
			// Keeping the ImageView as the tag lets recycled views skip the lookup; the read below
			// relies on every view created here carrying that tag.
			convertView.setTag(imageView);
		}
		ImageView iv = (ImageView) convertView.getTag();
		if (images != null && images.length > 0) {
			int width = MayiApplication.getInstance().getWidth();
			// The cast requires the constructor's context to be an Activity; any other Context
			// fails here once a non-empty image list is shown.
			int height = PxUtils.dip2px((Activity)context, 220);
			String url = StringUtil.getImageUrlByArgAndQuality(images[position], 640,460, true, 6);
			Log.d("AA", "images数组第" + position + "个的" + url);
			// The image loader has no assets-first variant, so the first page loads like the others.
			if(position == 0) {
				ImageLoader.getInstance().displayImage(url, iv, imageOptions);
			} else {
				ImageLoader.getInstance().displayImage(url, iv,imageOptions);
			}
		}
		return convertView;
	}
}
