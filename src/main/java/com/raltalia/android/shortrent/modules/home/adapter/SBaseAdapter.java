package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.util.ArrayList;

/**
 * Base of the list and grid adapters over a list of beans: it holds the list, the inflater, the
 * screen width and the image options of its pictures, and lets a subclass size its cells for a
 * number of columns (configItem sets newWidth and newHeight).
 */
public abstract class SBaseAdapter extends BaseAdapter {

	protected Context context;
	protected ArrayList<BaseInfo> arrayList;
	protected LayoutInflater mInflater;
	protected int screenWidth;
	protected int newWidth;
	protected int newHeight;
	protected DisplayImageOptions options;

	public SBaseAdapter(Context context, ArrayList<BaseInfo> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		this.mInflater = LayoutInflater.from(context);
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Sizes the cells for the given number of columns; the default leaves them unsized.
	 */
	protected void configItem(int column) {
	}

	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList == null ? null : arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
