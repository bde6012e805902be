/*
 * Binds RecommendAppInfo items to list rows, showing each app's name, description and icon. It
 * reuses recycled row views and SViewHolder lookups, and loads icons through ImageLoader with the
 * options inherited from SBaseAdapter.
 */
package com.raltalia.android.shortrent.modules.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.beans.RecommendAppInfo;
import com.raltalia.android.shortrent.modules.home.adapter.SBaseAdapter;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.SViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 推荐App列表适配器
 *
 */
public class RecommendAppAdapter extends SBaseAdapter {

	public RecommendAppAdapter(Context context, ArrayList<BaseInfo> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns null for an empty list; the activity only creates this adapter when appList has
		// items.
		if (arrayList != null && arrayList.size() > 0) {
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.recommend_app_listview_item, null);
			RelativeLayout layout = (RelativeLayout) SViewHolder.get(convertView,
					R.id.layout_app_listview_item);
			ImageView imgIcon = (ImageView) SViewHolder.get(convertView, R.id.img_app_list_item_icon);
			TextView tvName = (TextView) SViewHolder.get(convertView, R.id.tv_app_list_item_name);
			TextView tvDesc = (TextView) SViewHolder.get(convertView, R.id.tv_app_list_item_desc);
			RecommendAppInfo appInfo = (RecommendAppInfo)arrayList.get(position);
			String appName = appInfo.getAppName();
			String appDesc = appInfo.getAppDesc();
			String iconUrl = appInfo.getAppIconUrl();
			// Empty text is set explicitly so a recycled row does not keep the previous item's
			// name or description.
			if (!TextUtils.isEmpty(appName)) {
				tvName.setText(appName);
			} else {
				tvName.setText("");
			}
			if (!TextUtils.isEmpty(appDesc)) {
				tvDesc.setText(appDesc);
			} else {
				tvDesc.setText("");
			}
			if (!TextUtils.isEmpty(iconUrl)) {
				// Non-empty icon URLs are first passed through AppUtil.getRealUrl before loading.
				String url = AppUtil.getRealUrl(iconUrl, 50, 50);
				ImageLoader.getInstance().displayImage(url, imgIcon, options);
			} else {
				// An empty URL is still handed to the loader, so this view is handled with the
				// options for an empty address instead of keeping an old icon.
				ImageLoader.getInstance().displayImage(iconUrl, imgIcon, options);
			}
			return convertView;
		}
		return null;
	}

}
