/*
 * Supplies the rows of a letter-indexed list of the sub-districts under one district, picked by
 * index, with a synthetic "all" entry placed first and the rest sorted by PinyinComparator. The
 * constructor builds that list once through getListData and stores it as an array that getCount,
 * getItem, getView and the section methods all read. getView highlights the row at
 * selectedPosition and shows a letter header only on the first row of each letter group, found
 * through getSectionForPosition and getPositionForSection. Callers change the highlight with
 * setSelectedPosition and must then notify the adapter for it to repaint.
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
import com.raltalia.android.shortrent.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DistrictSub2Adapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private LayoutInflater layoutInflater;
	private DistrictSubInfo[] subInfos;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public DistrictSub2Adapter(Context context, List<DistrictInfo> districts,
			int position) {
		this.context = context;
		// When the chosen district has no sub-district array, subInfos stays null and getCount
		// returns 0, so not even the all entry is shown.
		DistrictSubInfo[] subInfosTemp = districts.get(position)
				.getSubDistrict();
		if (subInfosTemp != null) {
			List<DistrictSubInfo> subInfoLstTemp = getListData(subInfosTemp);
			subInfos = new DistrictSubInfo[subInfoLstTemp.size()];
			subInfoLstTemp.toArray(subInfos);
		}
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * For n input entries the result holds n+1 items: the all entry with id "-999" and letter "#"
	 * at index 0, then the inputs in pinyin order.
	 */
	public ArrayList<DistrictSubInfo> getListData(DistrictSubInfo[] subInfos) {
		ArrayList<DistrictSubInfo> subInfoLstTemp = new ArrayList<DistrictSubInfo>();
		// 增加 全部
		DistrictSubInfo districtInfo = new DistrictSubInfo();
		districtInfo.setStreetId("-999");
		districtInfo.setStreetName("全部");
		districtInfo.setStreetLetter("#");
		subInfoLstTemp.add(districtInfo);
		// Arrays.asList is backed by the given array, so the sort below reorders that array in
		// place.
		List<DistrictSubInfo> subInfoLst = Arrays.asList(subInfos);
		// 根据拼音来排列ListView里面的数据类
		PinyinComparator pinyinComparator = new PinyinComparator();
		Collections.sort(subInfoLst, pinyinComparator);
		for (DistrictSubInfo subInfo : subInfoLst) {
			subInfoLstTemp.add(subInfo);
		}
		return subInfoLstTemp;
	}

	@Override
	public int getCount() {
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
		// Parses the stored string id, so the all entry yields -999.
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
		DistrictSubInfo districtSubInfo = subInfos[position];
		System.out.println("districtSubInfo：" + districtSubInfo.toString());
		// 根据position获取分类的首字母的char ascii值
		int section = getSectionForPosition(position);
		System.out.println("section：" + section);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Reached only on the first row of a letter group: with letters #, A, A, B, rows 0, 1
			// and 3 show a header, and row 2 does not because getPositionForSection('A') returns
			// 1.
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(districtSubInfo.getStreetLetter());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}
		System.out.println("position：" + position);
		System.out.println("getPositionForSection(section)："
				+ getPositionForSection(section));
		System.out.println("---------------------------------------------------");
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
		// Linear scan from the top, run from getView for every row; returns -1 when no entry's
		// letter matches, which the fragments' side bar listeners treat as no jump.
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
		// The section code is the uppercased first character as an int, e.g. "b" gives 66 ('B'),
		// the same form getPositionForSection compares against.
		return subInfos[position].getStreetLetter().toUpperCase().charAt(0);
	}
}
