/*
 * Fills a list of hot destination rows, each a wide image and a name, from BaseInfo entries read
 * as RecommendItem. Each bind resets the row, gives the image full width and a height of 72% of
 * the screen width, then loads the resized image with a default drawable and sets the name.
 * updateData swaps the list reference and asks the list to redraw.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

public class HomePageHotDestinationAdapter extends SBaseAdapter {

	public HomePageHotDestinationAdapter(Context context, ArrayList<BaseInfo> listHotDestination) {
		super(context, listHotDestination);
	}

	public void updateData(ArrayList<BaseInfo> listHotDestination) {
		this.arrayList = listHotDestination;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_page_hot_destination_listview_item, null);
		}
		ImageView imageView = (ImageView) SViewHolder.get(convertView, R.id.img_destination_item_destination_url);
		// New RelativeLayout params are set on every bind, so the image's parent must be a
		// RelativeLayout. Example: screenWidth 1080 gives (int) 777.6 = 777 pixels tall.
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (screenWidth * 0.72)));
		// Clearing the image and name first keeps a recycled row from showing a previous
		// destination when the new entry lacks a URL or name.
		imageView.setImageDrawable(null);
		TextView tvName = (TextView) SViewHolder.get(convertView, R.id.tv_destination_item_destination_name);
		tvName.setText("");
		if (arrayList != null) {
			// Entries must be RecommendItem, or the cast throws ClassCastException.
			RecommendItem info = (RecommendItem) arrayList.get(position);
			if (info != null) {
				// Uses the same fixed 640, 460, true and 6 arguments as the room photo pages, with
				// thumbnails_home_channel_item passed as the default drawable.
				String imgUrl = StringUtil.getImageUrlByArgAndQuality(info.getImageUrl(), 640, 460, true, 6);
				if (!TextUtils.isEmpty(imgUrl)) {
					ImageUtils.loadImage(context, imgUrl, R.drawable.thumbnails_home_channel_item, imageView);
				}
				String functionName = info.getName();
				if (!TextUtils.isEmpty(functionName)) {
					tvName.setText(functionName);
				}
			}
		}
		return convertView;
	}

	// 设置图片的实际分辨率
	@SuppressWarnings("unused")
	private void setLayoutParam(ImageView imageView) {
		Drawable drawable = context.getResources().getDrawable(R.drawable.default_img_home_city);
		int realW = drawable.getIntrinsicWidth();
		int realH = drawable.getIntrinsicHeight();
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		lParams.width = realW;
		lParams.height = realH;
		imageView.setLayoutParams(lParams);
	}
}
