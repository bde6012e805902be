/*
 * Backs a city list whose row 0 is the hot-city grid and whose later rows are letter groups. Each
 * group is drawn as its own nested grid of cities under a header such as ABCD, and row p shows
 * group simpleCity[p-1]. Taps in the hot grid go to the grid listener by index. Taps in a group
 * grid go to the city listener through SCityNewGridAdapter.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnCityItemClickListener;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.views.SGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class SCityNewListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private static final int ITEM_TYPE_HOT = 0;
	private static final int ITEM_TYPE_SIMPLE = 1;
	private static final int ITEM_TYPE_MORE = 2;

	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<SValidCityItem> hotCity;
	/**
	 * Each inner list is one group. The header is taken from its first city, so each group needs
	 * at least one city.
	 */
	private ArrayList<ArrayList<SValidCityItem>> simpleCity;
	private SCityGridAdapter gridAdapter;
	/**
	 * Replaced on every bind of a group row, so it only holds the adapter of the last group drawn.
	 */
	private SCityNewGridAdapter simpleGridAdapter;
	private OnCityGridItemClickListener gridClicklistener;
	private OnCityItemClickListener cityItemClickListener;

	public SCityNewListAdapter(Context context,
			ArrayList<SValidCityItem> hotCitys,
			ArrayList<ArrayList<SValidCityItem>> simpleCity,
			OnCityGridItemClickListener listener,
			OnCityItemClickListener cityItemClickListener) {
		this.context = context;
		this.hotCity = hotCitys;
		this.simpleCity = simpleCity;
		this.gridClicklistener = listener;
		this.cityItemClickListener = cityItemClickListener;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// One extra row holds the hot grid; with no groups, only that row remains.
		return simpleCity != null ? simpleCity.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		if (position == 0) {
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
		// Matches the two types getItemViewType returns, so recycled row views stay with their own
		// layout.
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
			SGridView gridView = SViewHolder.get(convertView,
					R.id.city_gridview);
			if (gridAdapter == null) {
				// Created once and reused whenever row 0 is rebound.
				gridAdapter = new SCityGridAdapter(context, hotCity);
			}

			gridView.setAdapter(gridAdapter);

			gridView.setOnItemClickListener(this);
			
			// With no hot list, both the title and the grid are hidden, leaving row 0 empty.
			if(hotCity == null){
				TextView hotTV = SViewHolder.get(convertView, R.id.hot_city_tv);
				hotTV.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
			}

			break;
		case ITEM_TYPE_SIMPLE:

			TextView tvCatlog = SViewHolder.get(convertView, R.id.catalog);
			SGridView simpleGridView = SViewHolder.get(convertView,
					R.id.city_simple_gridview);

			RelativeLayout layoutCityMore = SViewHolder.get(convertView,
					R.id.layout_city_bottom);

			int startPosition = position - 1;

			if (simpleCity != null && simpleCity.size() > 0) {

				// Only the last group row shows the bottom layout.
				if (startPosition != simpleCity.size() - 1) {
					layoutCityMore.setVisibility(View.GONE);
				} else {
					layoutCityMore.setVisibility(View.VISIBLE);
				}

				ArrayList<SValidCityItem> cityItems = simpleCity
						.get(startPosition);

				// A new adapter is created on each bind, because the nested grid's view may be
				// recycled for a different group.
				simpleGridAdapter = new SCityNewGridAdapter(context, cityItems,
						cityItemClickListener);

				simpleGridView.setAdapter(simpleGridAdapter);

				// The header comes only from the first pinyin letter of the group's first city.
				char letter = cityItems.get(0).getCityPinyin()
						.charAt(0);
				String catLetters = getCatLetters(letter);
				tvCatlog.setText(catLetters);
			}
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Maps a lowercase letter to the four-letter bucket that holds it. For example, 'c' gives
	 * ABCD, 'p' gives MNOP and 'z' gives YZ. Uppercase letters and any other char fall through
	 * every range and give an empty string.
	 */
	private String getCatLetters(char letters) {
		StringBuffer letterBuffer = new StringBuffer();

		if (letters >= 'a' && letters < 'e') {
			letterBuffer.append("ABCD");
		} else if (letters >= 'e' && letters < 'i') {
			letterBuffer.append("EFGH");
		} else if (letters >= 'i' && letters < 'm') {
			letterBuffer.append("IJKL");
		} else if (letters >= 'm' && letters < 'q') {
			letterBuffer.append("MNOP");
		} else if (letters >= 'q' && letters < 'u') {
			letterBuffer.append("QRST");
		} else if (letters >= 'u' && letters < 'y') {
			letterBuffer.append("UVWX");
		} else if (letters >= 'y' && letters <= 'z') {
			letterBuffer.append("YZ");
		}
		return letterBuffer.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		if (gridClicklistener != null) {
			// Sends the index of the tapped hot city within the hot grid.
			gridClicklistener.onCityGridItemClick(position);
		}
		NBSEventTraceEngine.onItemClickExit();
	}

}
