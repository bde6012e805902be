/*
 * Backs a city-picker screen. It loads several sources into one list adapter: a flattened,
 * letter-grouped city list, recommendations, overseas cities, recent searches and a
 * current-location row. It also builds a side index bar of section labels and letters. City lists
 * come from the constructor or, when missing, from a cached file in the app's files directory.
 * Recent searches come from another cached file, pruned of past check-in dates. Tapping a city,
 * recommendation, history entry or saved location rewrites the app-wide search filter, records the
 * chosen city as the last city, and finishes the host activity with the city in a result Intent;
 * web-link recommendations are the exception. The nearby option runs a location request whose
 * listener fills the filter with the device's position, and pause and destroy stop that request.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.location.BDLocation;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnCityItemClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnLocationClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnRecentlyHistoryItemClickListener;
import com.raltalia.android.shortrent.modules.city.adapter.SCityNewListAdapter2;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.newbean.HomeLocationInfo;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.SListView;
import com.raltalia.common.views.SideLetterBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Instrumented for click tracing; onClick brackets its dispatch between the trace engine's enter
 * and exit calls.
 */
@NBSInstrumented
public class HomeSearchNewFragment extends BaseFragment implements View.OnClickListener {
	private ViewGroup containerView;
	private LinearLayout layout_nearby;
	private SListView historyListView;
	/**
	 * Recent searches read by initHistorySearchFilter with past check-in dates removed; a
	 * non-empty list adds the history label to the side bar and is handed to the adapter.
	 */
	private ArrayList<RoomSearchFilter> recentlyHistorySearchFilters;
	private View ll_history;
	private ImageView iv_location;
	private ProgressBar pb_location;
	private ListView listView;
	private SCityNewListAdapter2 listAdapter;
	private SideLetterBar mLetterBar;
	private ArrayList<RecommendItem> listRecommend;
	/**
	 * Cities grouped into sub-lists; initNewSimpleCity concatenates them in order into
	 * newSimpleCity, which feeds both the adapter and the letter index.
	 */
	private ArrayList<ArrayList<RecommendItem>> simpleCity;
	private ArrayList<RecommendItem> listOverseasCity;
	/**
	 * Passed straight to the adapter; only the argument constructor sets it.
	 */
	private String strLocation;
	/**
	 * Read from the fragment arguments on every onActivityCreated and given to the adapter; a
	 * successful nearby lookup gives the adapter a newly built info object instead.
	 */
	private HomeLocationInfo homeLocationInfo;
	/**
	 * Distinct first letters of newSimpleCity in list order, placed after the fixed labels of the
	 * side bar.
	 */
	private ArrayList<String> letters; // 首字母
	private ArrayList<RecommendItem> newSimpleCity;
	private ArrayList<SValidCityItem> hotCitys; // 热门城市

	/**
	 * Android rebuilds fragments through the empty constructor below, so after a rebuild these
	 * fields start null and initViews falls back to initData to reload the city lists from the
	 * cache file.
	 */
	@SuppressLint("ValidFragment")
	public HomeSearchNewFragment(ArrayList<RecommendItem> listRecommend, ArrayList<ArrayList<RecommendItem>> simpleCity,
			ArrayList<RecommendItem> listOverseasCity, String strLocation) {
		this.listRecommend = listRecommend;
		this.simpleCity = simpleCity;
		this.strLocation = strLocation;
		this.listOverseasCity = listOverseasCity;
		// Builds newSimpleCity now; onActivityCreated calls it again, which does no harm because
		// each call starts from a new list.
		initNewSimpleCity();
		Log.i("0420", "HomeSearchNewFragment  " + "");
	}

	public HomeSearchNewFragment() {

	}

