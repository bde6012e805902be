/*
 * Lets the user start a room search from a list of recommended entries and cities, or from the
 * device's current position. onCreateView inflates the layout, binds an SCityNewListAdapter1 over
 * the two lists given to the constructor, and wires the nearby button. A recommendation or city
 * click resets the application-wide search filter held by FilterManager and writes the chosen city
 * or area into it. It then records the last city, starts SearchRoomListActivity and finishes the
 * host activity. The nearby button asks AmapLocationManager for a fix, and its callback fills the
 * same filter with coordinates and a resolved city before launching the list; any running location
 * request is stopped on pause and on destroy.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.amap.api.location.AMapLocation;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.amap.AmapLocationManager;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.modules.city.activity.OnCityGridItemClickListener;
import com.raltalia.android.shortrent.modules.city.activity.OnCityItemClickListener;
import com.raltalia.android.shortrent.modules.city.adapter.SCityNewListAdapter1;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.SListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/***
 * 搜索页面---搜索附近发框
 */
public class HomeSearchFragment1 extends BaseFragment implements
		View.OnClickListener {
	private SListView listView;

	/**
	 * Nearby-search button; it is the only view that onClick handles.
	 */
	private LinearLayout layout_nearby;

	/**
	 * The icon and pb_location swap visibility: the bar shows while a location request runs, and
	 * the icon comes back when a result or failure arrives.
	 */
	private ImageView iv_location;

	/**
	 * Built once per fragment instance in initViews and reused if the view is created again.
	 */
	private SCityNewListAdapter1 listAdapter;
	private ProgressBar pb_location;
	
	private ViewGroup containerView;
	
	/**
	 * Recommendations, indexed by the position the adapter reports on a grid click.
	 */
	private ArrayList<RecommendItem> listRecommend;

	/**
	 * City lists grouped as a list of lists, passed straight to the adapter.
	 */
	private ArrayList<ArrayList<SValidCityItem>> simpleCity;

	private ArrayList<SValidCityItem> hotCitys;
	

	/**
	 * The framework uses this no-argument form when it recreates the fragment, so a recreated
	 * instance starts with two empty lists and shows no entries.
	 */
	public HomeSearchFragment1() {
		this(new ArrayList<RecommendItem>(), new ArrayList<ArrayList<SValidCityItem>>());
	}

	/**
	 * The lists are stored by reference, so changes the caller makes before initViews runs reach
	 * the adapter.
	 */
	public HomeSearchFragment1(ArrayList<RecommendItem> listRecommend,ArrayList<ArrayList<SValidCityItem>> simpleCity){
		this.listRecommend = listRecommend;
		this.simpleCity=simpleCity;
		Log.i("1112", "HomeSearchFragment1");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// No parent is passed, so the root takes no layout params from container; the framework
		// attaches the returned view itself.
		containerView = (ViewGroup) inflater.inflate(R.layout.search_page,
				null, false);
		// initViews must run before setupEvent, because setupEvent sets a listener on
		// layout_nearby, which initViews looks up; the reverse order would hit a null field.
		initViews();
		setupEvent();
		return containerView;
	}
	
	
	@Override
	public ViewGroup getContainer() {
		// The root view of this fragment, or null before onCreateView has run.
		return containerView;
	}

	private void initViews() {
		layout_nearby = (LinearLayout) containerView
				.findViewById(R.id.navigation_bar_left_layout);
		iv_location = (ImageView) containerView
				.findViewById(R.id.tv_squre);
		pb_location = (ProgressBar)containerView.findViewById(R.id.viewpager);
		// Stays hidden until initAmapLocation starts a request.
		pb_location.setVisibility(View.GONE);

		listView = (SListView) containerView.findViewById(R.id.primary_menu);
		listView.setFocusable(false);

		// The guard keeps the adapter across view recreation; it is built with the application
		// context rather than the activity.
		if (listAdapter == null) {
			OnCityGridItemClickListener listener  = new CityGridItemClickListener();
			OnCityItemClickListener cityItemClickListener = new CityItemClickListener();
			listAdapter = new SCityNewListAdapter1(getActivity()
				.getApplicationContext(), listRecommend,
				simpleCity ,listener ,cityItemClickListener);
		}
		listView.setAdapter(listAdapter);

	}

	/** 点击listview中的推荐条目 **/
	class CityGridItemClickListener implements OnCityGridItemClickListener{
		@Override
		public void onCityGridItemClick(int position) {
			// Only the list reference is checked; a position beyond its size makes get throw
			// IndexOutOfBoundsException.
			if (listRecommend != null) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				RecommendItem recommendItem = listRecommend.get(position);
				recommendClick(recommendItem);
			}
		}
	}
	
	/** 当某个城市选中时 **/
	class CityItemClickListener implements OnCityItemClickListener{
		@Override
		public void onCityItemClick(SValidCityItem cityItem) {
			Intent intent = new Intent();
			intent.putExtra("cityItem", cityItem);
			cityClick(cityItem);
		}
		@Override
		public void onRecommendCityItemClick(RecommendItem cityItem) {}
	}
	
	/**
	 * Runs for a recommendation tap. The shared filter is reset first, then the switch writes only
	 * the fields the entry's type carries, so values left from an earlier search do not leak in. A
	 * null entry does nothing.
	 */
	private void recommendClick(RecommendItem recommendItem) {
		if (recommendItem != null) {
			int type = recommendItem.getType();
			FilterManager filterManager = MayiApplication.getInstance()
					.getFilterManager();
			// The later setDistance call replaces this default, so the filter leaves this method
			// with a 5000 range.
			filterManager.getSearchFilter().setDistance(
					RoomDistanceRange.getDefaultDistanceRange());
			filterManager.getSearchFilter().setKeyword("");
			filterManager.getSearchFilter().setDistrictId(-1);
			filterManager.getSearchFilter().setStreetId(-1);
			filterManager.getSearchFilter().setLatitude(-1);
			filterManager.getSearchFilter().setLongitude(0);

			filterManager.getSearchFilter().setStationId(0);

			filterManager.getSearchFilter().setKeywordLatitude(0);
			filterManager.getSearchFilter().setKeywordLongitude(0);
			filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
			filterManager.getSearchFilter().setHotmarkId(-1);
			filterManager.getSearchFilter().setGuestNum(0);
			filterManager.getSearchFilter().setRoomTypeMore("");
			filterManager.getSearchFilter().setSortType(
					RoomSearchSortType.RoomSearchSortTypeDefault);
			filterManager.getSearchFilter().setRoomTypeInfo(
					new RoomTypeInfo());
			filterManager.getSearchFilter().setBedSearch("");
			filterManager.getSearchFilter().setFaSearch("");
			filterManager.getSearchFilter().setPriceRange(
					RoomPriceRange.getDefaultPriceRange());
			filterManager.getSearchFilter().setS("");
			filterManager.getSearchFilter().setSuggest(false);
			// Drops any location info stored by an earlier nearby lookup.
			MayiApplication.getInstance().getAmapLocationManager()
					.setLocationInfo(null);

			RoomSearchFilter searchFilter = MayiApplication.getInstance()
					.getFilterManager().getSearchFilter();

			// Type 1 sets the city only; 2 adds the entry's coordinates; 3 adds the district; 4
			// adds the district and street; 5 opens the entry's web page and returns without a
			// search. Any other value leaves the filter as reset and still launches the search.
			switch (type) {
			case 1:
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				break;
			case 2:
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				// Double.parseDouble gives 39.9 for "39.9", but throws NumberFormatException for
				// text such as "abc" and NullPointerException for null, which ends the click
				// before the search starts.
				searchFilter.setLatitude(Double.parseDouble(recommendItem
						.getLatitude()));
				searchFilter.setLongitude(Double.parseDouble(recommendItem
						.getLongitude()));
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
				// With an empty URL nothing opens, but the filter has already been reset either
				// way.
				if (!TextUtils.isEmpty(recommendItem.getWapUrl())) {
					IntentUtils.showWebViewActivity(getActivity(),
							recommendItem.getName(), recommendItem.getWapUrl(),
							false);
				}
				return;
			}

			if (type != 5) {
				// Prefers the stored City for this pinyin; otherwise it builds one from the
				// entry's id, name and pinyin, so setLastCity always gets a non-null city.
				City lastCity = filterManager.getStore().getCityByPinyin(
						recommendItem.getCityPinyin());
				if (lastCity == null) {
					lastCity = new City();
					lastCity.setCityId(recommendItem.getCityId());
					lastCity.setCityName(recommendItem.getCityName());
					lastCity.setPinyin(recommendItem.getCityPinyin());
				}
				filterManager.setLastCity(lastCity);
			}

			Intent intent = new Intent(getActivity(),
					SearchRoomListActivity.class);
			intent.putExtra("cityPinyin",
					recommendItem.getCityPinyin());
			// Concatenation turns the numeric id into a string extra; for example, 12 becomes
			// "12".
			intent.putExtra("cityId", ""
					+ recommendItem.getCityId());
			getActivity().startActivity(intent);
			// Finishing the host means that going back from the search list does not return here.
			getActivity().finish();
		}
	}

	
	/**
	 * Unlike recommendClick, the last city is set before the reset, and afterwards the
	 * FilterManager is told of the change and updated with that city. The search list is launched
	 * with from set to home.
	 */
	public void cityClick(SValidCityItem cityItem) {
		FilterManager filterManager = MayiApplication.getInstance()
				.getFilterManager();

		City lastCity = filterManager.getStore().getCityByPinyin(
				cityItem.getCityPinyin());
		if (lastCity == null) {
			lastCity = new City();
			lastCity.setCityId(cityItem.getCityId());
			lastCity.setCityName(cityItem.getCityName());
			lastCity.setPinyin(cityItem.getCityPinyin());
		}
		filterManager.setLastCity (lastCity);

		filterManager.getSearchFilter().setDistance(
				RoomDistanceRange.getDefaultDistanceRange());
		filterManager.getSearchFilter().setKeyword("");
		filterManager.getSearchFilter().setDistrictId(-1);
		filterManager.getSearchFilter().setStreetId(-1);
		filterManager.getSearchFilter().setLatitude(-1);
		filterManager.getSearchFilter().setLongitude(0);

		filterManager.getSearchFilter().setStationId(0);

		filterManager.getSearchFilter().setKeywordLatitude(0);
		filterManager.getSearchFilter().setKeywordLongitude(0);
		filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
		filterManager.getSearchFilter().setHotmarkId(-1);
		filterManager.getSearchFilter().setGuestNum(0);
		filterManager.getSearchFilter().setRoomTypeMore("");
		filterManager.getSearchFilter().setSortType(
				RoomSearchSortType.RoomSearchSortTypeDefault);
		filterManager.getSearchFilter().setRoomTypeInfo(
				new RoomTypeInfo());

		filterManager.getSearchFilter().setBedSearch("");
		filterManager.getSearchFilter().setFaSearch("");
		filterManager.getSearchFilter().setPriceRange(
				RoomPriceRange.getDefaultPriceRange());
		filterManager.getSearchFilter().setS("");
		filterManager.getSearchFilter().setSuggest(false);
		MayiApplication.getInstance().getAmapLocationManager()
				.setLocationInfo(null);
		
		filterManager.onCityChanged();
		filterManager.getSearchFilter().setKeywordSearchTemp();
		filterManager.setMyLocation (false);
		filterManager.getSearchFilter().setRoomTypeMore("");
		filterManager.setMyLocation (false);
		filterManager.updateFilterWithCity (lastCity);

		Intent intent = new Intent(getActivity(), SearchRoomListActivity.class);
		intent.putExtra("from", "home");
		intent.putExtra("cityId", "" +  cityItem.getCityId());
		intent.putExtra("cityPinyin", cityItem
				.getCityPinyin());
		intent.putExtra("cityId", "" + cityItem.getCityId());
		getActivity().startActivity(intent);
		getActivity().finish();
	}

	/**
	 * 启动定位，获得结果通知页面
	 */
	private void initAmapLocation(final boolean currentLocation) {
		// currentLocation true means a nearby search is launched from the fix; false only fills in
		// a last city when none is set. The icon is hidden and the spinner shown until a callback
		// arrives.
		iv_location.setVisibility(View.GONE);
		pb_location.setVisibility(View.VISIBLE);
		final AmapLocationManager amapLocationManager = MayiApplication
				.getInstance().getAmapLocationManager();
		// Stops a request that may still be running before this fragment's listener is set and a
		// new request starts at the end of the method.
		amapLocationManager.stopLocationReq();
		amapLocationManager
				.setListener(new AmapLocationManager.LocationChangedListener() {

					@Override
					public void onLocationSuccess(AMapLocation location) {
						// Both callbacks restore the icon first, so the button is usable again
						// whatever the outcome.
						iv_location.setVisibility(View.VISIBLE);
						pb_location.setVisibility(View.GONE);

						// A null fix is reported to the user the same way as a failure.
						if (location == null) {
							ToastUtils.showShortToast(HomeSearchFragment1.this
									.getActivity(), "定位失败");
							return;
						}

						if (currentLocation) {
							// 导航定位
							FilterManager filterManager = MayiApplication
									.getInstance().getFilterManager();
							filterManager.getSearchFilter().setDistance(
									RoomDistanceRange.getDefaultDistanceRange());
							filterManager.getSearchFilter().setKeyword("");
							filterManager.getSearchFilter().setDistrictId(-1);
							filterManager.getSearchFilter().setStreetId(-1);
							// Unlike the other resets, latitude and longitude come from the fix,
							// the range is widened to 50000 below, and the POI name later replaces
							// the cleared keyword.
							filterManager.getSearchFilter().setLatitude(
									location.getLatitude());
							filterManager.getSearchFilter().setLongitude(
									location.getLongitude());
							filterManager.getSearchFilter().setStationId(0);

							filterManager.getSearchFilter()
									.setKeywordLatitude(0);
							filterManager.getSearchFilter().setKeywordLongitude(
									0);
							filterManager.getSearchFilter().setDistance(
									new RoomDistanceRange(50000));
							filterManager.getSearchFilter().setHotmarkId(-1);
							filterManager.getSearchFilter().setGuestNum(0);
							filterManager.getSearchFilter().setRoomTypeMore("");
							filterManager.getSearchFilter().setSortType(
									RoomSearchSortType.RoomSearchSortTypeDefault);
							filterManager.getSearchFilter().setRoomTypeInfo(
									new RoomTypeInfo());

							filterManager.getSearchFilter().setBedSearch("");
							filterManager.getSearchFilter().setFaSearch("");
							filterManager.getSearchFilter().setPriceRange(
									RoomPriceRange.getDefaultPriceRange());
							filterManager.getSearchFilter().setS("");
							filterManager.getSearchFilter().setSuggest(false);

							filterManager.getSearchFilter().setKeyword(
									location.getPoiName());

							HomeSearchFragment.currentSearchTypeFrom = -1;

							filterManager.setMyLocation (true);

							String cityName = location.getCity();
							// The city is matched by the name the fix reports. A name found in the
							// store selects that City directly; otherwise the cached valid-city
							// list is scanned.
							City loactionCity = filterManager.getStore()
									.getCityByName(cityName);
							if (loactionCity == null) {

								// 读取城市列表
								String objVaildCity = (String) StreamUtil
										.deserializeObject(MayiApplication
												.getInstance()
												.getFilesDir()
												.getPath()
												+ File.separator
												+ HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY);

								// Parses the city list that HomeFragment serialized to app
								// storage. A null parse result gives an empty list, so nothing
								// matches and the last city stays as it was.
								SValidCity listValidCity = SValidCityUtil
										.parseValidCityData(objVaildCity);

								ArrayList<SValidCityItem> simpleCity = listValidCity == null
										? new ArrayList<SValidCityItem>() : listValidCity.getListValidCity();
								for (int i = 0; i < simpleCity.size(); i++) {

									SValidCityItem city = simpleCity.get(i);
									String cname = city.getCityPinyin();

									// The first exact name match wins. The City built here carries
									// only the name and pinyin, not the id.
									if (cityName != null && cityName.equals(city.getCityName())) {
										String city_name = cname;
										City city_info = new City();
										city_info.setCityName(city
												.getCityName());
										city_info.setPinyin(city_name);

										MayiApplication
												.getInstance()
												.getFilterManager()
												.setLastCity(city_info);
										MayiApplication
												.getInstance()
												.getFilterManager()
												.updateFilterWithCity(
														city_info);
										break;
									}
								}

							} else {
								// The previous last city is kept as the last location city before
								// the located one replaces it.
								City lastLocationCity = filterManager
										.getLastCity();
								if (lastLocationCity != null) {
									filterManager
											.setLastCityLocation(lastLocationCity);
								}

								filterManager.getSearchFilter()
										.setCityPinyin(loactionCity.getPinyin());

								filterManager.setLastCity(loactionCity);
								filterManager.updateFilterWithCity(loactionCity);

							}

							Intent intent = new Intent(
									HomeSearchFragment1.this.getActivity(),
									SearchRoomListActivity.class);
							// The city set by one of the branches above, or chosen earlier; none
							// when neither found one.
							City lastCity = filterManager.getLastCity();
							if (lastCity != null) {
							intent.putExtra("cityPinyin", lastCity.getPinyin());
							intent.putExtra("cityId", ""
									+ lastCity.getCityId());
							}
							intent.putExtra("fromWhere", "loc");
							HomeSearchFragment1.this.getActivity().startActivity(
									intent);
							HomeSearchFragment1.this.getActivity().finish();

						} else {
							// Only fills in a last city when none has been chosen yet; nothing is
							// launched on this path.
							FilterManager filterManager = MayiApplication
									.getInstance().getFilterManager();
							if (filterManager.getLastCity() == null) {
								String cityName = location.getCity();
								City loactionCity = filterManager.getStore()
										.getCityByName(cityName);
								if (loactionCity != null) {
									filterManager.setLastCity(loactionCity);
									filterManager
											.updateFilterWithCity(loactionCity);

								}
							}

						}
					}

					/**
					 * 定位失败，恢复定位按钮并提示
					 **/
					@Override
					public void onLocationFaield() {

						iv_location.setVisibility(View.VISIBLE);
						pb_location.setVisibility(View.GONE);
						ToastUtils.showShortToast(
								HomeSearchFragment1.this.getActivity(), "定位失败");
					}
				});

		// The request starts only after the listener above is in place.
		amapLocationManager.startLocationReq();
	}

	private void setupEvent() {
		layout_nearby.setOnClickListener(this);
	}

	/**
	 * 执行附近搜索
	 */
	public void executeNearbySearch() {
		// The analytics event is sent before the network check, so taps are counted even when
		// offline.
		MobclickAgent.onEvent(getActivity(), "middle_nearby_housing_click");
		Activity activity = getActivity();
		// With a null activity the network check is skipped and location still starts. When
		// offline with an activity, a toast shows and no request is made.
		if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
			// 网络不可用
			ToastUtils.showToast(activity, R.string.tickHeight);
			return;
		}

		initAmapLocation(true);
	}

	@Override
	public void onClick(View v) {
		// Only the nearby layout is handled; other ids fall through.
		switch (v.getId()) {
		case R.id.navigation_bar_left_layout:
			executeNearbySearch();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking uses the name HomeSearchFragment, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("HomeSearchFragment");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeSearchFragment");
		MobclickAgent.onPause(getActivity());

		// Stops any request still running when the fragment leaves the foreground; onDestroy does
		// the same.
		destoryAmapLocationProxy();
	}

	@Override
	public void onDestroy() {
		destoryAmapLocationProxy();
		super.onDestroy();
	}

	private void destoryAmapLocationProxy() {
		AmapLocationManager amapLocationProxy = MayiApplication.getInstance()
				.getAmapLocationManager();
		// Checks the application's location manager for null before stopping it.
		if (null != amapLocationProxy) {
			amapLocationProxy.stopLocationReq();
		}
	}

	/**
	 * 重置当前的搜索条件，全部恢复成默认的搜索条件
	 */
	private void resetKeyWord() {
		// Applies the same field reset as the click handlers, but it does not clear stored
		// location info; onCityClick does that separately.
		FilterManager filterManager = MayiApplication.getInstance()
				.getFilterManager();
		filterManager.getSearchFilter().setDistance(
				RoomDistanceRange.getDefaultDistanceRange());
		filterManager.getSearchFilter().setLatitude(-1);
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
		filterManager.getSearchFilter().setRoomTypeMore("");
		filterManager.getSearchFilter().setSortType(
				RoomSearchSortType.RoomSearchSortTypeDefault);
		filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
		filterManager.getSearchFilter().setBedSearch("");
		filterManager.getSearchFilter().setFaSearch("");
		filterManager.getSearchFilter().setS("");
		filterManager.getSearchFilter().setSuggest(false);
		filterManager.getSearchFilter().setPriceRange(
				RoomPriceRange.getDefaultPriceRange());
	}

	public void onCityGridItemClick(int position) {}
	
	public void onCityListItemClick(int position) {
	}

	private void onCityClick(SValidCityItem cityItem) {
		String cityName = cityItem.getCityName();

		if (!TextUtils.isEmpty(cityName)) {
		}

		FilterManager filterManager = MayiApplication.getInstance()
				.getFilterManager();
		// Looks the city up by name, where cityClick uses pinyin; if none is found, a City is
		// built from the item's id, name and pinyin.
		City lastCity = filterManager.getStore().getCityByName(cityName);
		if (lastCity == null) {
			lastCity = new City();
			lastCity.setCityId(cityItem.getCityId());
			lastCity.setCityName(cityName);
			lastCity.setPinyin(cityItem.getCityPinyin());
		}
		filterManager.setLastCity (lastCity);

		// The reset runs after setLastCity and before onCityChanged. Stored location info is then
		// cleared and the filter updated with the city, but no activity is started.
		resetKeyWord();
		filterManager.onCityChanged();
		filterManager.setMyLocation (false);

		MayiApplication.getInstance().getAmapLocationManager()
				.setLocationInfo(null);
		filterManager.updateFilterWithCity (lastCity);

	}

}
