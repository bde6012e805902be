/*
 * Supplies the rows of a letter-indexed list of the sub-entries under one district, picked by
 * index, using that district's array as it stands, with no added entry and no sorting. getView
 * highlights the row at selectedPosition and shows a letter header on the first row whose
 * uppercased first letter matches, as found by getPositionForSection. Callers change the highlight
 * with setSelectedPosition and then notify the adapter.
 */
package com.raltalia.android.shortrent.pages.district.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.DistrictInfo;
import com.raltalia.android.shortrent.beans.DistrictSubInfo;

import java.util.List;

public class DistrictSubAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private LayoutInflater layoutInflater;
	private DistrictSubInfo[] subInfos;
	private int selectedPosition = -1;

	public DistrictSubAdapter(Context context, List<DistrictInfo> districts,
			int position) {
		this.context = context;
		// Keeps the district's own array in its given order, so headers group rows only if entries
		// with the same letter sit next to each other: with letters A, B, A the last row gets no
		// header and appears under B.
		subInfos = districts.get(position).getSubDistrict();
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows, so getPositionForSection's loop does nothing and
		// returns -1.
		return subInfos != null ? subInfos.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return subInfos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public long getStreetId(int position) {
		// Returns -1 only when the array is null; otherwise the stored string id is parsed as a
		// long.
		return subInfos != null ? Long.parseLong(subInfos[position]
				.getStreetId()) : -1l;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layout_district_sub_item, null);
			viewHolder = new ViewHolder();
			viewHolder.catalog = (TextView) convertView
					.findViewById(R.id.catalog);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.textview);
			viewHolder.textViewNum = (TextView) convertView
					.findViewById(R.id.district_num);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.colorlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set colour and background because a recycled row may still show another
		// row's highlight.
		if (selectedPosition == position) {
			viewHolder.textView.setTextColor(context.getResources().getColor(
					R.color.bg_navigation_bar));
			viewHolder.textViewNum.setTextColor(context.getResources()
					.getColor(R.color.bg_navigation_bar));
			viewHolder.layout
					.setBackgroundResource(R.drawable.common_nav_selected);
		} else {
			viewHolder.textView.setTextColor(context.getResources().getColor(
					R.color.item_district_text));
			viewHolder.textViewNum.setTextColor(context.getResources()
					.getColor(R.color.item_district_text));
			viewHolder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		// The section is computed inline with uppercasing, in the same form getPositionForSection
		// compares against.
		DistrictSubInfo districtSubInfo = subInfos[position];
		// 根据position获取分类的首字母的char ascii值
		int section = districtSubInfo.getStreetLetter().toUpperCase().charAt(0);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(districtSubInfo.getStreetLetter());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}

		viewHolder.textView.setText(districtSubInfo.getStreetName());
		viewHolder.textViewNum.setText(String.valueOf(districtSubInfo
				.getRoomCount()));
		// A zero count hides the number instead of showing 0.
		if (districtSubInfo.getRoomCount() == 0) {
			viewHolder.textViewNum.setVisibility(View.GONE);
		} else {
			viewHolder.textViewNum.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	/**
	 * Holds a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		public LinearLayout layout;
		public TextView textView;
		public ImageView imageView;
		public TextView textViewNum;
		public TextView catalog;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan from the top, run once per getView call; -1 means no entry starts with that
		// letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = subInfos[i].getStreetLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first character as stored, e.g. "A" gives 65.
		return subInfos[position].getStreetLetter().charAt(0);
	}
}
