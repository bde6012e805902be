/*
 * Feeds a ListView from a list of map search results held by reference: getCount reports the
 * list's size, and getView puts each result's title into the platform's one-line row layout,
 * reusing a recycled row whenever the list view passes one in.
 */
package com.raltalia.android.shortrent.pages.district.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * The place suggestions of the keyword box, one row per found place showing its title.
 */
public class SearchAddressAdapter extends BaseAdapter {
	/**
	 * Stored as given, not copied, so changes to the caller's list show once notifyDataSetChanged
	 * is called; may be null.
	 */
	private final List<PoiItem> items;
	private final Context context;

	public SearchAddressAdapter(List<PoiItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem and getView
		// never touch the null list.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is given; attachToRoot is false because the list
			// view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getTitle());
		return convertView;
	}
}
