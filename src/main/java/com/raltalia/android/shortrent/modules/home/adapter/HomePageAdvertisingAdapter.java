/*
 * Fills a two-column grid of advertising cards, each with a title, a description and an icon, from
 * a list of BaseInfo entries read as AdsItem. configItem, called in the constructor, derives the
 * card width and image height from the inherited screenWidth. getView applies these sizes to every
 * card it binds. updateData swaps in a new list and asks the grid to redraw.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.home.bean.AdsItem;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

/**
 * 广告Adapter
 */
public class HomePageAdvertisingAdapter extends SBaseAdapter {

	private Context mcontext;

	public HomePageAdvertisingAdapter(Context context,ArrayList<BaseInfo> advertisingArray) {
		super(context, advertisingArray);
		mcontext = context;
		configItem(2);
	}
	
	public void updateData(ArrayList<BaseInfo> advertisingArray){
		this.arrayList = advertisingArray;
		notifyDataSetChanged();
	}

	@Override
	protected void configItem(int column) {
		// A quarter of the screen width is left out before dividing by the column count, and the
		// height is half the width. Example: screenWidth 1080 gives (1080 - 270) / 2 = 405 wide
		// and 405 * 3 / 6 = 202 tall, using integer division.
		newWidth = (screenWidth - (screenWidth / 4)) / column;
		newHeight = newWidth * 3 / 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.home_page_advertising_gridview_itme, null);
		}
		// Child views are fetched through SViewHolder.get on each bind instead of an explicit
		// holder class.
		LinearLayout layoutRoot = (LinearLayout)SViewHolder.get(convertView, R.id.layout_advertising_item_root);
		TextView tvTitle = (TextView)SViewHolder.get(convertView, R.id.tv_advertising_item_title);
		TextView tvDesc = (TextView)SViewHolder.get(convertView, R.id.tv_advertising_item_desc);
		ImageView imageView = (ImageView)SViewHolder.get(convertView, R.id.advertising_item_imgview);
		// The root width is reset on every bind, so recycled cards always match the current column
		// width.
		setLayoutParams(layoutRoot);
		if(arrayList != null){
			// Entries must be AdsItem, or the cast throws ClassCastException.
			AdsItem info = (AdsItem)arrayList.get(position);
			if(info != null){
				String infoName = info.getName();
				// Title and description are each hidden when empty and trimmed when shown.
				if (TextUtils.isEmpty(infoName)) {
					tvTitle.setVisibility(View.GONE);
				}else{
					tvTitle.setText(infoName.trim());
					tvTitle.setVisibility(View.VISIBLE);
				}
				String infoDesc = info.getDescribes();
				if (TextUtils.isEmpty(infoDesc)) {
					tvDesc.setVisibility(View.GONE);
				}else{
					tvDesc.setText(infoDesc.trim());
					tvDesc.setVisibility(View.VISIBLE);
				}
				String imgUrl = info.getIconurl();
				if(!TextUtils.isEmpty(imgUrl)){
					// The URL is rewritten by AppUtil.getRealUrlByHeight for the computed size,
					// and the image view is sized to match before loading.
					imgUrl=AppUtil.getRealUrlByHeight(imgUrl, newWidth, newHeight);
					setLayoutParsms(imageView,newWidth, newHeight);
					ImageUtils.loadImage(context, imgUrl,imageView);
				}else{
					// Clearing the drawable keeps a recycled card from showing the previous icon.
					imageView.setImageDrawable(null);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Requires the image view to already have layout params; both dimensions are replaced.
	 */
	private void setLayoutParsms(ImageView imageView,int width,int height){
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width=width;
		params.height=height;
		imageView.setLayoutParams(params);
	}
	
	private void setLayoutParams(LinearLayout layout){
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.width=newWidth;
		layout.setLayoutParams(params);
	}
}