	// 新CityList
	private void initNewSimpleCity() {
		// A null simpleCity keeps whatever newSimpleCity already holds, possibly null. Otherwise
		// groups are joined in order, e.g. [[A1, A2], [B1]] becomes [A1, A2, B1].
		if (simpleCity != null) {
			newSimpleCity = new ArrayList<RecommendItem>();
			for (int i = 0; i < simpleCity.size(); i++) {
				newSimpleCity.addAll(simpleCity.get(i));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent so no container layout params are applied; the returned view
		// is attached by the fragment machinery and kept for getContainer.
		containerView = (ViewGroup) inflater.inflate(R.layout.search_page1, null, false);
		return containerView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Expects arguments carrying a Serializable under "homeLocationInfo"; a missing entry
		// gives null, which is passed to the adapter as is.
		homeLocationInfo = (HomeLocationInfo) getArguments().getSerializable("homeLocationInfo");
		// Must run before initViews, which builds the adapter and the letter index from
		// newSimpleCity.
		initNewSimpleCity();
		initViews();
		setupEvent();
	}

	@Override
	public ViewGroup getContainer() {
		return containerView;
	}

	/** 初始化 城市界面 */
	private void initViews() {
		// Recent searches load first because both the adapter constructor and the choice of
		// side-bar labels read them.
		initHistorySearchFilter();
		listView = (ListView) containerView.findViewById(R.id.subListView);
		listView.setFocusable(false);
		// The adapter and its six listeners are built once per fragment instance; when the view is
		// recreated the existing adapter is reattached to the new ListView with the current
		// location info.
		if (listAdapter == null) {

			LocationClickListener locationClickListener = new LocationClickListener();
			HistoryItemClickListener historyItemClickListener = new HistoryItemClickListener();
			OnCityGridItemClickListener hotRecListener = new HotCityGridItemClickListener();
			OnCityGridItemClickListener listener = new CityGridItemClickListener();
			OnCityItemClickListener cityItemClickListener = new CityItemClickListener();
			OnCityGridItemClickListener overseasListener = new OverseasGridItemClickListener();
			// If either list is missing, all city lists are reloaded from the cache; when the
			// cache yields nothing they stay null and are passed on that way.
			if (listRecommend == null || newSimpleCity == null) {
				initData();
			}
			// Given the application context, so the context the adapter receives is not the
			// activity.
			listAdapter = new SCityNewListAdapter2(getActivity().getApplicationContext(), recentlyHistorySearchFilters,
					listRecommend, newSimpleCity, listOverseasCity, locationClickListener, historyItemClickListener,
					hotRecListener, listener, cityItemClickListener, overseasListener, strLocation);
		}
		listAdapter.setHomeLocationInfo(homeLocationInfo);
		listView.setAdapter(listAdapter);

		mLetterBar = (SideLetterBar) containerView.findViewById(R.id.side_letter_bar);

		letters = new ArrayList<String>();

		// Adds a letter each time an item's first letter differs from the previous item's, e.g.
		// abbreviations bj, bd, cd, sh give B, C, S. Only neighbours are compared, so the list
		// must already be grouped by letter to avoid repeats.
		if (newSimpleCity != null) {
			for (int index = 0; index < newSimpleCity.size(); index++) {
				// getFirstLetter needs a non-empty abbreviation.
				String currentLetter = getFirstLetter(newSimpleCity.get(index).getAbbreviation());

				String previousLetter = "";
				if (index >= 1) {
					previousLetter = getFirstLetter(newSimpleCity.get(index - 1).getAbbreviation());
				}
				if (!TextUtils.equals(currentLetter, previousLetter)) {
					letters.add(currentLetter);
				}
			}
		}
		// The bar starts with fixed labels: "当前" always, "历史" only when recent searches exist,
		// "热门" always, and "国际" only when overseas cities exist; letters follow. With both
		// optional sections and letters B, C the array has 6 slots: 当前, 历史, 热门, 国际, B, C.
		if (listOverseasCity != null && listOverseasCity.size() != 0) {
			if (recentlyHistorySearchFilters != null && recentlyHistorySearchFilters.size() != 0) { //最近搜索
				String items[] = new String[letters.size() + 4];
				items[0] = "当前";
				items[1] = "历史";
				items[2] = "热门";
				items[3] = "国际";
				for (int i = 0; i < letters.size(); i++) {
					items[i + 4] = letters.get(i);
				}
				mLetterBar.setB(items);

			} else {
				// Overseas cities but no history: three fixed labels, so letters start at index 3.
				String items[] = new String[letters.size() + 3];
				items[0] = "当前";
				items[1] = "热门";
				items[2] = "国际";
				for (int i = 0; i < letters.size(); i++) {
					items[i + 3] = letters.get(i);
				}
				mLetterBar.setB(items);
			}
		} else {
			if (recentlyHistorySearchFilters != null && recentlyHistorySearchFilters.size() != 0) {
				// History but no overseas cities: again three labels, so letters start at index 3.
				String items[] = new String[letters.size() + 3];
				items[0] = "当前";
				items[1] = "历史";
				items[2] = "热门";
				for (int i = 0; i < letters.size(); i++) {
					items[i + 3] = letters.get(i);

				}
				mLetterBar.setB(items);
			} else {

				// Neither optional section: two labels, so letters start at index 2.
				String items[] = new String[letters.size() + 2];
				items[0] = "当前";
				items[1] = "热门";
				for (int i = 0; i < letters.size(); i++) {
					items[i + 2] = letters.get(i);

				}
				mLetterBar.setB(items);
			}
		}

		// A touched label or letter is turned into an adapter row by getLetterPosition and the
		// list jumps there; how labels map to rows is decided in the adapter.
		mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {

			@Override
			public void onLetterChanged(String letter) {
				int position = listAdapter.getLetterPosition(letter);
				listView.setSelection(position);
			}
		});

	}

	protected void initData() {
		// Same cached valid-city file that the nearby lookup falls back to, stored in the app's
		// private files directory.
		String fileName = MayiApplication.getInstance().getFilesDir().getPath() + File.separator
				+ HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
		// The cache is expected to hold a String, which the parse below turns into an SValidCity.
		String decompTempText = (String) StreamUtil.deserializeObject(fileName);

		SValidCity validCity = SValidCityUtil.parseValidCityData(decompTempText);
		// A null parse result leaves every city field as it was.
		if (validCity != null) {
			listRecommend = validCity.getListRecommend();
			ArrayList<RecommendItem> listValidRecommendCity = validCity.getListValidRecommendCity();
			// Only the valid recommend list is grouped into simpleCity; initNewSimpleCity then
			// rebuilds the flattened list from it.
			simpleCity = SValidCityUtil.initSimpleValidCity2(listValidRecommendCity);
			listOverseasCity = validCity.getListOverseasCity();
			initNewSimpleCity();
			Log.i("1112", "HomeSearchActivity  " + "initCityData");
		}

	}

	/** 获取汉子拼音首字母 **/
	private String getFirstLetter(String cityPinyin) {
		// First character upper-cased, e.g. "bj" gives "B"; an empty or null input throws.
		return cityPinyin.substring(0, 1).toUpperCase();
	}

	private void initHistorySearchFilter() {
		// The file holds a serialized ArrayList of RoomSearchFilter; a null result is treated like
		// an empty history by the side bar.
		recentlyHistorySearchFilters = (ArrayList<RoomSearchFilter>) StreamUtil.deserializeObject(MayiApplication
				.getInstance().getFilesDir().getPath() + File.separator + "mayi_recently_history");
		if (recentlyHistorySearchFilters != null) {
			// Removes through the iterator so the list can shrink during the loop without a
			// ConcurrentModificationException. An entry goes when DateUtil.compareDate of its
			// check-in date against now is negative; entries without a check-in date stay.
			Iterator<RoomSearchFilter> iter = recentlyHistorySearchFilters.iterator();
			while (iter.hasNext()) {
				RoomSearchFilter searchFilter = iter.next();
				if (searchFilter.getCheckinDate() != null && DateUtil.compareDate(searchFilter.getCheckinDate(), new Date()) < 0) {
					iter.remove();
				}
			}
		}
	}

	/**
	 * Handles taps in the recommendation, hot and overseas grids; a null item does nothing.
	 */
	private void recommendClick(RecommendItem recommendItem) {
		if (recommendItem != null) {
			int type = recommendItem.getType();
			Log.i("az", "===选择城市 点击始====" + type);
			// Every filter field is reset before the switch, so the type-specific values set
			// afterwards are not overwritten.
			final FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
			filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
			filterManager.getSearchFilter().setKeyword("");
			filterManager.getSearchFilter().setDistrictId(-1);
			filterManager.getSearchFilter().setDistrictPinYin("");
			filterManager.getSearchFilter().setStreetId(-1);
			filterManager.getSearchFilter().setLatitude(-1);
			filterManager.getSearchFilter().setLongitude(0);
			filterManager.getSearchFilter().setStationId(0);
			filterManager.getSearchFilter().setKeywordLatitude(0);
			filterManager.getSearchFilter().setKeywordLongitude(0);
			// Replaces the default distance set at the top of the reset with a 5000 range; the
			// later call wins.
			filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
			filterManager.getSearchFilter().setHotmarkId(-1);
			filterManager.getSearchFilter().setGuestNum(0);
			filterManager.getSearchFilter().setBedNum(0);
			filterManager.getSearchFilter().setChosenType("0");
			filterManager.getSearchFilter().setOtherType("0");
			filterManager.getSearchFilter().setUserKeyword("");
			filterManager.getSearchFilter().setKeywordGroupType(-1);
			filterManager.getSearchFilter().setServerKeyword("");
			filterManager.getSearchFilter().setRoomTypeMore("");

			filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
			filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
			filterManager.getSearchFilter().setSpecialType("");
			filterManager.getSearchFilter().setSpecialAmbience("");
			filterManager.getSearchFilter().setTripGoal("");
			filterManager.getSearchFilter().setBedSearch("");
			filterManager.getSearchFilter().setFaSearch("");
			filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
			filterManager.getSearchFilter().setS("");
			filterManager.getSearchFilter().setSuggest(false);
			// Clears the location info held by the location manager as part of the reset.
			MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
			RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
			Log.i("az", "===选择城市 点击后====" + searchFilter.getType());
			// Type decides how much of the item goes into the filter: 1 is city only; 2 adds
			// coordinates parsed from strings, and a non-numeric value makes parseDouble throw. 3
			// adds the district and 4 adds district and street. Type 5 opens the item's web page
			// when it has a URL and returns without setting a result or closing the screen. Other
			// types keep city only.
			switch (type) {
			case 1:
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				break;
			case 2:
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				searchFilter.setLatitude(Double.parseDouble(recommendItem.getLatitude()));
				searchFilter.setLongitude(Double.parseDouble(recommendItem.getLongitude()));
				break;
			case 3:
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				searchFilter.setDistrictId(recommendItem.getDistrictId());
				searchFilter.setDistrictPinYin(recommendItem.getDistrictName());
				break;
			case 4:
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				searchFilter.setDistrictId(recommendItem.getDistrictId());
				searchFilter.setDistrictPinYin(recommendItem.getDistrictName());
				searchFilter.setStreetId(recommendItem.getStreetId());
				break;
			case 5:
				if (!TextUtils.isEmpty(recommendItem.getWapUrl())) {
					IntentUtils.showWebViewActivity(getActivity(), recommendItem.getName(), recommendItem.getWapUrl(), false);
				}
				return;
			default:
				break;
			}
			if (type != 5) {
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				// Looks up a known City by pinyin; when the store has none, a minimal City is
				// built from the item's id, name and pinyin, so setLastCity always gets a value.
				City lastCity = filterManager.getStore().getCityByPinyin(recommendItem.getCityPinyin());
				if (lastCity == null) {
					lastCity = new City();
					lastCity.setCityId(recommendItem.getCityId());
					lastCity.setCityName(recommendItem.getCityName());
					lastCity.setPinyin(recommendItem.getCityPinyin());
				}
				filterManager.setLastCity(lastCity);
				filterManager.updateFilterWithCity(lastCity);
			}

			// Extras returned to whoever started the host activity; isOverseas is true for any
			// non-zero internation value.
			Intent intent = new Intent();
			intent.putExtra("cityPinyin", recommendItem.getCityPinyin());
			intent.putExtra("cityId", "" + recommendItem.getCityId());
			intent.putExtra("cityName", recommendItem.getCityName());
			intent.putExtra("isOverseas", recommendItem.getInternation() != 0);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();

		}
	}

	/**
	 * Handles taps on a city row built from an SValidCityItem: the same resets as recommendClick,
	 * then the filter manager's city-change hooks, and updateFilterWithCity last of all.
	 */
	public void cityClick(SValidCityItem cityItem) {
		final FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
		City lastCity = filterManager.getStore().getCityByPinyin(cityItem.getCityPinyin());
		if (lastCity == null) {
			lastCity = new City();
			lastCity.setCityId(cityItem.getCityId());
			lastCity.setCityName(cityItem.getCityName());
			lastCity.setPinyin(cityItem.getCityPinyin());
		}
		filterManager.setLastCity(lastCity);
		filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
		filterManager.getSearchFilter().setKeyword("");
		// 国际城市 landmark 默认 城市名称
		if (!TextUtils.isEmpty(cityItem.getCityName()) && !cityItem.getCityName().equals(cityItem.getName())) {
			filterManager.getSearchFilter().setKeyword(cityItem.getName());
		}
		filterManager.getSearchFilter().setDistrictId(-1);
		filterManager.getSearchFilter().setDistrictPinYin("");
		filterManager.getSearchFilter().setStreetId(-1);
		filterManager.getSearchFilter().setLatitude(-1);
		filterManager.getSearchFilter().setLongitude(0);
		filterManager.getSearchFilter().setStationId(0);
		filterManager.getSearchFilter().setKeywordLatitude(0);
		filterManager.getSearchFilter().setKeywordLongitude(0);
		filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
		filterManager.getSearchFilter().setHotmarkId(-1);
		filterManager.getSearchFilter().setGuestNum(0);
		filterManager.getSearchFilter().setBedNum(0);
		filterManager.getSearchFilter().setChosenType("0");
		filterManager.getSearchFilter().setOtherType("0");
		filterManager.getSearchFilter().setUserKeyword("");
		filterManager.getSearchFilter().setKeywordGroupType(-1);
		filterManager.getSearchFilter().setServerKeyword("");
		filterManager.getSearchFilter().setRoomTypeMore("");
		// 这句可以让选择城市后，清理“结果排序”和“筛选”条件
		filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
		filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
		filterManager.getSearchFilter().setSpecialAmbience("");
		filterManager.getSearchFilter().setTripGoal("");
		filterManager.getSearchFilter().setBedSearch("");
		filterManager.getSearchFilter().setFaSearch("");
		filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
		filterManager.getSearchFilter().setS("");
		filterManager.getSearchFilter().setSuggest(false);
		MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
		// onCityChanged and setKeywordSearchTemp run after the field resets, so both see the
		// cleared filter.
		filterManager.onCityChanged();
		filterManager.getSearchFilter().setKeywordSearchTemp();

		// Marks the search as not based on the device position.
		filterManager.setMyLocation(false);
		filterManager.getSearchFilter().setRoomTypeMore("");
		filterManager.setMyLocation(false);
		filterManager.updateFilterWithCity(lastCity);
		Intent intent = new Intent();
		intent.putExtra("from", "home");
		intent.putExtra("cityId", "" + cityItem.getCityId());
		intent.putExtra("cityPinyin", cityItem.getCityPinyin());
		intent.putExtra("cityName", cityItem.getCityName());
		if (!TextUtils.isEmpty(cityItem.getCityName()) && !cityItem.getCityName().equals(cityItem.getName())) {
			intent.putExtra("landMark", cityItem.getName());
		}
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	/**
	 * Same flow as cityClick for a RecommendItem row, with isOverseas added to the result.
	 */
	public void cityClick2(RecommendItem cityItem) {
		final FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
		City lastCity = filterManager.getStore().getCityByPinyin(cityItem.getCityPinyin());
		if (lastCity == null) {
			lastCity = new City();
			lastCity.setCityId(cityItem.getCityId());
			lastCity.setCityName(cityItem.getCityName());
			lastCity.setPinyin(cityItem.getCityPinyin());
		}
		filterManager.setLastCity(lastCity);
		filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
		filterManager.getSearchFilter().setKeyword("");
		// 国际城市 landmark 默认 城市名称
		if (!TextUtils.isEmpty(cityItem.getCityName()) && !cityItem.getCityName().equals(cityItem.getName())) {
			filterManager.getSearchFilter().setKeyword(cityItem.getName());
		}
		filterManager.getSearchFilter().setDistrictId(-1);
		filterManager.getSearchFilter().setDistrictPinYin("");
		filterManager.getSearchFilter().setStreetId(-1);
		filterManager.getSearchFilter().setLatitude(-1);
		filterManager.getSearchFilter().setLongitude(0);
		filterManager.getSearchFilter().setStationId(0);
		filterManager.getSearchFilter().setKeywordLatitude(0);
		filterManager.getSearchFilter().setKeywordLongitude(0);
		filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
		filterManager.getSearchFilter().setHotmarkId(-1);
		filterManager.getSearchFilter().setGuestNum(0);
		filterManager.getSearchFilter().setBedNum(0);
		filterManager.getSearchFilter().setChosenType("0");
		filterManager.getSearchFilter().setOtherType("0");
		filterManager.getSearchFilter().setUserKeyword("");
		filterManager.getSearchFilter().setKeywordGroupType(-1);
		filterManager.getSearchFilter().setServerKeyword("");
		filterManager.getSearchFilter().setRoomTypeMore("");
		// 这句可以让选择城市后，清理“结果排序”和“筛选”条件
		filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
		filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
		filterManager.getSearchFilter().setSpecialAmbience("");
		filterManager.getSearchFilter().setTripGoal("");
		filterManager.getSearchFilter().setBedSearch("");
		filterManager.getSearchFilter().setFaSearch("");
		filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
		filterManager.getSearchFilter().setS("");
		filterManager.getSearchFilter().setSuggest(false);
		MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
		filterManager.onCityChanged();
		filterManager.getSearchFilter().setKeywordSearchTemp();

		filterManager.setMyLocation(false);
		filterManager.getSearchFilter().setRoomTypeMore("");
		filterManager.setMyLocation(false);
		filterManager.updateFilterWithCity(lastCity);
		Intent intent = new Intent();
		intent.putExtra("from", "home");
		intent.putExtra("cityId", "" + cityItem.getCityId());
		intent.putExtra("cityPinyin", cityItem.getCityPinyin());
		intent.putExtra("cityName", cityItem.getCityName());
		intent.putExtra("isOverseas", cityItem.getInternation() != 0);
		if (!TextUtils.isEmpty(cityItem.getCityName()) && !cityItem.getCityName().equals(cityItem.getName())) {
			intent.putExtra("landMark", cityItem.getName());
		}
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	/**
	 * Starts one location request. With currentLocation true, the fix becomes a nearby search and
	 * the adapter's location row is updated; with false, it only fills in a last city when none is
	 * set.
	 */
	private void initBmapLocation(final boolean currentLocation) {
		if (listAdapter != null) {
			// Shows the in-progress text until the listener reports success or failure.
			listAdapter.setLocationText("正在定位中…");
		}
		final BMapLocationManager bmapLocationManager = MayiApplication.getInstance().getBmapLocationManager();
		// 防止上次的请求未停止。
		bmapLocationManager.stopLocationReq();
		// Registered before startLocationReq at the end of this method, so the handler is in place
		// when a result arrives.
		bmapLocationManager.setListener(new BMapLocationManager.LocationChangedListener() {

			@Override
			public void onLocationSuccess(BDLocation location) {
				if (listAdapter != null) {
					listAdapter.locationState(true);
				}
				// A null fix counts as failure: a toast, then the request stops and the filter is
				// left as it was.
				if (location == null) {
					ToastUtils.showShortToast(getActivity(), "定位失败");
					bmapLocationManager.stopLocationReq();
					return;
				}
				if (currentLocation) {
					// 附近搜索
					final FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
					filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
					filterManager.getSearchFilter().setKeyword("");
					filterManager.getSearchFilter().setDistrictId(-1);
					filterManager.getSearchFilter().setDistrictPinYin("");
					filterManager.getSearchFilter().setStreetId(-1);
					// Unlike the other reset blocks, latitude and longitude take the fix values
					// instead of -1 and 0.
					filterManager.getSearchFilter().setLatitude(location.getLatitude());
					filterManager.getSearchFilter().setLongitude(location.getLongitude());
					filterManager.getSearchFilter().setStationId(0);
					filterManager.getSearchFilter().setKeywordLatitude(0);
					filterManager.getSearchFilter().setKeywordLongitude(0);
					filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
					filterManager.getSearchFilter().setHotmarkId(-1);
					filterManager.getSearchFilter().setGuestNum(0);
					filterManager.getSearchFilter().setBedNum(0);
					filterManager.getSearchFilter().setChosenType("0");
					filterManager.getSearchFilter().setOtherType("0");
					filterManager.getSearchFilter().setUserKeyword("");
					filterManager.getSearchFilter().setKeywordGroupType(-1);
					filterManager.getSearchFilter().setServerKeyword("");
					filterManager.getSearchFilter().setRoomTypeMore("");
					// 这句可以让选择城市后，清理“结果排序”和“筛选”条件
					filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
					filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());

					filterManager.getSearchFilter().setSpecialAmbience("");
					filterManager.getSearchFilter().setTripGoal("");
					filterManager.getSearchFilter().setBedSearch("");
					filterManager.getSearchFilter().setFaSearch("");
					filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
					filterManager.getSearchFilter().setS("");
					filterManager.getSearchFilter().setSuggest(false);
					// Keyword is the first nearby POI's name when a POI list exists, otherwise the
					// address string.
					if (location.getPoiList() != null) {
						filterManager.getSearchFilter().setKeyword(location.getPoiList().get(0).getName());
					} else {
						filterManager.getSearchFilter().setKeyword(location.getAddrStr());
					}
					HomeSearchFragment.currentSearchTypeFrom = -1;

					filterManager.setMyLocation(true);
					// 切换城市
					String city = location.getCity();
					// 去掉“市”字
					city = city.replace("市", "");
					// replace removes every occurrence of that character, not only a trailing one;
					// the store is then searched by the stripped name.
					City locatedCity = filterManager.getStore().getCityByName(city);
					// Fallback scans the cached valid-city list for an exact name match. The first
					// match becomes the last city, with name and pinyin but no id. With no match,
					// the previous last city stays, and the location row below reports it.
					if (locatedCity == null) {//没有找到 city  对应的 pinyin
						// 从缓存的有效城市中按城市名查找
						String fileName = MayiApplication.getInstance().getFilesDir().getPath() + File.separator
								+ HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
						String decompTempText = (String) StreamUtil.deserializeObject(fileName);
						SValidCity validCity = SValidCityUtil.parseValidCityData(decompTempText);
						if (validCity != null) {
							ArrayList<RecommendItem> listValidRecommendCity = validCity.getListValidRecommendCity();
							for (int i = 0; i < listValidRecommendCity.size(); i++) {
								RecommendItem ri = listValidRecommendCity.get(i);
								String cityName = ri.getCityName();
								String pinyin = ri.getCityPinyin();
								ri.getCityId();

								if (cityName.equals(city)) {
									City c = new City();
									c.setCityName(ri.getCityName());
									c.setPinyin(pinyin);
									MayiApplication.getInstance().getFilterManager().setLastCity(c);
									MayiApplication.getInstance().getFilterManager().updateFilterWithCity(c);
									break;
								}
							}
						}

					} else {
						// The previous last city is saved through setLastCityLocation before the
						// located city replaces it.
						City city2 = filterManager.getLastCity();
						if (city2 != null) {
							filterManager.setLastCityLocation(city2);
						}
						filterManager.getSearchFilter().setCityPinyin(locatedCity.getPinyin());
						filterManager.setLastCity(locatedCity);
						filterManager.updateFilterWithCity(locatedCity);
					}
					// Stops after the first fix so the request does not keep running.
					bmapLocationManager.stopLocationReq();

					if (listAdapter != null) {
						// The location row gets the last city as it now stands, the stripped city
						// name, the fix coordinates and the same keyword choice as above.
						HomeLocationInfo homeLocationInfo = new HomeLocationInfo();

						if (filterManager != null && filterManager.getLastCity() != null) {
							homeLocationInfo.setCityId(filterManager.getLastCity().getCityId());
							homeLocationInfo.setCityPinyin(filterManager.getLastCity().getPinyin());
						}
						homeLocationInfo.setCityName(city);
						homeLocationInfo.setLatitude(location.getLatitude());
						homeLocationInfo.setLongitude(location.getLongitude());
						if (location.getPoiList() != null) {
							homeLocationInfo.setKeyword(location.getPoiList().get(0).getName());
						} else {
							homeLocationInfo.setKeyword(location.getAddrStr());
						}
						// Any country other than "中国", including a null country, marks the
						// location as overseas.
						if (!"中国".equals(location.getCountry())) {
							homeLocationInfo.setOverseas(true);
						} else {
							homeLocationInfo.setOverseas(false);
						}
						listAdapter.setHomeLocationInfo(homeLocationInfo);
						listAdapter.notifyDataSetChanged();

					}
				} else {

					FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
					// Fills in a city only when none has been chosen yet; an existing last city is
					// left alone.
					if (filterManager.getLastCity() == null) {
						final String city = location.getCity().replace("市", "");
						City locatedCity = filterManager.getStore().getCityByName(city);
						if (locatedCity != null) { // 有城市
							filterManager.setLastCity(locatedCity);
							filterManager.updateFilterWithCity(locatedCity);
						}
					}
					bmapLocationManager.stopLocationReq();
				}

			}

			@Override
			public void onLocationFaield() {
				// Failure path: marks the row as failed and shows the not-enabled text. A long
				// toast then asks the user to allow location access, and the request is stopped.
				if (listAdapter != null) {
					listAdapter.locationState(false);
					listAdapter.setLocationText("定位未开启");

				}

				ToastUtils.showLongToast(MayiApplication.getInstance().getApplicationContext(),
						"请先在您的手机设置中，允许蚂蚁短租读取您的位置。");

				bmapLocationManager.stopLocationReq();
			}
		});
		bmapLocationManager.startLocationReq();
	}

	private void setupEvent() {

	}

	private void executeNearbySearch() {
		// Logs the analytics event, then checks the network; without a connection it shows a tip
		// and stops. A null activity skips the check and still starts the request.
		MobclickAgent.onEvent(getActivity(), "middle_nearby_housing_click");
		Activity activity = getActivity();
		if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtils.showToast(activity, R.string.tip_network_unavailable);
			return;
		}
		initBmapLocation(true);
	}

	@Override
	public void onClick(View v) {
		// Enter and exit are paired around the switch, so anything added here should not return
		// before the exit call.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.layout_nearby: {
			executeNearbySearch();
			break;
		}

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same page name is used in onPause, so the analytics start and end calls match.
		MobclickAgent.onPageStart("HomeSearchFragment");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeSearchFragment");
		MobclickAgent.onPause(getActivity());
		// Stops any running location request when the screen leaves the foreground; onDestroy
		// repeats the stop.
		destoryBmapLocation();
	}

