/*
 * Lets the user pick a search location for the room list. It resolves the incoming city pinyin to
 * an id and name from a serialized valid-city list, then builds a search navigation bar. The
 * screen switches between a location-selection fragment and a keyword-search fragment as the bar's
 * text box gains or loses focus. Every outcome writes into the app-wide search filter held by
 * MayiApplication's FilterManager. Clearing either resets that filter and returns RESULT_OK, or,
 * when opened with is_location "loc", requests a fresh device location and rebuilds the filter
 * around it. onCreate must resolve cityId and cityName before the bar and the first fragment read
 * them.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidCity;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.home.activity.HomeFragment;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchFragment;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchFragment2;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.ui.HomeSearchWordNavigationView;
import com.raltalia.android.shortrent.pages.rooms.search.activity.SearchRoomListActivity;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.SValidCityUtil;
import com.raltalia.android.shortrent.views.CommonLayerLeftTopDelActivity;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectLocationActivity extends CommonLayerLeftTopDelActivity
		implements View.OnClickListener {
	private final static String TAG = "SelectLocationActivity";
	/**
	 * Read from the "category" extra, -1 when the extra is absent; only passed on to
	 * SelectLocationFragment.
	 */
	private int category;
	/**
	 * Vertical wrapper around the navigation bar; it is installed as the bar view and is also the
	 * view used to hide the keyboard on back.
	 */
	private LinearLayout layoutRoot;
	private Map<String, String> allValidCityMap = new HashMap<String, String>();
	private String from;// 从
	/**
	 * Created lazily by getSearchFragment1 and then reused, so the same instance returns each time
	 * the text box loses focus.
	 */
	SelectLocationFragment selectLocationFragment;
	private String cityPinyin;// 城市简拼
	private HomeSearchWordNavigationView navigationView;
	HomeSearchFragment2 searchFragment2;
	/**
	 * Filled by getCityIdByParseCity; both stay null when cityPinyin matches no domestic or
	 * overseas entry.
	 */
	private String cityId, cityName;// "北京"
	/**
	 * When empty or null, clickClear resets the filter and returns; when "loc", clickClear starts
	 * a new location request; any other value makes clickClear do nothing.
	 */
	private String is_location;// 是否定位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_location);
		is_location = getIntent().getStringExtra("is_location");
		Log.d("0701", "is_location=" + is_location);
		from = getIntent().getStringExtra("from");
		category = getIntent().getIntExtra("category", -1);
		cityPinyin = getIntent().getStringExtra("cityPinyin");
		// Must run before initNavigationView, which hands cityId to the bar, and before
		// getSearchFragment1, which is built with cityName.
		getCityIdByParseCity();
		Log.d(TAG, "cityId=" + cityId);
		initNavigationView();
		// The location fragment is shown first; the keyword fragment replaces it only after the
		// text box gains focus.
		showFragment(getSearchFragment1());

	}

	@Override
	protected void onBackAction() {
		// The keyboard is hidden before the parent handles back, so it is not left open when this
		// screen closes.
		InputMethodUtils.hideInputMethod(layoutRoot, this);
		super.onBackAction();
	}

	/**
	 * Returns one cached fragment built with the values from onCreate; later changes to from,
	 * cityPinyin, cityName or category do not reach an instance that already exists.
	 */
	public SelectLocationFragment getSearchFragment1() {
		if (selectLocationFragment == null) {
			selectLocationFragment = new SelectLocationFragment(from,
					cityPinyin, cityName, category);
		}
		return selectLocationFragment;
	}

	public HomeSearchFragment2 getSearchFragment2() {
		if (searchFragment2 == null) {
			searchFragment2 = new HomeSearchFragment2("location");
		}
		// The bar's hide flag is reset to false on every call, including when the cached fragment
		// is returned.
		navigationView.hide = false;
		return searchFragment2;
	}

	/**
	 * Builds the bar and, unless from is "quickfind" or "landmark", wires its callbacks. Focus
	 * shows the keyword fragment. Finishing restores the saved keyword and returns to the location
	 * fragment. The right button either cancels typing or clears the location.
	 */
	private void initNavigationView() {
		layoutRoot = new LinearLayout(this);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		navigationView = new HomeSearchWordNavigationView(this);
		navigationView.setBtnNavigationBack2Show(true);
		navigationView
				.setBtnNavigationBack2Background(R.drawable.icon_close_white);
		// This finish callback stays in force only for "quickfind" and "landmark"; in every other
		// case the else branch below replaces it.
		navigationView.setShowFinishActionCallback(new Runnable() {
			@Override
			public void run() {
				onBackAction();
			}
		});
		navigationView.setFrom("location");// 从哪里来
		navigationView.setCityId(cityId);
		navigationView.setKeyWordHint("本城搜索：景点/商圈/房源名/房东名");
		String mKeyword = MayiApplication.getInstance().getFilterManager()
				.getSearchFilter().getKeyword();
		// Pre-fills the box from the shared filter: a saved keyword shows the right button
		// labelled "重置", while an empty one hides the button.
		if (!TextUtils.isEmpty(mKeyword)) {
			navigationView.setKeyWord(mKeyword);
			navigationView.setRightTextShow(true);
			navigationView.setBtnSearch("重置");
		} else {
			navigationView.setRightTextShow(false);
		}
		layoutRoot.addView(navigationView);
		setNavigationBarView(layoutRoot);
		// The bar was already added above, so hiding layoutRoot hides the whole bar for these two
		// sources.
		if ("quickfind".equals(from) || "landmark".equals(from)) {
			layoutRoot.setVisibility(View.GONE);
		} else {
			// Returns the bar to its resting state from the filter's keyword, drops focus and the
			// keyboard, and shows the location fragment again.
			navigationView.setShowFinishActionCallback(new Runnable() {
				@Override
				public void run() {
					String mKeyword = MayiApplication.getInstance()
							.getFilterManager().getSearchFilter().getKeyword();
					if (!TextUtils.isEmpty(mKeyword)) {
						navigationView.setKeyWord(mKeyword);
						navigationView.setRightTextShow(true);
						navigationView.setBtnSearch("重置");
					} else {
						navigationView.setKeyWord("");
						navigationView.setRightTextShow(false);
					}
					navigationView.setEditTextFocus(false);
					navigationView.hideBtnNavigationBottom();
					InputMethodUtils.hideInputMethod(navigationView,
							SelectLocationActivity.this);
					showFragment(getSearchFragment1());
				}
			});
			navigationView.setShowLeftFinishActionCallback(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});

			navigationView.setShowFinishClearActionCallback(new Runnable() {
				@Override
				public void run() {
					// The button label chooses the action. "取消", which is set when the box gains
					// focus, means abandon typing and restore the saved keyword. Any other label,
					// such as "重置", clears the location through clickClear.
					if ("取消".equals(navigationView.getBtnSearchText())) {
						String mKeyword = MayiApplication.getInstance()
								.getFilterManager().getSearchFilter()
								.getKeyword();
						if (!TextUtils.isEmpty(mKeyword)) {
							navigationView.setKeyWord(mKeyword);
							navigationView.setRightTextShow(true);
							navigationView.setBtnSearch("重置");
						} else {
							navigationView.setKeyWord("");
							navigationView.setRightTextShow(false);
						}
						navigationView.setEditTextFocus(false);
						navigationView.hideBtnNavigationBottom();
						InputMethodUtils.hideInputMethod(navigationView,
								SelectLocationActivity.this);
						showFragment(getSearchFragment1());
					} else {
						InputMethodUtils
								.hideInputMethod(
										navigationView,
										SelectLocationActivity.this);
						clickClear();
					}
				}
			});

			navigationView.setEditTextFocusCallback(new Runnable() {
				@Override
				public void run() {
					// The text box receives focus 500 ms later, while the keyword fragment below
					// is shown at once.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							navigationView.setEditTextFocus(true);
						}
					}, 500);
					showFragment(getSearchFragment2());
					if ("list_position".equals(from)) {
						Statistics.onEvent(
								SelectLocationActivity.this,
								"RoomList_District_SearchBox");
					} else if ("map_position".equals(from)) {
					}
					navigationView.setRightTextShow(true);
					// The focus callback sets this "取消" label, and the clear callback checks for
					// it to tell cancel from reset.
					navigationView.setBtnSearch("取消");
				}
			});

			navigationView.setShowRightListCallback(new Runnable() {
				@Override
				public void run() {
				}
			});

			navigationView.setShowRightMapCallback(new Runnable() {
				@Override
				public void run() {
				}
			});
			// Together these settings make the keyboard offer a search key on a single-line box;
			// the listener below turns that key into a keyword search.
			navigationView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			navigationView.setInputType(InputType.TYPE_CLASS_TEXT);
			navigationView.setSingleLine(true);
			navigationView
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// Only the search action is consumed; any other action returns false
							// so the default handling still runs.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								navigationView.onClickKeyboardSearch();
								return true;
							}
							return false;
						}
					});
		}
	}

	// 清空
	public void clickClear() {
		// This branch resets district, street, coordinates, keyword and related filter fields and
		// sets the distance to 5000. It also drops the cached location and every tier of
		// LocationResetData, then returns RESULT_OK to the caller.
		if (TextUtils.isEmpty(is_location)) {
			// 不是定位操作
			Log.d("0701", "清空操作  不是定位进来的  ");
			MayiApplication.getInstance()
					.getFilterManager()
					.getSearchFilter()
					.setDistrictId(-1L);
			MayiApplication.getInstance()
					.getFilterManager()
					.getSearchFilter()
					.setStreetId(-1L);
			MayiApplication.getInstance()
			.getFilterManager()
			.getSearchFilter()
					.setLatitude(-1);
			MayiApplication.getInstance()
			.getFilterManager()
			.getSearchFilter()
					.setLongitude(0);
			MayiApplication.getInstance()
					.getFilterManager()
					.getSearchFilter()
					.setKeyword("");
			MayiApplication.getInstance().getFilterManager().getSearchFilter()
					.setDistance(new RoomDistanceRange(5000));
			MayiApplication.getInstance().getFilterManager().getSearchFilter()
					.setHotmarkId(-1L);
			MayiApplication.getInstance().getFilterManager().getSearchFilter()
					.setUserKeyword("");
			MayiApplication.getInstance().getFilterManager().getSearchFilter()
					.setKeywordGroupType(-1);
			MayiApplication.getInstance().getFilterManager().getSearchFilter()
					.setServerKeyword("");
			MayiApplication.getInstance().getFilterManager().getSearchFilter()
					.setS("");
			MayiApplication.getInstance().getFilterManager().getSearchFilter()
					.setSuggest(false);

			MayiApplication.getInstance().getBmapLocationManager()
					.setLocationInfo(null);
			MayiApplication.getInstance().getLocationResetData()
					.setFirstName(null);
			MayiApplication.getInstance().getLocationResetData()
					.setFirstSelectPostion(0);
			MayiApplication.getInstance().getLocationResetData()
					.setFirstSelectPostion(0);
			MayiApplication.getInstance().getLocationResetData()
					.setSecondPostion(0);
			MayiApplication.getInstance().getLocationResetData()
					.setSecondSelectPostion(0);
			MayiApplication.getInstance().getLocationResetData()
					.setSecondId(null);
			MayiApplication.getInstance().getLocationResetData()
					.setThridPostion(0);
			MayiApplication.getInstance().getLocationResetData()
					.setThridSelectPostion(0);
			MayiApplication.getInstance().getLocationResetData()
					.setThridId(null);
			// The result intent carries no extras; the cleared state lives only in the shared
			// filter and reset data.
			Intent intent = new Intent(SelectLocationActivity.this,
					SearchRoomListActivity.class);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// Any is_location value other than empty or "loc" reaches neither branch, so the clear
			// has no effect.
			if ("loc".equals(is_location)) {
				// 是定位操作
				Log.d("0701", "清空操作  是定位进来的  ");
				initBmapLocation();
			}
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing and session tracking are paired with the end calls in onPause, under the
		// same page name.
		MobclickAgent.onPageStart("SelectLocationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectLocationActivity");
		MobclickAgent.onPause(this);
	}

	// 通过解析城市得到城市的id
	private void getCityIdByParseCity() {
		// Reads the valid-city string serialized under the home fragment's file name in the app's
		// files directory and parses it. The domestic recommended list is scanned first and the
		// overseas list second, and the first entry whose pinyin equals cityPinyin is taken.
		String serialName = MayiApplication.getInstance().getFilesDir()
				.getPath()
				+ File.separator + HomeFragment.FILE_SERIALIZE_NAME_VALID_CITY;
		// 反序列化出对象
		Object object = StreamUtil.deserializeObject(serialName);
		// The cast expects the stored object to be a String.
		String sValidCity = (String) object;

		SValidCity validCity = SValidCityUtil.parseValidCityData(sValidCity);
		// 获取认证城市数据
		ArrayList<RecommendItem> list = validCity.getListValidRecommendCity();
		for (int i = 0; i < list.size(); i++) {
			RecommendItem ri = list.get(i);
			String pinyin = ri.getCityPinyin();
			int cityid = ri.getCityId();
			// A null cityPinyin matches no entry, so cityId and cityName stay null.
			if (pinyin.equals(cityPinyin)) {
				// An entry with id 12 gives cityId "12".
				cityId = cityid + "";
				cityName = ri.getCityName();
				break;
			}
		}
		// 如果国内无该记录，获取国际城市数据
		if (TextUtils.isEmpty(cityId)) {
			ArrayList<RecommendItem> listOverseas = validCity
					.getListOverseasCity();
			if (listOverseas == null) {
				return;
			}
			for (int i = 0; i < listOverseas.size(); i++) {
				RecommendItem ri = listOverseas.get(i);
				String pinyin = ri.getCityPinyin();
				int cityid = ri.getCityId();
				if (pinyin.equals(cityPinyin)) {
					cityId = cityid + "";
					cityName = ri.getCityName();
					break;
				}
			}
		}
	}

	private void initBmapLocation() {
		// Without a network connection, only a toast is shown and the screen stays open.
		if (this != null && !NetworkUtil.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.tip_network_unavailable);
		} else {
			final BMapLocationManager bmapLocationManager = MayiApplication
					.getInstance().getBmapLocationManager();
			// Any earlier request is stopped before the listener is replaced and a new request is
			// started at the end of this method.
			bmapLocationManager.stopLocationReq();
			bmapLocationManager
					.setListener(new BMapLocationManager.LocationChangedListener() {
						// Every tier of the selected district data is cleared first. A null
						// location is then treated like a failure: a toast, a reset of district,
						// street, coordinates and keyword, and RESULT_OK back to the caller.
						@Override
						public void onLocationSuccess(BDLocation location) {
							// 将所有选中的位置信息清空！
							MayiApplication.getInstance()
									.getLocationResetData().setFirstName(null);
							MayiApplication.getInstance()
									.getLocationResetData()
									.setFirstSelectPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData()
									.setFirstSelectPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData().setSecondPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData()
									.setSecondSelectPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData().setSecondId(null);
							MayiApplication.getInstance()
									.getLocationResetData().setThridPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData()
									.setThridSelectPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData().setThridId(null);
							if (location == null) {
								ToastUtils.showShortToast(
										SelectLocationActivity.this, "定位失败");
								MayiApplication
										.getInstance()
										.getFilterManager()
										.getSearchFilter()
										.setDistrictId(-1L);
								MayiApplication.getInstance()
										.getFilterManager().getSearchFilter()
										.setStreetId(-1L);
								MayiApplication.getInstance()
										.getFilterManager().getSearchFilter()
										.setLatitude(-1);
								MayiApplication.getInstance()
										.getFilterManager().getSearchFilter()
										.setLongitude(0);
								MayiApplication
										.getInstance()
										.getFilterManager()
										.getSearchFilter()
										.setKeyword("");
								Intent intent = new Intent(
										SelectLocationActivity.this,
										SearchRoomListActivity.class);
								bmapLocationManager.stopLocationReq();
								setResult(RESULT_OK, intent);
								finish();
							} else {
								// With a real fix, the filter is rebuilt around the device's
								// coordinates. Every other criterion goes back to its empty or
								// default value, and the distance becomes 50000, replacing the
								// default range set just before it.
								FilterManager filterManager = MayiApplication
										.getInstance().getFilterManager();
								filterManager
										.getSearchFilter()
										.setDistance(
												RoomDistanceRange
														.getDefaultDistanceRange());
									filterManager.getSearchFilter().setKeyword("");
									filterManager.getSearchFilter().setDistrictId(-1L);
									filterManager.getSearchFilter().setStreetId(-1L);
									filterManager.getSearchFilter().setLatitude(location.getLatitude());
									filterManager.getSearchFilter().setLongitude(location.getLongitude());
									filterManager.getSearchFilter().setStationId(0L);
									filterManager.getSearchFilter().setKeywordLatitude(0.0);
									filterManager.getSearchFilter().setKeywordLongitude(0.0);
									filterManager.getSearchFilter().setDistance(new RoomDistanceRange(50000));
									filterManager.getSearchFilter().setHotmarkId(-1L);
									filterManager.getSearchFilter().setGuestNum(0);
									filterManager.getSearchFilter().setBedNum(0);
									filterManager.getSearchFilter().setSpecialAmbience("");
									filterManager.getSearchFilter().setTripGoal("");
									filterManager.getSearchFilter().setChosenType("0");
									filterManager.getSearchFilter().setOtherType("0");
									filterManager.getSearchFilter().setUserKeyword("");
									filterManager.getSearchFilter().setKeywordGroupType(-1);
									filterManager.getSearchFilter().setServerKeyword("");
									filterManager.getSearchFilter().setRoomTypeMore("");
									filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
									filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
									filterManager.getSearchFilter().setBedSearch("");
									filterManager.getSearchFilter().setFaSearch("");
									filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
									filterManager.getSearchFilter().setS("");
									filterManager.getSearchFilter().setSuggest(false);
									
									// The keyword becomes the first nearby place name, or the
									// address string when the place list is null or empty.
									if (location.getPoiList() != null && !location.getPoiList().isEmpty())
									{
										filterManager.getSearchFilter().setKeyword(location.getPoiList().get(0).getName());
									}else{
										filterManager.getSearchFilter().setKeyword(location.getAddrStr());
									}
								HomeSearchFragment.currentSearchTypeFrom = -1;
								// The city is looked up by the located city name with every "市"
								// removed.
								City city = filterManager
										.getStore()
										.getCityByName(
												location.getCity()
														.replace("市",
																""));
								if (city != null) {
									filterManager
											.getSearchFilter()
											.setCityPinyin(
													city.getPinyin());
									// The previous last city becomes the nearby city, or the found
									// city does when there was no last city; the found city then
									// becomes the last city. For example, last city A and located
									// city B give nearby A and last B.
									filterManager
											.setLastCityNearBy(filterManager
													.getLastCity() == null ? city
													: filterManager
															.getLastCity());
									filterManager.setLastCity(city);
								}
								bmapLocationManager.stopLocationReq();
								// This path opens the room list directly rather than returning a
								// result, and it does not finish this screen. When no city
								// matched, the intent has no extras.
								if (SelectLocationActivity.this != null) {
									Intent intent = new Intent(
											SelectLocationActivity.this,
											SearchRoomListActivity.class);
									if (city != null) {
										intent.putExtra("cityPinyin",
												city.getPinyin());
										intent.putExtra("cityId",
												city.getCityId() + "");
										intent.putExtra("fromWhere", "loc");
									}
									SelectLocationActivity.this
											.startActivity(intent);
								}

							}

						}

						// The failure path resets the same filter fields and district tiers as a
						// null location, then returns RESULT_OK.
						@Override
						public void onLocationFaield() {
							ToastUtils.showShortToast(
									SelectLocationActivity.this, "定位失败");
							MayiApplication.getInstance().getFilterManager()
									.getSearchFilter().setDistrictId(-1L);
							MayiApplication.getInstance().getFilterManager()
									.getSearchFilter().setStreetId(-1L);
							MayiApplication.getInstance().getFilterManager()
									.getSearchFilter().setLatitude(-1);
							MayiApplication.getInstance().getFilterManager()
									.getSearchFilter().setLongitude(0);
							MayiApplication.getInstance().getFilterManager()
									.getSearchFilter().setKeyword("");
							MayiApplication.getInstance()
									.getLocationResetData().setFirstName(null);
							MayiApplication.getInstance()
									.getLocationResetData()
									.setFirstSelectPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData()
									.setFirstSelectPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData().setSecondPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData()
									.setSecondSelectPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData().setSecondId(null);
							MayiApplication.getInstance()
									.getLocationResetData().setThridPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData()
									.setThridSelectPostion(0);
							MayiApplication.getInstance()
									.getLocationResetData().setThridId(null);

							bmapLocationManager.stopLocationReq();
							Intent intent = new Intent(
									SelectLocationActivity.this,
									SearchRoomListActivity.class);
							setResult(RESULT_OK, intent);
							finish();
						}

					});
			bmapLocationManager.startLocationReq();
		}
	}
}
