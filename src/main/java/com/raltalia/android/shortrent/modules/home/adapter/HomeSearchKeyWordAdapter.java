/*
 * Lists saved search places for the search form. notifyData swaps in a new list reference and
 * redraws, and getView reads each row straight from that list.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;

import java.util.ArrayList;

/**
 * The search history list: one row per place searched before, newest first, with the place name
 * and, under it, its city or description. A null list shows as empty.
 */
public class HomeSearchKeyWordAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<RecommendItem> infos;

	public HomeSearchKeyWordAdapter(ArrayList<RecommendItem> infos, Context context) {
		this.infos = infos;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference rather than copying items into the old one; null is allowed and
	 * shows as empty.
	 */
	public void notifyData(ArrayList<RecommendItem> infos) {
		this.infos = infos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and both texts are set on every call, so nothing from the
		// row's earlier item stays behind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_home_search_word_list_item_new, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_place_name);
		TextView desc = (TextView) convertView.findViewById(R.id.tv_place_name_desc);
		RecommendItem info = infos.get(position);
		// A null item still takes a row, with an empty name and a hidden subtitle.
		name.setText(info == null ? "" : info.getName());
		String sub = null;
		if (info != null) {
			// The description wins and the city name is the fallback. For example, an empty
			// description with the city "Sanya" shows "Sanya"; if both are empty, the subtitle
			// line is hidden.
			sub = TextUtils.isEmpty(info.getDescribes()) ? info.getCityName() : info.getDescribes();
		}
		desc.setText(sub == null ? "" : sub);
		desc.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
