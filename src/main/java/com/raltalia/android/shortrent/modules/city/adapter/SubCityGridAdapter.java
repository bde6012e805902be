/*
 * Feeds a grid of sub-city names from a list of SubCityBean and highlights at most one cell, the
 * one whose position equals selectItem. updateData swaps the list and refreshes, while
 * setSelectItem only stores the position.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.city.bean.SubCityBean;

import java.util.ArrayList;

/**
 * 子城市列表adapter
 */
public class SubCityGridAdapter extends BaseAdapter {

	private ArrayList<SubCityBean> listHotCity;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Position of the highlighted cell. -1 matches no position, so nothing is highlighted.
	 */
	private int selectItem = -1;

	public SubCityGridAdapter(Context context, ArrayList<SubCityBean> listHotCity) {
		this.context = context;
		this.listHotCity = listHotCity;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the grid rebinds. A null list
	 * gives a count of 0.
	 */
	public void updateData(ArrayList<SubCityBean> listHotCity) {
		this.listHotCity = listHotCity;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == listHotCity ? 0 : listHotCity.size();
	}

	@Override
	public Object getItem(int position) {
		return null == listHotCity ? null : listHotCity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotCityViewHolder holder = null;
		if (null == convertView) {
			holder = new HotCityViewHolder();
			convertView = mInflater.inflate(R.layout.layout_city_popup_view_item, null);
			holder.tv_city_item_name_layout = (RelativeLayout) convertView.findViewById(R.id.tv_city_item_name_layout);
			holder.tv_city_item_name = (TextView) convertView.findViewById(R.id.tv_city_item_name);
			convertView.setTag(holder);
		} else {
			holder = (HotCityViewHolder) convertView.getTag();
		}

		// Cleared first so that a recycled cell whose item is null or has an empty name shows
		// blank instead of the previous city.
		holder.tv_city_item_name.setText("");
		if (listHotCity != null) {
			SubCityBean cityItem = listHotCity.get(position);
			if (cityItem != null) {
				String name = cityItem.getCityName();
				if (!TextUtils.isEmpty(name)) {
					holder.tv_city_item_name.setText(name);
				}
			}
		}

		// Both branches set background and text colour, because a recycled cell keeps whatever
		// state it last had.
		if(selectItem == position){
			holder.tv_city_item_name_layout.setBackgroundResource(R.drawable.search_location_nearby_bg_select_shape);
			holder.tv_city_item_name.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			holder.tv_city_item_name_layout.setBackgroundResource(R.drawable.search_location_nearby_bg_shape);
			holder.tv_city_item_name.setTextColor(context.getResources().getColor(R.color.color_484848));
		}


		return convertView;
	}

	/**
	 * Does not notify, so the new highlight shows only after the grid rebinds, for example through
	 * updateData or notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public class HotCityViewHolder {
		private TextView tv_city_item_name;
		private RelativeLayout tv_city_item_name_layout;
	}
}
