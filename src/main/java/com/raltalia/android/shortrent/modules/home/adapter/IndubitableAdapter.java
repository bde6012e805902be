/*
 * Fills a grid with one image per badge, building each cell in code rather than from a layout.
 * Cells are recycled, and each non-null badge's icon is loaded into its cell.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.newbean.HomeIndubitableInfo;
import com.raltalia.common.utils.image.ImageUtils;

/**
 * The grid of promise badges of the home page: one icon per badge.
 */
public class IndubitableAdapter extends BaseAdapter {
	private final Context context;
	private final HomeIndubitableInfo[] infos;

	public IndubitableAdapter(Context context, HomeIndubitableInfo[] infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.length;
	}

	@Override
	public Object getItem(int position) {
		return infos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// New cells fill the column width with wrap-content height, and adjustViewBounds makes the
		// height follow the loaded image's aspect ratio.
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		HomeIndubitableInfo info = infos[position];
		// For a null badge no image is loaded, so a recycled cell keeps the picture it showed
		// before.
		if (info != null) {
			ImageUtils.loadImage(context, info.getIcon(), R.drawable.default_img_home_city, imageView);
		}
		return imageView;
	}
}