	@Override
	public void onDestroy() {
		destoryBmapLocation();
		super.onDestroy();

	}

	private void destoryBmapLocation() {
		BMapLocationManager lm = MayiApplication.getInstance().getBmapLocationManager();
		// Skips the stop when the application returns no location manager.
		if (lm != null) {
			lm.stopLocationReq();
		}
	}

	/**
	 * Resets the filter to the same defaults as the selection handlers: distance ends at a 5000
	 * range, coordinates at -1 and 0, ids at -1 or 0, text fields empty, sort and price at their
	 * defaults.
	 */
	private void resetKeyWord() {
		// 重置筛选项，距离取默认值5公里
		final FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
		filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
		filterManager.getSearchFilter().setLatitude(-1);
		filterManager.getSearchFilter().setDistrictPinYin("");
		filterManager.getSearchFilter().setLongitude(0);
		filterManager.getSearchFilter().setKeyword("");
		filterManager.getSearchFilter().setDistrictId(-1);
		filterManager.getSearchFilter().setStreetId(-1);
		filterManager.getSearchFilter().setStationId(0);
		filterManager.getSearchFilter().setKeywordLatitude(0);
		filterManager.getSearchFilter().setKeywordLongitude(0);
		filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
		filterManager.getSearchFilter().setHotmarkId(-1);
		filterManager.getSearchFilter().setGuestNum(0);
		filterManager.getSearchFilter().setBedNum(0);
		filterManager.getSearchFilter().setChosenType("0");
		filterManager.getSearchFilter().setOtherType("0");
		filterManager.getSearchFilter().setUserKeyword("");
		filterManager.getSearchFilter().setKeywordGroupType(-1);
		filterManager.getSearchFilter().setServerKeyword("");
		filterManager.getSearchFilter().setRoomTypeMore("");
		// 这句可以让选择城市后，清理“结果排序”和“筛选”条件
		filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
		filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
		filterManager.getSearchFilter().setSpecialAmbience("");
		filterManager.getSearchFilter().setTripGoal("");
		filterManager.getSearchFilter().setBedSearch("");
		filterManager.getSearchFilter().setFaSearch("");
		filterManager.getSearchFilter().setS("");
		filterManager.getSearchFilter().setSuggest(false);
		filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
	}

