/*
 * Feeds a grid of cities on the home page, where each cell shows a city picture and name. Before
 * binding, initExist takes the last path segment of each city image url and checks it against the
 * files bundled under assets/precut, storing one flag per position. getView then loads the bundled
 * copy when the flag is set and the remote url otherwise, both through the shared ImageLoader. The
 * flags must be rebuilt whenever the list changes, which updateData does before notifying the
 * view.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.common.utils.SViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 首页选择城市Adapter.
 **/
public class HomePageCityAdapter extends SBaseAdapter {
	
	//根据CityImageUrl的文件名来判断是否在本地(assets/precut)下
	boolean[] isExist =new boolean[8];

	public HomePageCityAdapter(Context context, ArrayList<BaseInfo> arrayList) {
		super(context, arrayList);
		// configItem runs before initExist, so the cell size comes from a four-column split of the
		// screen width.
		configItem(4);
		initExist();
		// Only the bundled-asset path uses these options, which cache in memory and on disc and
		// decode as RGB_565 at two bytes per pixel.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	private void initExist(){
		String[] temp =null;
		try {
			// Lists the file names directly inside assets/precut; on IOException temp stays null.
			temp =  context.getResources().getAssets().list("precut");
 		} catch (IOException e) {
			e.printStackTrace();
		}
		if(arrayList!=null){
			// Replaces the initial array so there is one flag per item; positions with a null item
			// or an empty url keep false.
			isExist =new boolean[arrayList.size()];
			for(int i=0;i<arrayList.size();i++){
				SValidCityItem info = (SValidCityItem) arrayList.get(i);
				if (info != null) {
					String imgUrl = info.getCityImageUrl();
					if (!TextUtils.isEmpty(imgUrl)) {
						if(temp!=null){
							boolean isLocalHas =false;
							// Takes the text after the last slash, e.g. a url ending in
							// /img/beijing.jpg gives beijing.jpg; with no slash lastIndexOf is -1
							// and the whole url is used.
							String iconName =imgUrl.substring(imgUrl.lastIndexOf("/") + 1,imgUrl.length());
							for(int index=0;index<temp.length;index++){
								if(iconName.equals(temp[index])){
									isLocalHas =true;
									break;
								}
							}
							if(isLocalHas){
								isExist[i]=true;
							}else{
								isExist[i]=false;
							}
						}else{
							// When there is no asset listing, every item that has a url is flagged
							// as local.
							isExist[i]=true;
						}
					}
				}
			}
		}
	}

	@Override
	protected void configItem(int count) {
		// Splits the width minus one pixel into count columns with a 4:3 cell, e.g. 1080 px and 4
		// columns give 269 wide by 201 high.
		newWidth = (screenWidth - 1) / count;
		newHeight = (newWidth * 3) / 4;
	}
	
	public void updateData(ArrayList<BaseInfo> arrayList){
		this.arrayList = arrayList;
		initExist();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.home_page_city_gridview_itme, null);
		}
		ImageView imageView = SViewHolder.get(convertView, R.id.img_city_item_city_url);
		setLayoutParam(imageView);
		TextView textView = SViewHolder.get(convertView, R.id.tv_city_item_city_name);
		// Clears any picture left in a recycled view so the previous city does not show while the
		// new image loads.
		imageView.setImageDrawable(null);
		if (arrayList != null) {
			SValidCityItem info = (SValidCityItem) arrayList.get(position);
			if (info != null) {
				String imgUrl = info.getCityImageUrl();
				if (!TextUtils.isEmpty(imgUrl)) {
					// Indexes the flags built by initExist, so isExist has to follow arrayList,
					// which updateData keeps in step.
					if(isExist[position]){
						// the bundled copy under assets/precut, found by the url's file name
						ImageLoader.getInstance().displayImage("assets://precut/" + imgUrl.substring(imgUrl.lastIndexOf("/") + 1), imageView, options);
					}else{
						ImageLoader.getInstance().displayImage(imgUrl, imageView);
					}
				}
				String cityName = info.getCityName();
				if (!TextUtils.isEmpty(cityName)) {
					textView.setText(cityName);
				} else {
					// Reset explicitly because a recycled view still holds the previous city's
					// name.
					textView.setText("");
				}
			}
		}
		return convertView;
	}
	
	/**
	 * 设置LinearLayout.LayoutParam.
	 */
	private void setLayoutParam(ImageView imageView){
		// 使用默认图片的固有宽高
		Drawable d = context.getResources().getDrawable(R.drawable.default_img_home_city);
		int width = d.getIntrinsicWidth();
		int height = d.getIntrinsicHeight();
		
		// The cast means the image must sit directly inside a LinearLayout in the item layout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.width = width;
		params.height = height;
		imageView.setLayoutParams(params);
		
	}


}
