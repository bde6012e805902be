package com.raltalia.android.shortrent.pages.district.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.DistrictInfo;

import java.util.List;

/**
 * The left column of the district screen: one row per district (or subway line, or hotmark
 * group), the selected one highlighted like the rows of DistrictSub2Adapter.
 */
public class DistrictAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater layoutInflater;
	private final List<DistrictInfo> districts;
	private int selectedPosition = -1;

	public DistrictAdapter(Context context, List<DistrictInfo> districts) {
		this.context = context;
		this.districts = districts;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return districts != null ? districts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return districts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_district_item, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		textView.setText(districts.get(position).getDistrictName());
		if (position == selectedPosition) {
			textView.setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.item_district_text));
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
