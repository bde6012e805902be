/*
 * Builds a city-picker list for a ListView as a single BaseAdapter. Positions 0 to 3 are fixed
 * rows for current location, search history, hot recommendations and an overseas strip, and one
 * row per entry of newSimpleCity follows from position 4. The constructor fills letterIndexes,
 * which maps section keys and each city initial to a list position that getLetterPosition hands
 * out for index scrolling. getView inflates by view type and rebinds on every call, while the
 * nested grid and recycler adapters of the fixed rows are each created at most once and kept in
 * fields. Views of the location and history rows are also cached in fields, and locationState,
 * setLocationText and hideHistoryView change them directly.
 */
package com.raltalia.android.shortrent.modules.city.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnCityItemClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnLocationClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnRecentlyHistoryItemClickListener;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.newbean.HomeLocationInfo;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.views.SGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class SCityNewListAdapter2 extends BaseAdapter implements AdapterView.OnItemClickListener {

	/**
	 * View type ids must stay within 0..4, because getViewTypeCount returns 5 and ListView uses
	 * the type as an index into its recycle pools.
	 */
	private static final int ITEM_TYPE_LOCATION = 0;
	private static final int ITEM_TYPE_HISTORY_SEARCH = 1;
	private static final int ITEM_TYPE_HOT = 2;
	private static final int ITEM_TYPE_OVERSEAS = 3;
	private static final int ITEM_TYPE_SIMPLE = 4;
	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<ArrayList<RecommendItem>> simpleCity;
	private ArrayList<RecommendItem> newSimpleCity;
	private ArrayList<RecommendItem> listOverseasCity;
	private ArrayList<RecommendItem> listRecommend;
	private ArrayList<RoomSearchFilter> recentlyHistorySearchFilters;
	private SCityGridAdapter1 gridAdapter;
	private SCityGridAdapter1 overseasGridAdapter;
	private OverseasRecyclerAdapter overseasRecyclerAdapter;
	private OnCityGridItemClickListener gridClicklistener;
	private OnCityGridItemClickListener hotRecListener;
	private OnCityGridItemClickListener overseasListener;
	private SCityHistoryGridAdapter sCityHistoryGridAdapter;
	private OnRecentlyHistoryItemClickListener historyItemClickListener;
	/**
	 * Set while the history row is bound in getView. hideHistoryView dereferences them, so it only
	 * works after that row has been shown once.
	 */
	private TextView titleHistory;
	private SGridView gridView1;
	private ImageView ivDelete;
	private RecentlySearchListAdapter historyListAdapter;
	private OnLocationClickListener locationClickListener;
	/**
	 * Set while binding row 0. locationState and setLocationText need that bind to have happened
	 * first, or these are still null.
	 */
	private TextView tv_no_location;
	private TextView tv_location_city;
	private TextView tv_location_landmark;
	/**
	 * The field starts true, so the constructor always registers the location key. setLocationShow
	 * later only toggles the nearby block during getView.
	 */
	private boolean isLocationShow = true;
	private OnCityItemClickListener cityItemClickListener;
	private SCityNewGridAdapter1 simpleGridAdapter;
	private HomeLocationInfo homeLocationInfo;
	private String strLocation;
	private SCityGridAdapter1 impRecGridAdapter;
	private SCityGridAdapter1 gridAdapter1;
	/**
	 * Maps a section key or an uppercase city initial to its list position. Within this class it
	 * is written only in the constructor, so it does not follow later list or visibility changes.
	 */
	private HashMap<String, Integer> letterIndexes;

	public SCityNewListAdapter2(Context context, ArrayList<RoomSearchFilter> recentlyHistorySearchFilters,
								ArrayList<RecommendItem> listRecommend,
								ArrayList<RecommendItem> newSimpleCity, ArrayList<RecommendItem> listOverseasCity,
								OnLocationClickListener locationClickListener,
								OnRecentlyHistoryItemClickListener historyItemClickListener,
								OnCityGridItemClickListener hotRecListener,
								OnCityGridItemClickListener listener,
								OnCityItemClickListener cityItemClickListener,
								OnCityGridItemClickListener overseasListener,
								String strLocation) {
		this.context = context;
		this.recentlyHistorySearchFilters = recentlyHistorySearchFilters;
		this.listRecommend = listRecommend;
		this.newSimpleCity = newSimpleCity;
		this.listOverseasCity = listOverseasCity;
		this.locationClickListener = locationClickListener;
		this.historyItemClickListener = historyItemClickListener;
		this.hotRecListener = hotRecListener;
		this.overseasListener = overseasListener;
		this.gridClicklistener = listener;
		this.cityItemClickListener = cityItemClickListener;
		this.strLocation = strLocation;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (letterIndexes == null) {
			letterIndexes = new HashMap<>();
		}
		if (isLocationShow) {
			letterIndexes.put("当前", 0); // 定位
		}
		letterIndexes.put("当前", 0); // 定位
		// The history and overseas keys are added only when those lists are non-empty, while the
		// hot key is always added. The rows themselves stay at positions 1 and 3 either way.
		if (recentlyHistorySearchFilters != null && recentlyHistorySearchFilters.size() > 0) {
			letterIndexes.put("历史", 1); // 历史
		}
		letterIndexes.put("热门", 2); // 热门
		if (listOverseasCity != null && listOverseasCity.size() > 0) {
			letterIndexes.put("国际", 3); // 国际
		}
		// Records each city initial at the position of the first city in its run, offset by 4 for
		// the fixed rows. With abbreviations "bj", "bd", "cd": i=0 gives B→4, i=1 matches the
		// previous B and is skipped, and i=2 gives C→6. A second, separate run of the same initial
		// overwrites the first entry, so one entry per initial needs the list grouped by initial.
		if (newSimpleCity != null) {
			for (int i = 0; i < newSimpleCity.size(); i++) {// 得到首字母首次出现的位置
				String name = getFirstLetter(newSimpleCity.get(i).getAbbreviation());
				String lastLetter = "";
				if (i >= 1) {
					lastLetter = (getFirstLetter(newSimpleCity.get(i - 1).getAbbreviation()));
				}
				// For i=0 lastLetter stays empty, which cannot equal a non-empty initial, so the
				// first city always opens a section.
				if (!TextUtils.equals(name, lastLetter)) {
					letterIndexes.put(name, i + 4);
				}
			}
		}
	}

	/**
	 * Read only in getView for row 0, so the change appears after that row is rebound, for example
	 * after notifyDataSetChanged.
	 */
	public void setLocationShow(boolean locationShow) {
		isLocationShow = locationShow;
	}

	/**
	 * Returns -1 when the key was never recorded, such as an initial with no city or the history
	 * key when history was empty at construction.
	 */
	public int getLetterPosition(String letter) {
		Integer letterIndex = letterIndexes.get(letter);
		return letterIndex == null ? -1 : letterIndex;
	}

	/**
	 * Four fixed rows are always counted before the city rows. With no city
	 * list, only the fixed rows count.
	 */
	@Override
	public int getCount() {
		if (newSimpleCity != null) {
			if (listOverseasCity != null && listOverseasCity.size() > 0) {
				return 4 + newSimpleCity.size(); // 定位 & 历史搜索、热门推荐、国际
			} else {
				return 4 + newSimpleCity.size();
			}
		} else {
			return 3;
		}
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return listRecommend;
		} else if (position == 1) {
			return simpleCity == null ? null : simpleCity.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Positions 0 to 3 map one-to-one to the fixed row types. Every later position, whatever the
	 * list sizes, is treated as a city row.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return ITEM_TYPE_LOCATION;
		} else if (position == 1) {
			return ITEM_TYPE_HISTORY_SEARCH;
		} else if (position == 2) {
			return ITEM_TYPE_HOT;
		} else if (position == 3) {
			return ITEM_TYPE_OVERSEAS;
		} else if (position > 3 && newSimpleCity != null && position < 3 + newSimpleCity.size()) {
			return ITEM_TYPE_SIMPLE;
		} else {
			return ITEM_TYPE_SIMPLE;
		}
	}

	/**
	 * Must equal the number of distinct values getItemViewType can return, so that ListView only
	 * hands back a convertView inflated for the same type.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Per-type recycling means a non-null convertView already has this position's layout, so
		// inflating only when it is null keeps layouts matched.
		if (convertView == null) {
			switch (type) {
				case ITEM_TYPE_LOCATION:
					convertView = layoutInflater.inflate(R.layout.home_search_location_layout, null);
					break;
				case ITEM_TYPE_HISTORY_SEARCH:
					convertView = layoutInflater.inflate(R.layout.layout_city_popup_view_top, null);
					break;
				case ITEM_TYPE_HOT:
					convertView = layoutInflater.inflate(R.layout.layout_city_popup_view_top, null);
					break;
				case ITEM_TYPE_OVERSEAS:
					convertView = layoutInflater.inflate(R.layout.home_search_overseas_item, null);
					break;
				// Only city rows keep a holder in the tag. The fixed rows fetch their children
				// through SViewHolder.get on every bind.
				case ITEM_TYPE_SIMPLE:
					convertView = layoutInflater.inflate(R.layout.home_search_city_item_layout, null);
					CityViewHolder cityViewHolder = new CityViewHolder();
						cityViewHolder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
						cityViewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
					convertView.setTag(cityViewHolder);
					break;
			}
		}
		// Binding runs for both new and recycled views, so texts, visibility and click listeners
		// are all set again each time.
		switch (type) {
			case ITEM_TYPE_LOCATION:
				LinearLayout layout_nearby = SViewHolder.get(convertView, R.id.layout_nearby);
				LinearLayout layout = SViewHolder.get(convertView, R.id.ll_location);
				// Kept in fields so locationState and setLocationText can update this row later
				// without a rebind.
				tv_no_location = SViewHolder.get(convertView, R.id.tv_no_location);
				tv_location_city = SViewHolder.get(convertView, R.id.tv_location_city);
				tv_location_landmark = SViewHolder.get(convertView, R.id.tv_location_landmark);
				// A null location info and one with an empty city pinyin both fall back to the
				// not-enabled message in the highlight colour. Only a non-empty pinyin shows the
				// city name and keyword.
				if (homeLocationInfo != null) {
					String name = homeLocationInfo.getCityPinyin();
					homeLocationInfo.getCityId();
					String cityName = homeLocationInfo.getCityName();
					String keyword = homeLocationInfo.getKeyword();

					if (TextUtils.isEmpty(name)) {
						tv_no_location.setVisibility(View.VISIBLE);
						tv_location_city.setVisibility(View.GONE);
						tv_location_landmark.setVisibility(View.GONE);
						tv_no_location.setText("定位未开启");
						tv_no_location.setTextColor(context.getResources().getColor(R.color.color_FF3F3F));
					} else {
						tv_no_location.setVisibility(View.GONE);
						tv_location_city.setVisibility(View.VISIBLE);
						tv_location_landmark.setVisibility(View.VISIBLE);
						tv_location_city.setText(cityName);
						tv_location_landmark.setText(keyword);
					}
				} else {
					tv_no_location.setVisibility(View.VISIBLE);
					tv_location_city.setVisibility(View.GONE);
					tv_location_landmark.setVisibility(View.GONE);
					tv_no_location.setText("定位未开启");
					tv_no_location.setTextColor(context.getResources().getColor(R.color.color_FF3F3F));
				}
				// The three targets report different clicks: the city text passes true, the
				// landmark passes false, and the not-enabled text calls the no-argument callback.
				// The listeners read the homeLocationInfo field at click time, so a later
				// setHomeLocationInfo is seen without rebinding.
				tv_location_city.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						if (locationClickListener != null) {
							locationClickListener.onLocationItemClick(true, homeLocationInfo);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				tv_location_landmark.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						if (locationClickListener != null) {
							locationClickListener.onLocationItemClick(false, homeLocationInfo);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				tv_no_location.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						if (locationClickListener != null) {
							locationClickListener.onLocationItemClick();
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});

				if (!isLocationShow) {
					layout_nearby.setVisibility(View.GONE);
				} else {
					layout_nearby.setVisibility(View.VISIBLE);
				}
				break;
			case ITEM_TYPE_HISTORY_SEARCH:
				// Cached in fields so hideHistoryView can reach them.
				titleHistory = SViewHolder.get(convertView, R.id.hot_city_tv);
				ivDelete = SViewHolder.get(convertView, R.id.iv_delete);
				titleHistory.setText("历史搜索");
				ivDelete.setVisibility(View.GONE);
				gridView1 = (SGridView) SViewHolder.get(convertView, R.id.city_gridview);
				if (recentlyHistorySearchFilters != null && recentlyHistorySearchFilters.size() > 0) {
					// Created once with the list held at that moment, then reused on each rebind.
					if (sCityHistoryGridAdapter == null) {
						sCityHistoryGridAdapter = new SCityHistoryGridAdapter(context, recentlyHistorySearchFilters);
					}
					gridView1.setAdapter(sCityHistoryGridAdapter);
				} else {
					titleHistory.setVisibility(View.GONE);
					ivDelete.setVisibility(View.GONE);
					gridView1.setVisibility(View.GONE);
				}
				// The grid position is used as an index into recentlyHistorySearchFilters, so the
				// grid's adapter must show that same list in the same order.
				gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						NBSEventTraceEngine.onItemClickEnter(view, position, this);
						if (historyItemClickListener != null) {
							historyItemClickListener.onRecentlyHistoryItemClick(position, recentlyHistorySearchFilters.get(position));
						}
						NBSEventTraceEngine.onItemClickExit();
					}
				});
				break;
			case ITEM_TYPE_HOT:
				TextView hot_city_tv = SViewHolder.get(convertView, R.id.hot_city_tv);
				ImageView iv_delete = SViewHolder.get(convertView, R.id.iv_delete);
				hot_city_tv.setText("热门推荐");
				iv_delete.setVisibility(View.GONE);
				SGridView gridView = SViewHolder.get(convertView, R.id.city_gridview);
				// Created on first bind with listRecommend as passed to the constructor, then
				// reused.
				if (gridAdapter == null) {
					gridAdapter = new SCityGridAdapter1(context, listRecommend);
				}
				gridView.setAdapter(gridAdapter);
				// Hot grid clicks go to this adapter's own onItemClick, which forwards only the
				// grid position to gridClicklistener.
				gridView.setOnItemClickListener(this);
				// listRecommend must be non-null here. An empty list hides both the title and the
				// grid.
				if (listRecommend.size() <= 0) {
					hot_city_tv.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
				}
				break;
			case ITEM_TYPE_OVERSEAS:
				TextView hot_city_tv1 = SViewHolder.get(convertView, R.id.hot_city_tv);
				RecyclerView recyclerview = SViewHolder.get(convertView, R.id.recyclerview);
				// A new horizontal layout manager is set on every bind, while the recycler adapter
				// is created once and reused.
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recyclerview.setLayoutManager(linearLayoutManager);
				if (overseasRecyclerAdapter == null) {
					overseasRecyclerAdapter = new OverseasRecyclerAdapter(context, listOverseasCity, overseasListener);
				}
				recyclerview.setAdapter(overseasRecyclerAdapter);
				if (listOverseasCity == null || listOverseasCity.size() <= 0) {
					hot_city_tv1.setVisibility(View.GONE);
					recyclerview.setVisibility(View.GONE);
				}
				break;
			case ITEM_TYPE_SIMPLE:
				CityViewHolder holder = (CityViewHolder) convertView.getTag();
				// Maps rows from position 4 onward to newSimpleCity, so position 4 is city 0.
				int index = position - 4;
				if (newSimpleCity != null && newSimpleCity.size() > 0) {
					final RecommendItem mContent = newSimpleCity.get(index);
					holder.name.setText(mContent.getName());
					String name = getFirstLetter(mContent.getAbbreviation());
					String lastLetter = "";
					if (index >= 1) {
						lastLetter = (getFirstLetter(newSimpleCity.get(index - 1).getAbbreviation()));
					}
					// Uses the same previous-initial comparison as the constructor, so headers
					// appear at the same run starts it recorded. For index 0, lastLetter is empty
					// and the header always shows; with "bj" then "bd", the row at position 5
					// hides its header.
					if (!TextUtils.equals(name, lastLetter)) {
						holder.letter.setVisibility(View.VISIBLE);
						holder.letter.setText(name);
					} else {
						holder.letter.setVisibility(View.GONE);
					}
					// mContent is final, so the listener reports the city bound in this pass.
					// Rebinding a recycled row replaces the listener.
					holder.name.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							if (cityItemClickListener != null) {
								cityItemClickListener.onRecommendCityItemClick(mContent);
							}
							NBSEventTraceEngine.onClickEventExit();
						}
					});
				}
				break;
		}
		return convertView;
	}

	/**
	 * Maps a lowercase letter to its group of capitals: 'g' gives "EFGH", and 'y' or 'z' gives
	 * "YZ". Any other character, including uppercase, gives an empty string.
	 */
	private String getCatLetters(char str) {
		StringBuffer letters = new StringBuffer();
		if (str >= 'a' && str < 'e') {
			letters.append("ABCD");
		} else if (str >= 'e' && str < 'i') {
			letters.append("EFGH");
		} else if (str >= 'i' && str < 'm') {
			letters.append("IJKL");
		} else if (str >= 'm' && str < 'q') {
			letters.append("MNOP");
		} else if (str >= 'q' && str < 'u') {
			letters.append("QRST");
		} else if (str >= 'u' && str < 'y') {
			letters.append("UVWX");
		} else if (str >= 'y' && str <= 'z') {
			letters.append("YZ");
		}

		return letters.toString();
	}

	/**
	 * Takes the first character and uppercases it, so "bj" gives "B". A null or empty pinyin
	 * throws.
	 */
	private String getFirstLetter(String pinyin) {
		String firstLetter = pinyin.substring(0, 1);
		return firstLetter.toUpperCase();
	}

	/**
	 * Handles the hot grid only, so position is the grid cell index and not the outer list
	 * position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		if (gridClicklistener != null) {
			gridClicklistener.onCityGridItemClick(position);
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	public static class CityViewHolder {

		TextView letter;
		TextView name;
	}

	/**
	 * Hides the history title, delete icon and grid directly on the cached views. It needs the
	 * history row to have been bound at least once.
	 */
	public void hideHistoryView() {
		titleHistory.setVisibility(View.GONE);
		ivDelete.setVisibility(View.GONE);
		gridView1.setVisibility(View.GONE);
	}

	/**
	 * Only stores the value. Row 0 shows it after its next bind, while the location click
	 * listeners read it when clicked.
	 */
	public void setHomeLocationInfo(HomeLocationInfo homeLocationInfo) {
		this.homeLocationInfo = homeLocationInfo;
	}

	/**
	 * Switches row 0 between the not-enabled text and the city and landmark texts on the cached
	 * views. A later bind of row 0 recomputes this from homeLocationInfo.
	 */
	public void locationState(boolean isSucess) {
		if (isSucess) {
			tv_no_location.setVisibility(View.GONE);
			tv_location_city.setVisibility(View.VISIBLE);
			tv_location_landmark.setVisibility(View.VISIBLE);
		} else {
			tv_no_location.setVisibility(View.VISIBLE);
			tv_location_city.setVisibility(View.GONE);
			tv_location_landmark.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes to the cached not-enabled view. A later bind of row 0 with no location info, or with
	 * an empty pinyin, resets it to the default message.
	 */
	public void setLocationText(String locationText) {
		tv_no_location.setText(locationText);
	}
}
