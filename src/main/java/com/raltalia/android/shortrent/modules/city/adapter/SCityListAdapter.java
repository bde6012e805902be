/*
 * Backs a sectioned city list. Row 0 is a grid of hot cities, and rows 1 to n show the valid
 * cities in order, each optionally headed by the capital first letter of its pinyin. Positions are
 * shifted by one throughout: row p shows simpleCity[p-1]. The section methods map a letter to the
 * first row whose pinyin starts with it. Taps in the hot grid are passed on by position to the
 * dialog's listener.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.views.SValidCityDialog;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.views.SGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class SCityListAdapter extends BaseAdapter implements SectionIndexer, AdapterView.OnItemClickListener {

	private static final int ITEM_TYPE_HOT = 0;
	private static final int ITEM_TYPE_SIMPLE = 1;
	private static final int ITEM_TYPE_MORE = 2;

	private LayoutInflater layoutInflater;
	private Context context;
	ArrayList<SValidCityItem> hotCity;
	ArrayList<SValidCityItem> simpleCity;
	private SCityGridAdapter gridAdapter;
	SValidCityDialog.OnCityGridItemClickListener gridClicklistener;
	/**
	 * This is an index into simpleCity, not a list row. The city at that index is drawn in the
	 * highlight colour; -1 highlights none.
	 */
	private int selectedPosition = -1;

	public SCityListAdapter(Context context, SValidCity validCity, SValidCityDialog.OnCityGridItemClickListener listener) {
		this.context = context;
		hotCity = validCity.getListHotCity();
		simpleCity = validCity.getListValidCity();
		gridClicklistener = listener;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// One extra row holds the hot grid, so with no valid cities the count is 1.
		return simpleCity != null ? simpleCity.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		if (position == 0) {
			// Row 0 returns the whole hot list rather than a single city.
			object = hotCity;
		} else if (position >= 1 && simpleCity != null) {
			object = simpleCity.get(position - 1);
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? ITEM_TYPE_HOT : ITEM_TYPE_SIMPLE;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values getItemViewType returns (0 and 1), so recycled views only come
		// back for the row type they were built for.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int viewType = ITEM_TYPE_HOT;
		
		viewType = getItemViewType(position);
		
		if (convertView == null) {
			switch (viewType) {
			case ITEM_TYPE_HOT:
				convertView = layoutInflater.inflate(
						R.layout.layout_city_popup_view_top, null);
				break;
			case ITEM_TYPE_SIMPLE:
				convertView = layoutInflater.inflate(
						R.layout.layout_city_sub_item2, null);
				break;
			
			}
		}

		switch (viewType) {
		case ITEM_TYPE_HOT:
			SGridView gridView = SViewHolder.get(convertView, R.id.city_gridview);
			// Built once and reused on later binds of row 0, so the hot grid keeps the same
			// adapter.
			if(gridAdapter == null){
				gridAdapter = new SCityGridAdapter(context, hotCity);
			}

			gridView.setAdapter(gridAdapter);
	
			gridView.setOnItemClickListener(this);
			
			break;
		case ITEM_TYPE_SIMPLE:
			LinearLayout layoutSpacing = SViewHolder.get(convertView,
					R.id.layout_spacing);
			TextView tvCatlog = SViewHolder.get(convertView,
					R.id.catalog);
			TextView tvName = SViewHolder.get(convertView, R.id.textview);
			

			RelativeLayout layoutCityMore = SViewHolder.get(convertView,
					R.id.layout_city_bottom);

			int startPosition = position - 1;
			
			if (simpleCity != null && simpleCity.size() > 0) {
				
				// The bottom layout appears only under the last city row.
				if(startPosition == simpleCity.size() - 1){
					layoutCityMore.setVisibility(View.VISIBLE);
				}else{
					layoutCityMore.setVisibility(View.GONE);
				}
				
				SValidCityItem cityItem = simpleCity.get(startPosition);
				
				if(selectedPosition == startPosition){
					tvName.setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
				}else{
					tvName.setTextColor(context.getResources().getColor(R.color.item_district_text));
				}

				// A header shows at the start of each first-letter run. For example, pinyin
				// beijing, baoding, chengdu gives header B at index 0 and header C at index 2.
				if (this.isNeedLetter(startPosition)) {
					char letter = cityItem.getCityPinyin().charAt(0);
					tvCatlog.setText(String.valueOf(letter).toUpperCase());
					layoutSpacing.setVisibility(View.VISIBLE);
				} else {
					layoutSpacing.setVisibility(View.GONE);
				}
				tvName.setText(cityItem.getCityName());
			}
		default:
			break;
		}

		return convertView;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// getCount() - 1 equals simpleCity.size(), so this scans every city. The section is
		// compared as a char code against the uppercased first letter, and the index is shifted by
		// one for the hot row. Returns -1 when no city starts with that letter.
		for (int i = 0; i < getCount() - 1; i++) {
			SValidCityItem cityItem = simpleCity.get(i);
			String sortStr = cityItem.getCityPinyin();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i + 1;
			}
		}

		return -1;
	}

	private boolean isNeedLetter(int position) {
		boolean needLetter = true;
		if (simpleCity != null && simpleCity.size() > 0) {
			// The first city always starts a new run.
			if (position == 0) {
				needLetter = true;
			} else {
				int newPosition = position;
				int oldPosition = --newPosition;
				SValidCityItem odlInfo = simpleCity.get(oldPosition);
				SValidCityItem info = simpleCity.get(position);
				if (odlInfo.getCityPinyin().charAt(0) == info.getCityPinyin()
						.charAt(0)) {
					needLetter = false;
				} else {
					needLetter = true;
				}

			}
		} else {
			needLetter = false;
		}
		return needLetter;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Row 0 and row 1 both map to the first city. The letter is returned as stored, without
		// uppercasing.
		return simpleCity.get(Math.max(0, position - 1)).getCityPinyin().charAt(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		if(gridClicklistener != null){
			// Passes the tapped cell's index within the hot grid, not a row of this list.
			gridClicklistener.onCityGridItemClick(position);
		}
		NBSEventTraceEngine.onItemClickExit();
	}
	
}