	public void onCityGridItemClick(int position) {
	}

	public void onCityListItemClick(int position) {
	}

	/**
	 * Selects a city without closing the screen. It looks the city up by name rather than pinyin
	 * and falls back to a minimal City. It then resets the filter and applies the city.
	 */
	private void onCityClick(SValidCityItem cityItem) {
		String cityName = cityItem.getCityName();
		if (!TextUtils.isEmpty(cityName)) {

		}
		final FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
		City lastCity = filterManager.getStore().getCityByName(cityName);
		if (lastCity == null) {
			lastCity = new City();
			lastCity.setCityId(cityItem.getCityId());
			lastCity.setCityName(cityName);
			lastCity.setPinyin(cityItem.getCityPinyin());
		}
		filterManager.setLastCity(lastCity);
		resetKeyWord();
		filterManager.onCityChanged();
		filterManager.setMyLocation(false);
		MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
		filterManager.updateFilterWithCity(lastCity);
	}

	/**
	 * Listener for the adapter's location row.
	 */
	class LocationClickListener implements OnLocationClickListener {

		@Override
		public void onLocationItemClick() {
			// A plain tap on the row starts a nearby search.
			executeNearbySearch();
		}

		@Override
		public void onLocationItemClick(boolean isCity, HomeLocationInfo homeLocationInfo) {
			if (homeLocationInfo != null) {
				final FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
				filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
				filterManager.getSearchFilter().setKeyword("");
				filterManager.getSearchFilter().setDistrictId(-1);
				filterManager.getSearchFilter().setDistrictPinYin("");
				filterManager.getSearchFilter().setStreetId(-1);
				filterManager.getSearchFilter().setLatitude(-1);
				filterManager.getSearchFilter().setLongitude(0);
				filterManager.getSearchFilter().setStationId(0);
				filterManager.getSearchFilter().setKeywordLatitude(0);
				filterManager.getSearchFilter().setKeywordLongitude(0);
				filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
				filterManager.getSearchFilter().setHotmarkId(-1);
				filterManager.getSearchFilter().setGuestNum(0);
				filterManager.getSearchFilter().setBedNum(0);
				filterManager.getSearchFilter().setChosenType("0");
				filterManager.getSearchFilter().setOtherType("0");
				filterManager.getSearchFilter().setUserKeyword("");
				filterManager.getSearchFilter().setKeywordGroupType(-1);
				filterManager.getSearchFilter().setServerKeyword("");
				filterManager.getSearchFilter().setRoomTypeMore("");
				// 这句可以让选择城市后，清理“结果排序”和“筛选”条件
				filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
				filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
				filterManager.getSearchFilter().setSpecialType("");
				filterManager.getSearchFilter().setSpecialAmbience("");
				filterManager.getSearchFilter().setTripGoal("");
				filterManager.getSearchFilter().setBedSearch("");
				filterManager.getSearchFilter().setFaSearch("");
				filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
				filterManager.getSearchFilter().setS("");
				filterManager.getSearchFilter().setSuggest(false);
				MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
				RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
				searchFilter.setCityPinyin(homeLocationInfo.getCityPinyin());
				if (!isCity) {
					searchFilter.setLatitude(homeLocationInfo.getLatitude());
					searchFilter.setLongitude(homeLocationInfo.getLongitude());
					searchFilter.setKeyword(homeLocationInfo.getKeyword());
				}

				City lastCity = filterManager.getStore().getCityByPinyin(homeLocationInfo.getCityPinyin());
				if (lastCity == null) {
					lastCity = new City();
					lastCity.setCityId(homeLocationInfo.getCityId());
					lastCity.setCityName(homeLocationInfo.getCityName());
					lastCity.setPinyin(homeLocationInfo.getCityPinyin());
				}
				filterManager.setLastCity(lastCity);

				filterManager.updateFilterWithCity(lastCity);
				Intent intent = new Intent();
				intent.putExtra("cityPinyin", homeLocationInfo.getCityPinyin());
				intent.putExtra("cityId", "" + homeLocationInfo.getCityId());
				intent.putExtra("cityName", homeLocationInfo.getCityName());
				if (!isCity) {
					intent.putExtra("landMark", homeLocationInfo.getKeyword());
				}
				intent.putExtra("isOverseas", homeLocationInfo.isOverseas());
				// The info object itself goes back as a Serializable extra, the same form
				// onActivityCreated reads from its arguments.
				intent.putExtra("homeLocationInfo", homeLocationInfo);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}

		}

	}

