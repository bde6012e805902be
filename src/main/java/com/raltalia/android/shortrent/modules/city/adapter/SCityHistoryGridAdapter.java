/*
 * Shows recent search history as a grid of city names, one cell per city. The constructor and
 * updateData both store the given list and then collapse it through filterRepeat, so duplicates
 * are gone before any count or view is requested. getView then reads each cell straight from that
 * list.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.common.utils.SViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SCityHistoryGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * This is the caller's own list, not a copy; filterRepeat rewrites it in place, so the caller
	 * sees the deduplicated contents too.
	 */
	private ArrayList<RoomSearchFilter> recentlyHistorySearchFilters;

	public SCityHistoryGridAdapter(Context context,
			ArrayList<RoomSearchFilter> recentlyHistorySearchFilters) {
		this.context = context;

		this.recentlyHistorySearchFilters = recentlyHistorySearchFilters;
		// The field must be set first because filterRepeat reads and rewrites it. The list must
		// not be null, since it is iterated here.
		filterRepeat();

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void updateData(
			ArrayList<RoomSearchFilter> recentlyHistorySearchFilters) {
		this.recentlyHistorySearchFilters = recentlyHistorySearchFilters;
		filterRepeat();
		// Deduplication runs before the refresh, so the grid never draws repeated cities.
		notifyDataSetChanged();
	}

	// Drops entries with the same city pinyin, keeping the last one per city in first-seen order
	private void filterRepeat(){
		// Putting an existing key again replaces its value but keeps its first position. For
		// example, [A(bj), B(sh), C(bj)] gives bj→C and sh→B, so the list becomes [C, B]. A null
		// pinyin is a valid key, so all such entries collapse into one.
		LinkedHashMap<String, RoomSearchFilter> stringRoomSearchFilterHashMap = new LinkedHashMap<String, RoomSearchFilter>();
		for (RoomSearchFilter searchFilter : recentlyHistorySearchFilters) {
			stringRoomSearchFilterHashMap.put(searchFilter.getCityPinyin(), searchFilter);
		}
		// The map already holds every value that is kept, so the list can be emptied and refilled
		// from it.
		recentlyHistorySearchFilters.clear();
		Iterator entries = stringRoomSearchFilterHashMap.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, RoomSearchFilter> entry= (Map.Entry<String, RoomSearchFilter>)entries.next();
			recentlyHistorySearchFilters.add(entry.getValue());
		}
	}

	@Override
	public int getCount() {
		return (null == recentlyHistorySearchFilters) ? 0
				: recentlyHistorySearchFilters.size();
	}

	@Override
	public Object getItem(int position) {
		return (null == recentlyHistorySearchFilters) ? null
				: recentlyHistorySearchFilters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_city_popup_view_item, null);
		}
		TextView textView = SViewHolder.get(convertView,
				R.id.tv_city_item_name);
		if (null != recentlyHistorySearchFilters) {

			RoomSearchFilter searchFilter = recentlyHistorySearchFilters.get(position);
			
			if(searchFilter != null){
				String catLetters = searchFilter.getCityPinyin();
				String cityName = searchFilter.getCityName();
				if(!TextUtils.isEmpty(cityName)){
					textView.setText(cityName);
				} else {
					// A recycled cell keeps its old text, so an empty name is blanked explicitly.
					textView.setText("");
				}
			}
			
			
		}

		return convertView;

	}
}
