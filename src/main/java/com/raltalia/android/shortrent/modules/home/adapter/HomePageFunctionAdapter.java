/*
 * Fills a four-column grid of function shortcuts, each an icon and a name, from a list of BaseInfo
 * entries read as AdsItem. Alongside the list it keeps isExist, one flag per entry recording
 * whether the icon's file name matches a file in the app's "precut" asset folder. initExist
 * rebuilds these flags in the constructor and in updateData. getView clears each recycled cell,
 * sizes the icon to the intrinsic size of a default drawable and loads the icon from a resized
 * URL.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.home.bean.AdsItem;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

public class HomePageFunctionAdapter extends SBaseAdapter {

	/**
	 * Starts with four entries and is replaced by an array sized to the list whenever the list is
	 * non-null; entries with no item or no icon URL stay false.
	 */
	boolean[] isExist = new boolean[4];

	public HomePageFunctionAdapter(Context context, ArrayList<BaseInfo> listFunctionItem) {
		super(context, listFunctionItem);
		configItem(4);
		initExist();
	}

	private void initExist() {
		String[] temp = null;
		// 获取内部assest/precut文件夹下的文件名并存入到数组中
		try {
			// On IOException the listing stays null, and every item with an icon URL is then
			// marked true.
			temp = context.getResources().getAssets().list("precut");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (arrayList != null) {
			this.isExist = new boolean[arrayList.size()];
			for (int i = 0; i < arrayList.size(); i++) {
				AdsItem info = (AdsItem) arrayList.get(i);
				if (info != null) {

					String imgUrl = info.getIconurl();
					if (!TextUtils.isEmpty(imgUrl)) {
						// 判断图片是否存在
						// 图片的命名规则为图片url取到jpg结尾
						if (temp != null) {
							// 取到图片名称
							boolean isLocalHas = false;
							// The cut keeps the URL up to and including the first "jpg", then the
							// text after the last slash. Example: "a/b/icon.jpg?w=1" becomes
							// "icon.jpg", which is then matched against the asset names. A URL
							// without "jpg" makes indexOf return -1, so only its first two
							// characters are kept.
							String tempStr = imgUrl.substring(0, imgUrl.indexOf("jpg") + 3); // 取到整个图片的url地址
							String iconName = tempStr.substring(tempStr.lastIndexOf("/") + 1, tempStr.length());
							for (int index = 0; index < temp.length; index++) {
								if (iconName.equals(temp[index])) {
									isLocalHas = true;
									break;
								}
							}
							if (isLocalHas) {

								this.isExist[i] = true;
							} else {
								this.isExist[i] = false;
							}

						} else {
							this.isExist[i] = true;
						}
					}
				}
			}
		}
	}

	@Override
	protected void configItem(int column) {
		// One pixel is taken off before dividing. Example: screenWidth 1080 gives 1079 / 4 = 269
		// wide and 269 * 3 / 4 = 201 tall.
		newWidth = (screenWidth - 1) / column;
		newHeight = newWidth * 3 / 4;
	}

	public void updateData(ArrayList<BaseInfo> listFunctionItem) {
		this.arrayList = listFunctionItem;
		// isExist must match the new list's size
		initExist();
		// Flags are rebuilt before the notification, so the getView calls it triggers index
		// isExist by the new list.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_page_function_gridview_item, null);
		}
		CircleImageView imageView = (CircleImageView) SViewHolder.get(convertView, R.id.img_function_item_function_url);
		// 设置图片实际的宽高
		setLayoutParam(imageView);
		ProgressBar loading = (ProgressBar) SViewHolder.get(convertView, R.id.pb_location);
		TextView tvName = (TextView) SViewHolder.get(convertView, R.id.tv_function_item_function_name);
		// Name and drawable are reset first, so a cell whose item lacks a name or URL shows blank
		// rather than the previous item.
		tvName.setText("");
		imageView.setImageDrawable(null);
		if (arrayList != null) {
			AdsItem info = (AdsItem) arrayList.get(position);
			if (info != null) {
				// The icon URL is rebuilt for 200 by 200 with the other fixed arguments; isExist
				// is read only when that URL is non-empty.
				String imgUrl = StringUtil.getImageUrlByArgAndQuality(info.getIconurl(), 200, 200, true, 8);
				if (!TextUtils.isEmpty(imgUrl)) {
					if (isExist[position]) {
						ImageUtils.loadImage(context, imgUrl, imageView);
					} else {
						ImageUtils.loadImage(context, imgUrl, imageView);
					}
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
	private void setLayoutParam(ImageView imageView) {
		// The icon takes the intrinsic pixel size of default_img_home_city; the cast requires the
		// icon's parent layout to be a RelativeLayout.
		Drawable drawable = context.getResources().getDrawable(R.drawable.default_img_home_city);
		int realW = drawable.getIntrinsicWidth();
		int realH = drawable.getIntrinsicHeight();
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		lParams.width = realW;
		lParams.height = realH;
		imageView.setLayoutParams(lParams);
	}
}