	class HotCityGridItemClickListener implements OnCityGridItemClickListener {

		@Override
		public void onCityGridItemClick(int position) {
			// The hot grid lists only recommendations with a non-empty hot icon, so position
			// indexes that filtered sublist: with icons on listRecommend indices 1 and 3, position
			// 1 selects index 3.
			if (listRecommend != null) {
				ArrayList<RecommendItem> hotRecommendList = new ArrayList<RecommendItem>();
				for (RecommendItem ri : listRecommend) {
					String s = ri.getHotRecIcon();
					if (!TextUtils.isEmpty(s)) {
						hotRecommendList.add(ri);
					}
				}
				Intent intent = new Intent();
				intent.putExtra("position", position);
				RecommendItem recommendItem = hotRecommendList.get(position);
				recommendClick(recommendItem);

			}
		}

	}

	class CityGridItemClickListener implements OnCityGridItemClickListener {

		@Override
		public void onCityGridItemClick(int position) {
			// This grid indexes listRecommend directly.
			if (listRecommend != null) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				RecommendItem recommendItem = listRecommend.get(position);
				recommendClick(recommendItem);

			}

		}

	}

	class OverseasGridItemClickListener implements OnCityGridItemClickListener {

		@Override
		public void onCityGridItemClick(int position) {
			// Indexes the overseas list directly.
			if (listOverseasCity != null) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				RecommendItem recommendItem = listOverseasCity.get(position);
				recommendClick(recommendItem);
			}
		}

	}

	/**
	 * Routes row taps to cityClick for SValidCityItem rows and cityClick2 for RecommendItem rows.
	 */
	class CityItemClickListener implements OnCityItemClickListener {

		@Override
		public void onCityItemClick(SValidCityItem cityItem) {
			Intent intent = new Intent();
			intent.putExtra("cityItem", cityItem);
			cityClick(cityItem);
		}

		@Override
		public void onRecommendCityItemClick(RecommendItem cityItem) {
			Intent intent = new Intent();
			intent.putExtra("cityItem", cityItem);
			cityClick2(cityItem);

		}

	}

	class HistoryItemClickListener implements OnRecentlyHistoryItemClickListener {

		@Override
		public void onRecentlyHistoryItemClick(int position, RoomSearchFilter searchFilter) {
			// Starts a new filter holding only the history entry's city pinyin plus the current
			// check-in and check-out dates; the entry's other fields are not carried over.
			RoomSearchFilter roomSearchFilter = new RoomSearchFilter();
			roomSearchFilter.setCityPinyin(searchFilter.getCityPinyin());
			roomSearchFilter.setCheckinDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckinDate());
			roomSearchFilter.setCheckoutDate(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCheckoutDate());
			MayiApplication.getInstance().getFilterManager().setSearchFilter(roomSearchFilter);
			City lastCity = MayiApplication.getInstance().getFilterManager().getStore()
					.getCityByPinyin(searchFilter.getCityPinyin());
			// Both branches set and apply the last city; this one first builds a minimal City from
			// the history entry.
			if (lastCity == null) {
				lastCity = new City();
				lastCity.setCityId(searchFilter.getCityId());
				lastCity.setCityName(searchFilter.getCityName());
				lastCity.setPinyin(searchFilter.getCityPinyin());
				MayiApplication.getInstance().getFilterManager().setLastCity(lastCity);
				MayiApplication.getInstance().getFilterManager().updateFilterWithCity(lastCity);
			} else {
				MayiApplication.getInstance().getFilterManager().setLastCity(lastCity);
				MayiApplication.getInstance().getFilterManager().updateFilterWithCity(lastCity);
			}
			Intent intent = new Intent();
			intent.putExtra("cityPinyin", searchFilter.getCityPinyin());
			// cityId and cityName come from the last city just set, so they match the store's
			// entry when one exists.
			intent.putExtra("cityId", "" + MayiApplication.getInstance().getFilterManager().getLastCity().getCityId());
			intent.putExtra("cityName", MayiApplication.getInstance().getFilterManager().getLastCity().getCityName());
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();

		}

		@Override
		public void onDeleteHistoryRecordClick() {

		}
	}
}
